/*
 * Binds the three mapped columns of each ingredient row. recipe_name drives a clickable icon
 * tagged with the row position and _id, and name becomes plain text. quantity becomes the
 * formatted amount plus unit name when a boolean setting is on. The database and helper fields are
 * injected in the constructor before any binding happens. Returning false for other columns leaves
 * them to the adapter's default binding.
 */
package app.recipe.ui;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import di.ComponentHolder;

import app.db.DatabaseAccess;
import app.dialog.RowTag;
import app.dialog.ShoppingDialogs;
import app.popup.QuickActionPopup;

import javax.inject.Inject;

public final class RecipeRowBinder implements SimpleCursorAdapter.ViewBinder {
    @Inject public DatabaseAccess database;
    @Inject public ShoppingDialogs helper;
    /**
     * One handler instance is shared by every row's icon, so per-row data travels in the view's
     * tag set below.
     */
    public final ViewClickHandler clickListener = new ViewClickHandler(4, this);
    public final Activity activity;
    public final QuickActionPopup popup;

    public RecipeRowBinder(Activity activity, QuickActionPopup popup) {
        ((ComponentHolder) activity.getApplication()).getComponent().inject(this);
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public final boolean setViewValue(View view, Cursor cursor, int columnIndex) {
        Activity activity = this.activity;
        if (cursor.getColumnIndex("recipe_name") == columnIndex) {
            ((ImageView) view).setTag(new RowTag(cursor.getPosition(), cursor.getLong(cursor.getColumnIndex("_id"))));
            ((ImageView) view).setContentDescription(activity.getString(2131886170, cursor.getString(cursor.getColumnIndex("name"))));
            ((ImageView) view).setOnClickListener(this.clickListener);
            return true;
        }
        int nameColumn = cursor.getColumnIndex("name");
        if (nameColumn == columnIndex) {
            ((TextView) view).setText(cursor.getString(nameColumn));
            return true;
        }
        int quantityColumn = cursor.getColumnIndex("quantity");
        if (quantityColumn == columnIndex) {
            // When that setting is off the view is not written, yet true is returned so the
            // adapter does not bind the raw quantity either.
            if (this.database.getBoolean(activity, 2131886573)) {
                float quantity = cursor.getFloat(quantityColumn);
                Cursor units = this.database.queryOrdered("units", "sortorder");
                String fallback = activity.getString(2131886207);
                // units holds a position into the units table ordered by sortorder: 2 picks the
                // third unit row, and a position past the end uses the fallback string. The units
                // table is queried once per bound row.
                String unitName = units.moveToPosition(cursor.getInt(cursor.getColumnIndex("units")))
                        ? units.getString(units.getColumnIndex("name")) : fallback;
                units.close();
                ((TextView) view).setText(ShoppingDialogs.formatAmount(quantity) + " " + unitName);
            }
            return true;
        }
        return false;
    }
}
