package app.action;

import android.database.Cursor;
import android.view.View;

import app.dialog.ShoppingDialogs;
import app.dispatch.ActionItem;
import app.popup.OnActionSelectedListener;
import app.recipe.ui.DeleteTask;
import app.recipe.ui.RecipeDetailFragment;

/**
 * Ingredient row popup of the recipe screen (kind 21): action 0 edits the row, 4 deletes it after
 * a confirmation. The anchor id is the row's _id.
 */
public final class ActionHandler implements OnActionSelectedListener {
    public final RecipeDetailFragment fragment;

    public ActionHandler(int kind, RecipeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActionSelected(ActionItem item, View anchor, int position, long anchorId) {
        RecipeDetailFragment fragment = this.fragment;
        switch (item.actionId) {
            case 0:
                fragment.showEditDialog((Cursor) fragment.getListView().getItemAtPosition(position));
                return;
            case 4:
                ShoppingDialogs.showChoiceDialog(fragment.activity, 2131886215, 2131886280, 2131886683, new DeleteTask(fragment, anchorId, 0));
                return;
            default:
                return;
        }
    }
}
