package app.dispatch;

import android.content.ContentValues;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;

import com.google.android.material.sidesheet.SideSheetBehavior;

import app.category.CategoryListFragment;
import app.data.CategoryAdapter;
import app.db.DatabaseManager;
import app.errors.DatabaseClosedException;
import app.xml.XmlWriter;

/**
 * Performs one of several actions, selected by kind, on the target at the given position.
 */
public final class PositionRunnable implements Runnable {
    /** Selects which action {@link #run()} performs on the target and position. */
    public final int kind;
    public final Object target;
    public final int position;

    public PositionRunnable(Object target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Reports a font retrieval failure, with the position as the reason code.
                ResourceHelper listener = (ResourceHelper) this.target;
                listener.onFontRetrievalFailed(this.position);
                break;
            case 1:
                SideSheetBehavior behavior = (SideSheetBehavior) this.target;
                View view = (View) behavior.p.get();
                if (view != null) {
                    behavior.u(view, this.position, false);
                }
                break;
            case 2:
                // Deletes the category row and its items in one transaction. If not exactly one
                // row is deleted, the exception rolls everything back and the items are kept. The
                // list reloads either way.
                CategoryListFragment categoryListFragment = (CategoryListFragment) this.target;
                ListView categoryList = (ListView) categoryListFragment.binding.categoriesView;
                Cursor cursor = (Cursor) categoryList.getItemAtPosition(this.position);
                ContentValues oldCategory = CategoryAdapter.convertCursorRowToContentValues(cursor);

                DatabaseManager manager = categoryListFragment.database;
                manager.database.beginTransaction();
                try {
                    int deleted = manager.database.delete("categories", "_id=?", new String[]{Long.toString(oldCategory.getAsLong("_id").longValue())});
                    if (deleted != 1) {
                        throw new DatabaseClosedException();
                    }
                    manager.database.delete("items", "category_name=?", new String[]{oldCategory.getAsString("name")});
                    manager.database.setTransactionSuccessful();
                } catch (Exception e) {
                } finally {
                    manager.database.endTransaction();
                }
                categoryListFragment.reloadCategories();
                break;
            case 3:
                app.recipe.ui.CategoryListFragment categoryListFragment2 = (app.recipe.ui.CategoryListFragment) this.target;
                DatabaseManager manager2 = categoryListFragment2.database;
                categoryListFragment2.refresh();
                Cursor cursor2 = (Cursor) categoryListFragment2.listView.getItemAtPosition(this.position);
                manager2.deleteCascade("recipecategories", "recipes", "category_name", cursor2);
                XmlWriter.of(categoryListFragment2).reload(categoryListFragment2);
                break;
            default:
                // Deletes the recipe at this position together with its ingredients, then reloads.
                app.recipe.ui.RecipeListFragment recipeListFragment = (app.recipe.ui.RecipeListFragment) this.target;
                ListView recipeList = (ListView) recipeListFragment.binding.recipesView;
                Cursor cursor3 = (Cursor) recipeList.getItemAtPosition(this.position);
                recipeListFragment.settings.deleteCascade("recipes", "ingredients", "recipe_name", cursor3);
                recipeListFragment.reloadCategories();
        }
    }
}
