/*
 * Runs a deferred delete of the list row at a given position, with kind choosing the screen. Kind
 * 2 deletes a shopping category and its items in one transaction. Kind 3 deletes a recipe category
 * with its references and restarts the fragment's loader. Every other kind deletes a recipe and
 * its ingredients. Each branch reads the row from its list view at position, so the list must
 * still show that row when run executes.
 */
package app.dispatch;

import android.content.ContentValues;
import android.database.Cursor;
import android.widget.ListView;

import androidx.loader.app.LoaderManager;

import app.categories.CategoryListFragment;
import app.db.ItemValues;
import app.db.DatabaseManager;
import errors.DatabaseClosedException;

public final class PositionRunnable implements Runnable {
    /** Selects which action {@link #run()} performs on the target and position. */
    public final int kind;
    /**
     * A shopping CategoryListFragment for kind 2, a recipe CategoryListFragment for kind 3, and a
     * RecipeListFragment otherwise.
     */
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
            case 2:
                CategoryListFragment categoryListFragment = (CategoryListFragment) this.target;
                ListView categoryList = categoryListFragment.binding.list;
                Cursor cursor = (Cursor) categoryList.getItemAtPosition(this.position);
                ContentValues oldCategory = ItemValues.readItem(cursor);

                DatabaseManager manager = categoryListFragment.database;
                manager.database.beginTransaction();
                try {
                    int deleted = manager.database.delete("categories", "_id=?", new String[]{Long.toString(oldCategory.getAsLong("_id").longValue())});
                    // If other than one category row is removed, for example 0 when the id is
                    // gone, the throw skips the item delete and setTransactionSuccessful.
                    // endTransaction then discards both.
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
                app.recipe.ui.CategoryListFragment recipeCategoryFragment = (app.recipe.ui.CategoryListFragment) this.target;
                DatabaseManager recipeDatabase = recipeCategoryFragment.database;
                Cursor recipeCategory = (Cursor) recipeCategoryFragment.getListView().getItemAtPosition(this.position);
                recipeDatabase.deleteRowAndReferences("recipecategories", "recipes", "category_name", recipeCategory);
                // Restarting loader 0, with the fragment as its callbacks, requeries the recipe
                // categories after the delete.
                LoaderManager.getInstance(recipeCategoryFragment).restartLoader(0, null, recipeCategoryFragment);
                break;
            default:
                app.recipe.ui.RecipeListFragment recipeListFragment = (app.recipe.ui.RecipeListFragment) this.target;
                ListView recipeList = recipeListFragment.binding.list;
                Cursor recipeCursor = (Cursor) recipeList.getItemAtPosition(this.position);
                recipeListFragment.database.deleteRowAndReferences("recipes", "ingredients", "recipe_name", recipeCursor);
                recipeListFragment.reloadCategories();
        }
    }
}
