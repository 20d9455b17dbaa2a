/*
 * Runnable that deletes one row by id and then refreshes the fragment that shows it.
 */
package app.recipe.ui;

import androidx.fragment.app.Fragment;
import app.shopper.UnitsFragment;

public final class DeleteTask implements Runnable {
    public final int kind;
    public final Fragment target;
    public final long id;

    public DeleteTask(Fragment target, long id, int kind) {
        this.kind = kind;
        this.target = target;
        this.id = id;
    }

    @Override
    public final void run() {
        // kind 0 treats target as a RecipeDetailFragment and deletes an ingredient. Any other kind
        // treats it as a UnitsFragment and deletes a unit, so target must match kind or the cast
        // throws ClassCastException.
        switch (this.kind) {
            case 0:
                RecipeDetailFragment recipeDetailFragment = (RecipeDetailFragment) this.target;
                recipeDetailFragment.database.deleteRow("ingredients", this.id);
                recipeDetailFragment.onRefreshView(null);
                break;
            default:
                UnitsFragment unitsFragment = (UnitsFragment) this.target;
                unitsFragment.database.deleteRow("units", this.id);
                unitsFragment.refreshUnits();
                break;
        }
    }
}
