package app.choice;

import android.database.Cursor;

import androidx.fragment.app.ListFragment;
import androidx.loader.app.LoaderManager;

import app.dialog.ReloadAction;
import app.dialog.ShoppingDialogs;

/**
 * Confirmed "delete item" of the item popup: deletes the row, reloads the list and tells the other
 * screens.
 */
public final class DeleteItemAction implements Runnable {
   public final ShoppingDialogs dialogs;
   public final Object row;
   public final ListFragment fragment;
   public final LoaderManager.LoaderCallbacks<Cursor> callbacks;

   public DeleteItemAction(ShoppingDialogs dialogs, Object row, ListFragment fragment, LoaderManager.LoaderCallbacks<Cursor> callbacks) {
      this.dialogs = dialogs;
      this.row = row;
      this.fragment = fragment;
      this.callbacks = callbacks;
   }

   @Override
   public final void run() {
      // row is the list's cursor, positioned on the chosen item.
      Cursor cursor = (Cursor) this.row;
      this.dialogs.database.deleteRow("items", cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
      LoaderManager.getInstance(this.fragment).restartLoader(0, null, this.callbacks);
      this.dialogs.eventBus.post(new ReloadAction());
   }
}
