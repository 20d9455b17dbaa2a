package app.categoryitems;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;

import app.db.DatabaseAccess;
import app.db.ItemValues;
import app.dialog.IdTimestamp;
import app.dialog.ReloadAction;
import app.dialog.ShoppingDialogs;

/**
 * One listener class serves four row controls, chosen by kind: 0 the image, 1 the needed box, 2
 * the stock units button, anything else the in-cart box. Each view's tag is the IdTimestamp set in
 * bindViewValue.
 */
public final class RowClickListener implements View.OnClickListener {
    public final int kind;
    public final CategoryItemsAdapterDelegate holder;

    public RowClickListener(CategoryItemsAdapterDelegate holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                Object tag = view.getTag();
                IdTimestamp idTimestamp = (IdTimestamp) tag;
                CategoryItemsAdapterDelegate holder = this.holder;
                holder.loader.show(view, idTimestamp.rowId, idTimestamp.timestamp);
                return;
            }
            case 1: {
                Object tag = view.getTag();
                IdTimestamp idTimestamp = (IdTimestamp) tag;
                CategoryItemsAdapterDelegate holder = this.holder;
                holder.formatter.onItemCheckToggled(holder.context, holder.listView, view, idTimestamp.rowId, idTimestamp.timestamp);
                return;
            }
            case 2: {
                Object tag = view.getTag();
                IdTimestamp idTimestamp = (IdTimestamp) tag;
                CategoryItemsAdapterDelegate holder = this.holder;
                holder.formatter.showEditItemDialog(holder.context, holder.listView, ((IdTimestamp) idTimestamp).rowId);
                return;
            }
            default: {
                CheckBox checkBox = (CheckBox) view;
                Object tag = view.getTag();
                IdTimestamp idTimestamp = (IdTimestamp) tag;
                DatabaseAccess db = this.holder.db;
                Activity activity = this.holder.context;
                // List mode 0 only records in_cart. Other modes also move the quantity into or out
                // of stock.
                boolean isMobileItem = db.getListMode(activity) == 0;
                boolean isChecked = false;
                ContentValues values = null;
                if (isMobileItem) {
                    values = new ContentValues();
                    values.put("in_cart", Integer.valueOf(checkBox.isChecked() ? 1 : 0));
                    isChecked = true;
                } else {
                    DatabaseAccess db2 = this.holder.db;
                    // The tag's timestamp field is used as the items row id, both for this lookup
                    // and for the update below.
                    Cursor cursor = db2.queryById("items", ((IdTimestamp) idTimestamp).timestamp);
                    cursor.moveToFirst();
                    ContentValues itemValues = ItemValues.readItem(cursor);
                    // Closed right after copying. Only the ContentValues copy is used from here
                    // on.
                    cursor.close();
                    itemValues.put("in_cart", Integer.valueOf(checkBox.isChecked() ? 1 : 0));
                    // The box's new state sets the direction: checked adds to stock and unchecked
                    // takes from it. A false result means nothing is written.
                    if (checkBox.isChecked()) {
                        isChecked = ShoppingDialogs.addToStock(itemValues);
                    } else {
                        isChecked = ShoppingDialogs.takeFromStock(itemValues);
                    }
                    values = itemValues;
                }
                // On success the row is saved and queued for the watch, the adapter redraws, and a
                // ReloadAction is posted to the bus so that subscribers reload.
                if (isChecked) {
                    DatabaseAccess db3 = this.holder.db;
                    db3.updateRow("items", ((IdTimestamp) idTimestamp).timestamp, values);
                    values.put("_id", ((IdTimestamp) idTimestamp).timestamp);
                    this.holder.formatter.wearableSync.enqueueContentValues(values);
                    this.holder.adapter.notifyDataSetChanged();
                    this.holder.repository.post(new ReloadAction());
                } else {
                    CategoryItemsAdapterDelegate holder3 = this.holder;
                    Activity context = holder3.context;
                    // Nothing is written in this branch. The database keeps the old in_cart and
                    // stock values.
                    ShoppingDialogs.showConfirmDialog(context, true, 2131886232, 2131886266, null, null);
                }
                return;
            }
        }
    }
}
