/*
 * Handles the positive click of several dialogs, choosing the action by kind and casting owner,
 * first and second to what that action needs. Kinds 0 and 1 rename a category or recipe category
 * and reload the owner's list on success. Kind 2 moves a recipe to the category picked in a list,
 * and any other kind inserts a new unit. Failed writes in kinds 0, 1 and the default are reported
 * with a snackbar. Callers must pass objects that match the kind, or the casts throw.
 */
package app.categories;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.Spinner;

import app.db.ItemValues;

import app.dialog.ShoppingDialogs;

import app.recipe.ui.RecipeListFragment;

import androidx.loader.app.LoaderManager;

import app.shopper.UnitsFragment;

import androidx.fragment.app.Fragment;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Fragment owner;
    /**
     * Depends on kind: an EditText for kinds 0, 1 and the default, and the recipe Cursor for kind
     * 2.
     */
    public final Object first;
    /**
     * The ContentValues of the row being renamed for kinds 0 and 1, the category Cursor for kind
     * 2, and a Spinner otherwise.
     */
    public final Object second;

    public ConfirmClickListener(Fragment owner, Object first, Object second, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override  // android.content.DialogInterface$OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                CategoryListFragment categoryListFragment = (CategoryListFragment) this.owner;
                String newName = ((EditText) this.first).getText().toString();
                ContentValues category = (ContentValues) this.second;
                // An unchanged name ends the click with no write and no message.
                if (!newName.equals(category.getAsString("name"))) {
                    // renameRow receives the dependent tables items and ingredients with their
                    // category_name columns, the old row and the new name. Only a true result
                    // triggers the reload.
                    if (categoryListFragment.database.renameRow("categories", new String[]{"items", "ingredients"}, new String[]{"category_name", "category_name"}, category, newName)) {
                        ((CategoryListFragment) this.owner).reloadCategories();
                        return;
                    }
                    categoryListFragment.dialogs.getClass();
                    ShoppingDialogs.showSnackbarResource(categoryListFragment.host, 2131886155);
                    return;
                }
                return;
            case 1:
                app.recipe.ui.CategoryListFragment recipeListFragment = (app.recipe.ui.CategoryListFragment) this.owner;
                EditText editText = (EditText) this.first;
                String newRecipeCategoryName = editText.getText().toString();
                ContentValues recipeCategory = (ContentValues) this.second;
                // Same flow for recipe categories, with only recipes.category_name listed as
                // dependent and the recipe fragment's loader 0 restarted directly.
                if (!newRecipeCategoryName.equals(recipeCategory.getAsString("name"))) {
                    if (recipeListFragment.database.renameRow("recipecategories", new String[]{"recipes"}, new String[]{"category_name"}, recipeCategory, editText.getText().toString())) {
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
                ContentValues recipe = ItemValues.readItem(cursor);
                Cursor categories = (Cursor) this.second;
                // which is used as the row position in the category cursor. The recipe row is copied,
                // its category name replaced, and it is written back by its _id.
                categories.moveToPosition(which);
                recipe.put("category_name", categories.getString(categories.getColumnIndex("name")));
                int columnIndex = cursor.getColumnIndex("_id");
                recipeItemsFragment.database.updateRow("recipes", cursor.getLong(columnIndex), recipe);
                // The dialog is dismissed explicitly before the list reload.
                dialogInterface.dismiss();
                recipeItemsFragment.reloadCategories();
                return;
            default:
                UnitsFragment unitsFragment = (UnitsFragment) this.owner;
                EditText nameInput = (EditText) this.first;
                ContentValues unit = new ContentValues();
                unit.put("name", nameInput.getText().toString());
                Spinner spinner = (Spinner) this.second;
                // Spinner position n is stored as mapping n-1, so position 0 stores -1 and
                // position 3 stores 2.
                unit.put("mapping", spinner.getSelectedItemPosition() - 1);
                // The unit's sort order comes from a stored counter that defaults to 0. The
                // counter is advanced before the insert, so a failed insert still uses up its
                // value; for example, a counter at 4 gives sortorder 4 and leaves 5.
                int sortOrder = unitsFragment.database.getInt(unitsFragment.activity, 2131886581, 0);
                unit.put("sortorder", sortOrder);
                unitsFragment.database.putInt(unitsFragment.activity, 2131886581, sortOrder + 1);
                if (unitsFragment.database.insertRow("units", unit)) {
                    unitsFragment.refreshUnits();
                    return;
                }
                unitsFragment.dialogs.getClass();
                ShoppingDialogs.showSnackbarResource(unitsFragment.activity, 2131886635);
                return;
        }
    }
}
