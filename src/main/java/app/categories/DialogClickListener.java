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

/**
 * Button actions for several dialogs; the types of first and second depend on kind.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public DialogClickListener(Object first, int i, Object second) {
        this.kind = i;
        this.first = first;
        this.second = second;
    }

    @Override  // android.content.DialogInterface$OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                CategoryListFragment categoryListFragment = (CategoryListFragment) this.first;
                DatabaseAccess databaseAccess = categoryListFragment.database;
                ContentValues contentValues = new ContentValues();
                contentValues.put("name", ((EditText) this.second).getText().toString());
                contentValues.put("id", CategoryId.USERDEFINED.toString());
                // Takes the next sort value and stores its successor: a stored 4 gives this row 4
                // and the next row 5. The counter advances even if the insert fails.
                int i2 = databaseAccess.nextSortOrder(categoryListFragment.host, 2131886541, 0);
                contentValues.put("sortorder", Integer.valueOf(i2));
                categoryListFragment.database.setSortOrder(categoryListFragment.host, 2131886541, i2 + 1);
                if (databaseAccess.insertRow("categories", contentValues)) {
                    categoryListFragment.reloadCategories();
                    return;
                }
                // getClass throws if alerts is null, before the static snackbar call.
                categoryListFragment.alerts.getClass();
                ShoppingDialogs.showSnackbarResource(categoryListFragment.host, 2131886155);
                return;
            case 1:
                // Unchecks the box when one was given, then closes the cursor passed in second.
                CheckBox checkBox = (CheckBox) this.first;
                if (checkBox != null) {
                    checkBox.setChecked(false);
                }
                ((Cursor) this.second).close();
                return;
            // Both cursors handed to this dialog are closed here.
            case 2:
                ((Cursor) this.first).close();
                ((Cursor) this.second).close();
                return;
            default:
                app.recipe.ui.RecipeCategoryListFragment recipeListFragment = (app.recipe.ui.RecipeCategoryListFragment) this.first;
                DatabaseAccess databaseAccess2 = recipeListFragment.database;
                ContentValues contentValues2 = new ContentValues();
                contentValues2.put("name", ((EditText) this.second).getText().toString());
                // Same counter scheme, kept under its own key for recipe categories.
                int i3 = databaseAccess2.nextSortOrder(recipeListFragment.activity, 2131886567, 0);
                contentValues2.put("sortorder", Integer.valueOf(i3));
                recipeListFragment.database.setSortOrder(recipeListFragment.activity, 2131886567, i3 + 1);
                if (databaseAccess2.insertRow("recipecategories", contentValues2)) {
                    LoaderManager.getInstance(recipeListFragment).restartLoader(0, null, recipeListFragment);
                    return;
                }
                recipeListFragment.menuHelper.getClass();
                ShoppingDialogs.showSnackbarResource(recipeListFragment.activity, 2131886480);
                return;
        }
    }
}
