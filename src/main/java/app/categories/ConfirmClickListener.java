package app.categories;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.Spinner;

import app.db.CursorValues;

import app.dialog.ShoppingDialogs;

import app.recipe.ui.RecipeListFragment;

import androidx.loader.app.LoaderManager;

import app.shopper.UnitsFragment;

import androidx.fragment.app.Fragment;

/**
 * Confirm actions for rename, move and add dialogs; owner, first and second change type with kind.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Fragment owner;
    public final Object first;
    public final Object second;

    public ConfirmClickListener(Fragment owner, Object first, Object second, int i) {
        this.kind = i;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override  // android.content.DialogInterface$OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                CategoryListFragment categoryListFragment = (CategoryListFragment) this.owner;
                String obj = ((EditText) this.first).getText().toString();
                ContentValues contentValues = (ContentValues) this.second;
                // Saving an unchanged name does nothing. renameRow also gets the items and
                // ingredients tables with their category_name columns, so rows naming the old
                // category can follow the rename.
                if (!obj.equals(contentValues.getAsString("name"))) {
                    if (categoryListFragment.database.renameRow("categories", new String[]{"items", "ingredients"}, new String[]{"category_name", "category_name"}, contentValues, obj)) {
                        ((CategoryListFragment) this.owner).reloadCategories();
                        return;
                    }
                    categoryListFragment.alerts.getClass();
                    ShoppingDialogs.showSnackbarResource(categoryListFragment.host, 2131886155);
                    return;
                }
                return;
            case 1:
                app.recipe.ui.RecipeCategoryListFragment recipeListFragment = (app.recipe.ui.RecipeCategoryListFragment) this.owner;
                EditText editText = (EditText) this.first;
                String obj2 = editText.getText().toString();
                ContentValues contentValues2 = (ContentValues) this.second;
                // Same rename rule for recipe categories, with recipes as the only dependent
                // table.
                if (!obj2.equals(contentValues2.getAsString("name"))) {
                    if (recipeListFragment.database.renameRow("recipecategories", new String[]{"recipes"}, new String[]{"category_name"}, contentValues2, editText.getText().toString())) {
                        LoaderManager.getInstance(recipeListFragment).restartLoader(0, null, recipeListFragment);
                        return;
                    }
                    recipeListFragment.menuHelper.getClass();
                    ShoppingDialogs.showSnackbarResource(recipeListFragment.activity, 2131886480);
                    return;
                }
                return;
            case 2:
                RecipeListFragment recipeItemsFragment = (RecipeListFragment) this.owner;
                Cursor cursor = (Cursor) this.first;
                ContentValues contentValues3 = CursorValues.toContentValues(cursor);
                Cursor cursor2 = (Cursor) this.second;
                // i is used as the row position in the category cursor. The recipe row is copied,
                // its category name replaced, and it is written back by its _id.
                cursor2.moveToPosition(i);
                contentValues3.put("category_name", cursor2.getString(cursor2.getColumnIndex("name")));
                int columnIndex = cursor.getColumnIndex("_id");
                recipeItemsFragment.database.updateRow("recipes", cursor.getLong(columnIndex), contentValues3);
                dialogInterface.dismiss();
                recipeItemsFragment.reloadCategories();
                return;
            default:
                UnitsFragment unitsFragment = (UnitsFragment) this.owner;
                EditText editText2 = (EditText) this.first;
                ContentValues contentValues4 = new ContentValues();
                contentValues4.put("name", editText2.getText().toString());
                Spinner spinner = (Spinner) this.second;
                // The stored mapping is the spinner position minus one: position 0 stores -1 and
                // position 3 stores 2.
                contentValues4.put("mapping", Integer.valueOf(spinner.getSelectedItemPosition() - 1));
                // Same sort counter scheme: the row gets the current value, and the counter
                // advances even if the insert fails.
                int i2 = unitsFragment.database.nextSortOrder(unitsFragment.activity, 2131886581, 0);
                contentValues4.put("sortorder", Integer.valueOf(i2));
                unitsFragment.database.setSortOrder(unitsFragment.activity, 2131886581, i2 + 1);
                if (unitsFragment.database.insertRow("units", contentValues4)) {
                    unitsFragment.refreshUnits();
                    return;
                }
                unitsFragment.dialogs.getClass();
                ShoppingDialogs.showSnackbarResource(unitsFragment.activity, 2131886635);
                return;
        }
    }
}
