/*
 * Handles the confirm button of the recipe import dialog. It reads the entered amount, lets the
 * owner apply the recipe, and then, when requested, adds each checked ingredient row inside one
 * database transaction, scaled by amount over the recipe yield. Once the import has run, any error
 * text is shown as a snackbar, the cursor is closed and a reload is posted.
 */
package app.dialog;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import app.db.DatabaseManager;
import app.db.ItemValues;
import errors.DatabaseClosedException;

/**
 * Listener that adds the selected recipe items, scaled by the entered amount over the recipe's yield.
 */
public final class ItemImportClickListener implements DialogInterface.OnClickListener {
   public final ShoppingDialogs owner;
   public final EditText input;
   public final Context context;
   public final ContentValues values;
   /**
    * When false, only applyRecipe runs and no ingredient rows are added.
    */
   public final boolean useTransaction;
   public final Cursor cursor;
   /**
    * One flag per cursor row, indexed from the row the cursor is on when the click arrives.
    */
   public final boolean[] selected;

   public ItemImportClickListener(ShoppingDialogs owner, EditText input, Context context, ContentValues values, boolean useTransaction, Cursor cursor, boolean[] selected) {
      this.owner = owner;
      this.input = input;
      this.context = context;
      this.values = values;
      this.useTransaction = useTransaction;
      this.cursor = cursor;
      this.selected = selected;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      boolean[] selected = this.selected;
      ShoppingDialogs owner = this.owner;
      int amount;
      try {
         amount = Integer.parseInt(this.input.getText().toString());
      } catch (NumberFormatException e) {
         // Empty or non-numeric input adds nothing.
         this.cursor.close();
         return;
      }
      ContentValues values = this.values;
      Context context = this.context;
      // A non-null result is an error message; it skips the item import and is shown below.
      String error = owner.applyRecipe(context, values, amount);
      Cursor cursor = this.cursor;
      if (error == null && this.useTransaction) {
         SQLiteDatabase database = owner.database.database;
         if (database == null) {
            throw new DatabaseClosedException();
         }

         database.beginTransaction();
         float target = amount;
         error = null;
         try {
            // This is float division, so amount 3 with yield 2 gives a scale of 1.5, not 1.
            float scale = target / values.getAsInteger("yield").intValue();
            int index = 0;
            // The do-while handles the current row before moving on, so the cursor must already
            // sit on its first row, and index stays aligned with that row.
            do {
               if (selected[index]) {
                  ContentValues itemValues = ItemValues.readItem(cursor);
                  DatabaseManager manager = owner.database;
                  String category = itemValues.getAsString("category_name");
                  String name = itemValues.getAsString("name");
                  SQLiteDatabase itemsDatabase = manager.database;
                  if (itemsDatabase == null) {
                     throw new DatabaseClosedException();
                  }

                  Cursor itemCursor = itemsDatabase.query("items", null, " (category_name=?) AND (name=?)",
                        new String[]{category, name}, null, null, null);
                  error = owner.addRecipeItem(context, itemCursor, itemValues, scale);
                  itemCursor.close();
                  // abort the loop so the transaction is not marked successful
                  if (error != null) {
                     throw new IllegalStateException();
                  }
               }

               index++;
            } while (cursor.moveToNext());

            SQLiteDatabase current = owner.database.database;
            if (current == null) {
               throw new DatabaseClosedException();
            }

            current.setTransactionSuccessful();
         } catch (Exception e) {
         } finally {
            // Reached after any exception, including the deliberate one, without
            // setTransactionSuccessful having run; the empty catch above swallows it, and error
            // keeps the message from addRecipeItem.
            owner.database.endTransaction();
         }
      }

      if (error != null) {
         ShoppingDialogs.showSnackbar(context, error);
      }

      cursor.close();
      owner.eventBus.post(new ReloadAction());
   }
}
