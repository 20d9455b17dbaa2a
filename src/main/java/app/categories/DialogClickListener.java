/*
 * Click handler whose kind picks one of four dialog actions: adding a category, unchecking a box
 * and closing a cursor, closing two cursors, or adding a recipe category. first and second hold
 * different objects for each kind and are cast on every click, so they must match the kind given
 * at construction.
 */
package app.categories;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brivelio.common.data.CategoryId;

import app.db.DatabaseAccess;

import app.dialog.ShoppingDialogs;

import androidx.loader.app.LoaderManager;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public DialogClickListener(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override  // android.content.DialogInterface$OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                CategoryListFragment categoryListFragment = (CategoryListFragment) this.first;
                DatabaseAccess database = categoryListFragment.database;
                ContentValues category = new ContentValues();
                category.put("name", ((EditText) this.second).getText().toString());
                // Each new category gets the USERDEFINED id in string form, so these rows share
                // that id value.
                category.put("id", CategoryId.USERDEFINED.toString());
                // Sort order comes from a stored counter that defaults to 0 and is incremented
                // right after being read. A counter at 7 stores sortorder 7 and leaves 8, even if
                // the insert then fails.
                int sortOrder = database.getInt(categoryListFragment.host, 2131886541, 0);
                category.put("sortorder", sortOrder);
                categoryListFragment.database.putInt(categoryListFragment.host, 2131886541, sortOrder + 1);
                if (database.insertRow("categories", category)) {
                    categoryListFragment.reloadCategories();
                    return;
                }
                // getClass throws if dialogs is null, before the static snackbar call.
                categoryListFragment.dialogs.getClass();
                ShoppingDialogs.showSnackbarResource(categoryListFragment.host, 2131886155);
                return;
            case 1:
                CheckBox checkBox = (CheckBox) this.first;
                // first may be null here, but the cursor in second is closed in either case.
                if (checkBox != null) {
                    checkBox.setChecked(false);
                }
                ((Cursor) this.second).close();
                return;
            case 2:
                ((Cursor) this.first).close();
                ((Cursor) this.second).close();
                return;
            default:
                // Same counter scheme as kind 0 under its own key, with no id column, and the
                // recipe fragment's loader 0 restarted directly on success.
                app.recipe.ui.CategoryListFragment recipeListFragment = (app.recipe.ui.CategoryListFragment) this.first;
                DatabaseAccess recipeDatabase = recipeListFragment.database;
                ContentValues recipeCategory = new ContentValues();
                recipeCategory.put("name", ((EditText) this.second).getText().toString());
                int recipeSortOrder = recipeDatabase.getInt(recipeListFragment.activity, 2131886567, 0);
                recipeCategory.put("sortorder", recipeSortOrder);
                recipeListFragment.database.putInt(recipeListFragment.activity, 2131886567, recipeSortOrder + 1);
                if (recipeDatabase.insertRow("recipecategories", recipeCategory)) {
                    LoaderManager.getInstance(recipeListFragment).restartLoader(0, null, recipeListFragment);
                    return;
                }
                recipeListFragment.menuHelper.getClass();
                ShoppingDialogs.showSnackbarResource(recipeListFragment.activity, 2131886480);
                return;
        }
    }
}
