/*
 * Handles the save button of the item dialog. It parses the typed stock quantity and, when
 * present, the price, gathers the info text and the category, and then inserts a new item, updates
 * it in place or renames it, depending on whether an item was passed in and whether its name
 * changed. A field that fails to parse falls back to its earlier text and brings up a confirmation
 * dialog naming that text. That dialog appears after the write, the reload post and the closing of
 * the category cursor.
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

import java.text.NumberFormat;
import java.util.Objects;

/**
 * Listener for saving item dialog data
 */
public final class ItemSaveClickListener implements DialogInterface.OnClickListener {
   public final ShoppingDialogs owner;
   public final EditText quantityInput;
   public final String quantityText;
   public final ContentValues values;
   public final Spinner unitSpinner;
   public final boolean hasPrice;
   public final EditText priceInput;
   public final String priceText;
   public final EditText infoInput;
   public final EditText nameInput;
   /**
    * Null means the dialog creates a new item; otherwise values is expected to carry that item's
    * _id and old name.
    */
   public final Cursor existing;
   public final Context context;
   public final ListFragment fragment;
   /**
    * Stored as a ListFragment but passed back to restartLoader as loader callbacks, so the object
    * must be both.
    */
   public final ListFragment target;
   public final Spinner categorySpinner;
   public final Cursor categoryCursor;

   public ItemSaveClickListener(ShoppingDialogs owner, EditText quantityInput, String quantityText, ContentValues values, Spinner unitSpinner, boolean hasPrice, EditText priceInput, String priceText, EditText infoInput,
         EditText nameInput, Cursor existing, Context context, ListFragment fragment, LoaderManager.LoaderCallbacks<Cursor> target, Spinner categorySpinner, Cursor categoryCursor) {
      this.owner = owner;
      this.quantityInput = quantityInput;
      this.quantityText = quantityText;
      this.values = values;
      this.unitSpinner = unitSpinner;
      this.hasPrice = hasPrice;
      this.priceInput = priceInput;
      this.priceText = priceText;
      this.infoInput = infoInput;
      this.nameInput = nameInput;
      this.existing = existing;
      this.context = context;
      this.fragment = fragment;
      this.target = (ListFragment) target;
      this.categorySpinner = categorySpinner;
      this.categoryCursor = categoryCursor;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      EditText quantityInput = this.quantityInput;
      String quantityText = this.quantityText;
      EditText priceInput = this.priceInput;
      ShoppingDialogs owner = this.owner;
      // Same locale-aware parsing as in the add-to-list listener: a leading number is enough, and
      // a failure falls back to quantityText, then to 0.
      NumberFormat format = NumberFormat.getInstance();
      float price = 0.0F;
      float quantity;
      int warning;
      try {
         Number number = format.parse(quantityInput.getText().toString());
         Objects.requireNonNull(number);
         quantity = number.floatValue();
         warning = -1;
      } catch (Exception e) {
         try {
            Number number = format.parse(quantityText);
            Objects.requireNonNull(number);
            quantity = number.floatValue();
         } catch (Exception e2) {
            quantity = 0.0F;
         }
         warning = 2131886276;
      }

      ContentValues values = this.values;
      // Writes the stocked fields, not the list fields quantity and units.
      values.put("quantity_stocked", quantity);
      values.put("units_stocked", this.unitSpinner.getSelectedItemPosition());
      String priceText = this.priceText;
      if (this.hasPrice) {
         try {
            Number number = format.parse(priceInput.getText().toString());
            Objects.requireNonNull(number);
            price = number.floatValue();
         } catch (Exception e) {
            try {
               Number number = format.parse(priceText);
               Objects.requireNonNull(number);
               price = number.floatValue();
            } catch (Exception e2) {
            }
            // Overwrites a quantity warning, so only one dialog is shown and the price warning
            // wins.
            warning = 2131886275;
         }

         values.put("price", price);
      }

      values.put("info", this.infoInput.getText().toString());
      // The selected category is a row of categoryCursor, so it must be read before the cursor is
      // closed.
      // It is put before the write, so the chosen category is saved.
      Cursor selectedCategory = (Cursor) this.categorySpinner.getSelectedItem();
      values.put("category_name", selectedCategory.getString(selectedCategory.getColumnIndex("name")));
      String name = this.nameInput.getText().toString();
      Cursor existing = this.existing;
      Context context = this.context;
      // Example: with no existing row, the name "Milk" gives an insert; an existing row named Milk
      // that keeps its name is updated by _id; if it is renamed to "Oat milk", the change goes
      // through renameRow.
      if (existing == null) {
         values.put("name", name);
         if (!owner.database.insertRow("items", values)) {
            // Both failure branches show the same snackbar resource.
            ShoppingDialogs.showSnackbarResource(context, 2131886279);
         }
      } else if (name.equals(values.getAsString("name"))) {
         owner.database.updateRow("items", values.getAsLong("_id"), values);
      } else if (owner.database.renameRow("items", null, null, values, name)) {
         // A successful rename restarts loader 0 of the fragment, so its list is queried again.
         LoaderManager.getInstance(this.fragment).restartLoader(0, null, (LoaderManager.LoaderCallbacks<Cursor>) this.target);
      } else {
         ShoppingDialogs.showSnackbarResource(context, 2131886279);
      }

      owner.eventBus.post(new ReloadAction());
      this.categoryCursor.close();
      // Warning -1 means both numbers parsed, and no dialog follows.
      if (warning == 2131886276) {
         ShoppingDialogs.showConfirmDialog(context, true, 2131886675, warning, null, quantityText);
      } else if (warning == 2131886275) {
         ShoppingDialogs.showConfirmDialog(context, true, 2131886675, warning, null, priceText);
      }
   }
}
