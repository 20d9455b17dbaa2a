package ui;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;

import app.dialog.ShoppingDialogs;
import app.maintenance.DatabaseMaintenance;
import app.popup.QuickActionPopup;
import app.recipe.ui.RecipeListFragment;
import app.shopper.UnitsFragment;

/**
 * Runnable posted by several screens; kind selects the action. 15, 16 and 18 restart the loader of
 * the target fragment, 17 rebuilds the recipes tab, 19 reloads the units, 21 restarts the app
 * after an XML import and 22 dismisses the quick-action popup.
 */
public final class ClickRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ClickRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        switch (this.kind) {
            case 15:
            case 16:
            case 18:
                Fragment fragment = (Fragment) this.target;
                LoaderManager.getInstance(fragment).restartLoader(0, null, (LoaderManager.LoaderCallbacks) fragment);
                return;
            case 17:
                RecipeListFragment recipeListFragment = (RecipeListFragment) this.target;
                // With the adapter cleared, the next load builds a fresh one and its popup.
                recipeListFragment.adapter = null;
                recipeListFragment.reloadCategories();
                return;
            case 19:
                ((UnitsFragment) this.target).refreshUnits();
                return;
            case 21:
                ShoppingDialogs.restartApp((Activity) ((DatabaseMaintenance) this.target).context);
                return;
            default:
                ((QuickActionPopup) this.target).window.dismiss();
                return;
        }
    }
}
