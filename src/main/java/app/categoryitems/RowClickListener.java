package app.categoryitems;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;

import app.db.DatabaseAccess;
import app.db.ItemValues;
import app.dialog.RowTag;
import app.dialog.ReloadAction;
import app.dialog.ShoppingDialogs;

/**
 * One listener class serves four row controls, chosen by kind: 0 the image, 1 the needed box, 2
 * the stock units button, anything else the in-cart box. Each view's tag is the RowTag set in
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
                RowTag rowTag = (RowTag) view.getTag();
                CategoryItemsAdapterDelegate holder = this.holder;
                holder.popup.show(view, rowTag.position, rowTag.id);
                return;
            }
            case 1: {
                RowTag rowTag = (RowTag) view.getTag();
                CategoryItemsAdapterDelegate holder = this.holder;
                holder.dialogs.onItemCheckToggled(holder.context, holder.listView, view, rowTag.position, rowTag.id);
                return;
            }
            case 2: {
                RowTag rowTag = (RowTag) view.getTag();
                CategoryItemsAdapterDelegate holder = this.holder;
                holder.dialogs.showEditItemDialog(holder.context, holder.listView, rowTag.position);
                return;
            }
            default: {
                CheckBox checkBox = (CheckBox) view;
                RowTag rowTag = (RowTag) view.getTag();
                DatabaseAccess db = this.holder.db;
                Activity activity = this.holder.context;
                // List mode 0 only records in_cart. Other modes also move the quantity into or out
                // of stock.
                boolean inCartOnly = db.getListMode(activity) == 0;
                boolean changed = false;
                ContentValues values = null;
                if (inCartOnly) {
                    values = new ContentValues();
                    values.put("in_cart", checkBox.isChecked() ? 1 : 0);
                    changed = true;
                } else {
                    // The tag's id is the items row id, both for this lookup and for the update
                    // below.
                    Cursor cursor = db.queryById("items", rowTag.id);
                    cursor.moveToFirst();
                    ContentValues itemValues = ItemValues.readItem(cursor);
                    // Closed right after copying. Only the ContentValues copy is used from here
                    // on.
                    cursor.close();
                    itemValues.put("in_cart", checkBox.isChecked() ? 1 : 0);
                    // The box's new state sets the direction: checked adds to stock and unchecked
                    // takes from it. A false result means nothing is written.
                    if (checkBox.isChecked()) {
                        changed = ShoppingDialogs.addToStock(itemValues);
                    } else {
                        changed = ShoppingDialogs.takeFromStock(itemValues);
                    }
                    values = itemValues;
                }
                // On success the row is changed and queued for the watch, the adapter redraws, and a
                // ReloadAction is posted to the bus so that subscribers reload.
                if (changed) {
                    db.updateRow("items", rowTag.id, values);
                    values.put("_id", rowTag.id);
                    this.holder.dialogs.wearableSync.enqueueContentValues(values);
                    this.holder.adapter.notifyDataSetChanged();
                    this.holder.eventBus.post(new ReloadAction());
                } else {
                    Activity context = this.holder.context;
                    // Nothing is written in this branch. The database keeps the old in_cart and
                    // stock values.
                    ShoppingDialogs.showConfirmDialog(context, true, 2131886232, 2131886266, null, null);
                }
                return;
            }
        }
    }
}
