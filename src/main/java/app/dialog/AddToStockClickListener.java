package app.dialog;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.text.NumberFormat;
import java.util.Objects;

/**
 * OK button of the add-to-stock dialog: adds the entered quantity, in the chosen units, to the
 * item's stock.
 */
public final class AddToStockClickListener implements DialogInterface.OnClickListener {
   public final ShoppingDialogs owner;
   public final EditText quantityInput;
   public final ContentValues values;
   public final Spinner unitSpinner;
   public final Cursor cursor;
   public final Context context;
   public final ListView listView;

   public AddToStockClickListener(ShoppingDialogs owner, EditText quantityInput, ContentValues values, Spinner unitSpinner, Cursor cursor, Context context, ListView listView) {
      this.owner = owner;
      this.quantityInput = quantityInput;
      this.values = values;
      this.unitSpinner = unitSpinner;
      this.cursor = cursor;
      this.context = context;
      this.listView = listView;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      ShoppingDialogs owner = this.owner;
      // Parsing follows the default locale, as in the other item dialogs.
      NumberFormat format = NumberFormat.getInstance();
      float quantity;
      try {
         Number number = format.parse(this.quantityInput.getText().toString());
         Objects.requireNonNull(number);
         quantity = number.floatValue();
      } catch (Exception e) {
         quantity = 0.0F;
      }

      // The amount goes into a copy, so the item's list quantity and units are not written.
      ContentValues values = new ContentValues(this.values);
      values.put("quantity", quantity);
      values.put("units", this.unitSpinner.getSelectedItemPosition());
      // addToStock converts the amount into the stock's units; a false result (nothing to add, or
      // units that do not convert) writes nothing and shows the units message.
      if (ShoppingDialogs.addToStock(values)) {
         ContentValues stock = new ContentValues();
         stock.put("quantity_stocked", values.getAsFloat("quantity_stocked"));
         owner.database.updateRow("items", values.getAsLong("_id"), stock);
         ((BaseAdapter) this.listView.getAdapter()).notifyDataSetChanged();
         owner.eventBus.post(new ReloadAction());
      } else {
         ShoppingDialogs.showConfirmDialog(this.context, true, 2131886232, 2131886266, null);
      }

      this.cursor.close();
   }
}
