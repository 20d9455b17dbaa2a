/*
 * Saves an item from the item dialog into the caller's ContentValues and then writes it to the
 * items table. A new item (no existing cursor) is inserted. An edit that keeps the name is updated
 * by its _id. A changed name goes through renameRow and then restarts loader 0 of the parent list.
 * A failed insert or rename shows a snackbar. ReloadAction is posted after every path.
 */
package app.dialog;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.ListFragment;
import androidx.loader.app.LoaderManager;

public final class SaveItemClickListener implements DialogInterface.OnClickListener {
   public final Context context;
   public final Cursor existing;
   public final ShoppingDialogs owner;
   public final ListFragment parent;
   public final ListFragment resultCallback;
   public final Spinner categorySpinner;
   public final EditText nameInput;
   public final EditText infoInput;
   /**
    * This ContentValues object is changed in place. When an item is edited, it must already hold
    * that row's "_id" and old "name".
    */
   public final ContentValues values;

   public SaveItemClickListener(ShoppingDialogs owner, Spinner categorySpinner, ContentValues values, EditText nameInput, EditText infoInput, Cursor existing, Context context, ListFragment parent, LoaderManager.LoaderCallbacks<Cursor> callbacks) {
      this.owner = owner;
      this.categorySpinner = categorySpinner;
      this.values = values;
      this.nameInput = nameInput;
      this.infoInput = infoInput;
      this.existing = existing;
      this.context = context;
      this.parent = parent;
      // callbacks must be a ListFragment, or this cast throws ClassCastException.
      this.resultCallback = (ListFragment) callbacks;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      ShoppingDialogs owner = this.owner;
      // The spinner's selected item is a cursor row, and its "name" column is stored as the
      // category. With nothing selected, getSelectedItem returns null and this throws.
      Cursor selectedItem = (Cursor) this.categorySpinner.getSelectedItem();
      String categoryName = selectedItem.getString(selectedItem.getColumnIndex("name"));
      ContentValues values = this.values;
      values.put("category_name", categoryName);
      String name = this.nameInput.getText().toString();
      values.put("info", this.infoInput.getText().toString());

      Cursor existing = this.existing;
      Context context = this.context;
      if (existing == null) {
         // The name is written only on the insert path. On the edit paths, values still holds the
         // old name for the comparison below.
         values.put("name", name);
         if (!owner.database.insertRow("items", values)) {
            ShoppingDialogs.showSnackbarResource(context, 2131886279);
         }
      } else if (name.equals(values.getAsString("name"))) {
         owner.database.updateRow("items", values.getAsLong("_id"), values);
      } else if (owner.database.renameRow("items", new String[]{"ingredients"}, new String[]{"name"}, values, name)) {
         LoaderManager.getInstance(this.parent).restartLoader(0, null, (LoaderManager.LoaderCallbacks<Cursor>) this.resultCallback);
      } else {
         ShoppingDialogs.showSnackbarResource(context, 2131886279);
      }

      // Posted whether the save succeeded or not.
      owner.eventBus.post(new ReloadAction());
   }
}
