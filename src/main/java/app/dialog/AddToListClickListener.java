/*
 * Handles the confirm button of the add-to-list dialog. It parses the typed quantity and, when the
 * dialog has a price field, the typed price, then writes them into the item's row with the chosen
 * unit and the needed and in-cart flags, and requests a reload. A field that fails to parse falls
 * back to its earlier text and brings up a confirmation dialog naming that text.
 */
package app.dialog;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.Spinner;

import java.text.NumberFormat;
import java.util.Objects;

/**
 * Listener that puts an item on the shopping list with the entered quantity and price.
 */
public final class AddToListClickListener implements DialogInterface.OnClickListener {
   public final ShoppingDialogs owner;
   public final EditText quantityInput;
   /**
    * Previous quantity as text, used as the fallback when the typed value cannot be parsed and
    * shown in the warning dialog.
    */
   public final String quantityText;
   public final ContentValues values;
   public final Spinner unitSpinner;
   public final boolean hasPrice;
   public final EditText priceInput;
   public final String priceText;
   public final Cursor cursor;
   public final Context context;

   public AddToListClickListener(ShoppingDialogs owner, EditText quantityInput, String quantityText, ContentValues values, Spinner unitSpinner, boolean hasPrice, EditText priceInput, String priceText, Cursor cursor,
         Context context) {
      this.owner = owner;
      this.quantityInput = quantityInput;
      this.quantityText = quantityText;
      this.values = values;
      this.unitSpinner = unitSpinner;
      this.hasPrice = hasPrice;
      this.priceInput = priceInput;
      this.priceText = priceText;
      this.cursor = cursor;
      this.context = context;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      EditText quantityInput = this.quantityInput;
      String quantityText = this.quantityText;
      EditText priceInput = this.priceInput;
      ShoppingDialogs owner = this.owner;
      // Parsing follows the device locale and reads only a leading number, so with a US locale "2
      // kg" gives 2, while "abc" throws and takes the fallback path.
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
            // Neither the input nor the fallback parsed, so the quantity is stored as 0.
            quantity = 0.0F;
         }
         warning = 2131886276;
      }

      ContentValues values = this.values;
      values.put("quantity", quantity);
      values.put("units", this.unitSpinner.getSelectedItemPosition());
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
            // This overwrites any quantity warning, so at most one dialog appears and a bad price
            // takes precedence; a price whose fallback also fails stays 0.
            warning = 2131886275;
         }

         values.put("price", price);
      }

      // Marks the item as needed and not yet in the cart.
      values.put("needed", 1);
      values.put("in_cart", 0);
      owner.database.updateRow("items", values.getAsLong("_id"), values);
      // The changed row is queued for the watch.
      owner.wearableSync.enqueueContentValues(values);
      owner.eventBus.post(new ReloadAction());
      this.cursor.close();
      Context context = this.context;
      // Only a fallback path shows a dialog; warning -1 means both values parsed.
      if (warning == 2131886276) {
         ShoppingDialogs.showConfirmDialog(context, true, 2131886675, warning, null, quantityText);
      } else if (warning == 2131886275) {
         ShoppingDialogs.showConfirmDialog(context, true, 2131886675, warning, null, priceText);
      }
   }
}
