/*
 * Fills the ContentValues prepared by showEditDialog from the ingredient dialog's inputs and
 * writes them to the ingredients table. It inserts when no original row was given and updates by
 * _id otherwise. The values read are the category, item, quantity, unit position and staple flag;
 * it then closes the dialog's three cursors and asks the fragment to refresh its list. A quantity
 * that cannot be parsed falls back to one, and a warning follows a successful insert.
 */
package app.recipe.ui;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import app.dialog.ShoppingDialogs;

import java.text.NumberFormat;
import java.util.Objects;

public final class IngredientSaveListener implements DialogInterface.OnClickListener {
    public final RecipeDetailFragment fragment;
    public final Spinner categorySpinner;
    public final Spinner itemSpinner;
    public final ContentValues values;
    public final EditText quantityText;
    public final Spinner unitSpinner;
    public final CheckBox stapleBox;
    public final Cursor unitCursor;
    public final Cursor categoryCursor;
    public final SimpleCursorAdapter itemAdapter;
    public final Cursor originalCursor;

    public IngredientSaveListener(RecipeDetailFragment fragment, Spinner categorySpinner, Spinner itemSpinner, ContentValues values, EditText quantityText, Spinner unitSpinner, CheckBox stapleBox, Cursor unitCursor, Cursor categoryCursor, SimpleCursorAdapter itemAdapter, Cursor originalCursor) {
        this.fragment = fragment;
        this.categorySpinner = categorySpinner;
        this.itemSpinner = itemSpinner;
        this.values = values;
        this.quantityText = quantityText;
        this.unitSpinner = unitSpinner;
        this.stapleBox = stapleBox;
        this.unitCursor = unitCursor;
        this.categoryCursor = categoryCursor;
        this.itemAdapter = itemAdapter;
        this.originalCursor = originalCursor;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Category comes from the selected category row; the item spinner's selection supplies the
        // name saved for the ingredient.
        Cursor selected = (Cursor) categorySpinner.getSelectedItem();
        String categoryName = selected.getString(selected.getColumnIndex("name"));
        String itemName = ((Cursor) itemSpinner.getSelectedItem()).getString(selected.getColumnIndex("name"));
        values.put("name", itemName);
        // For that particular category string, the category is replaced by the category_name of
        // the first searchItems match for the item, as showEditDialog does when preparing the
        // dialog.
        if (categoryName.equals(fragment.getString(2131886118))) {
            Cursor cursor = fragment.database.searchItems(itemName);
            if (cursor != null && cursor.getCount() >= 1) {
                cursor.moveToFirst();
                categoryName = cursor.getString(cursor.getColumnIndex("category_name"));
            }
            cursor.close();
        }
        values.put("category_name", categoryName);
        // Parsing uses the default locale and stops at the first unusable character, so "2.5 kg"
        // gives 2.5 in an English locale. Empty or non-numeric text throws ParseException and
        // takes the fallback below.
        NumberFormat format = NumberFormat.getInstance();
        float quantity;
        int warningId;
        try {
            Number number = format.parse(quantityText.getText().toString());
            Objects.requireNonNull(number);
            quantity = number.floatValue();
            warningId = -1;
        } catch (Exception e) {
            // fall back to a quantity of one and warn about it after saving
            try {
                Number number = format.parse("1");
                Objects.requireNonNull(number);
                quantity = number.floatValue();
            } catch (Exception e2) {
                quantity = 0.0F;
            }
            // The warning id marks that the fallback was used; it is shown only after a successful
            // insert.
            warningId = 2131886276;
        }
        values.put("quantity", quantity);
        // Stores the unit spinner's position, which RecipeRowBinder resolves against units ordered
        // by sortorder.
        values.put("units", unitSpinner.getSelectedItemPosition());
        values.put("is_staple", stapleBox.isChecked() ? 1 : 0);
        unitCursor.close();
        categoryCursor.close();
        itemAdapter.getCursor().close();
        // Without an original row this is an insert. With one, values holds the _id copied from
        // that row and the row is updated in place, without the HTML-button refresh or the
        // warning.
        if (originalCursor == null) {
            if (fragment.database.insertRow("ingredients", values)) {
                fragment.updateHtmlButton(fragment.adapter);
                fragment.onRefreshView(null);
                if (warningId == 2131886276) {
                    ShoppingDialogs.showConfirmDialog(fragment.activity, true, 2131886675, warningId, null, new Object[]{"1"});
                }
            } else {
                ShoppingDialogs.showSnackbarResource(fragment.context, 2131886269);
            }
        } else {
            fragment.database.updateRow("ingredients", values.getAsLong("_id"), values);
            fragment.onRefreshView(null);
        }
    }
}
