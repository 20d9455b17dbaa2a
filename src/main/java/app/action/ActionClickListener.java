/*
 * Routes a row popup's chosen action to the fragment that owns the list. The owner is cast by kind
 * to the categories or recipes fragment, and the row is read from that fragment's list at the
 * given position. Rename and move open an AlertDialog whose ConfirmClickListener does the write,
 * while deletes go through ShoppingDialogs.showChoiceDialog with a PositionRunnable. Action ids
 * without a case do nothing.
 */
package app.action;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import app.categories.ConfirmClickListener;
import app.categories.DismissClickListener;
import app.dialog.ShoppingDialogs;
import app.dispatch.ActionItem;
import app.dispatch.PositionRunnable;
import app.popup.OnActionSelectedListener;
import app.recipe.ui.CategoryAddDialogBinding;
import app.recipe.ui.CategoryListFragment;
import app.recipe.ui.RecipeListFragment;

import com.brivelio.mobileshopper2.R;

/**
 * Row popup actions; kind 22 serves the recipe categories screen (3 rename, 4 delete), kind 23 the
 * recipes tab (0 open, 1 and 7 needed/use, 2 move, 3 rename, 4 delete). The action id is the
 * item's size.
 */
public final class ActionClickListener implements OnActionSelectedListener {
    public final int kind;
    /**
     * Held as Object because its type depends on kind; the casts below fail if the pair does not
     * match.
     */
    public final Object owner;

    public ActionClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onActionSelected(ActionItem item, View anchor, int position, long anchorId) {
        // Every kind other than 22 falls through to the recipes branch, so owner must then be a
        // RecipeListFragment.
        if (this.kind == 22) {
            CategoryListFragment fragment = (CategoryListFragment) this.owner;
            // With a cursor-backed list, the item at a position is the list's cursor moved to that
            // row, not a separate copy.
            Cursor cursor = (Cursor) fragment.getListView().getItemAtPosition(position);
            switch (item.actionId) {
                case 3:
                    ContentValues rowValues = new ContentValues();
                    // The row is copied into rowValues now, because the shared cursor may move or
                    // be requeried while the dialog is open.
                    DatabaseUtils.cursorRowToContentValues(cursor, rowValues);
                    CategoryAddDialogBinding binding = CategoryAddDialogBinding.inflate(fragment.getLayoutInflater());
                    EditText editText = binding.editText;
                    editText.setText(rowValues.getAsString("name"));
                    new AlertDialog.Builder(fragment.activity).setView(binding.root).setTitle(fragment.getString(2131886505))
                            .setCancelable(true)
                            .setPositiveButton(fragment.getString(2131886425), new ConfirmClickListener(fragment, editText, rowValues, 1))
                            .setNegativeButton(fragment.getString(2131886147), new DismissClickListener(0))
                            .create().show();
                    return;
                case 4:
                    ShoppingDialogs.showChoiceDialog(fragment.activity, 2131886215, R.string.recipe_category_delete_confirmation, 2131886683,
                            new PositionRunnable(fragment, position, 3));
                    return;
                default:
                    return;
            }
        }
        RecipeListFragment fragment = (RecipeListFragment) this.owner;
        ListView list = fragment.binding.list;
        Context context = fragment.context;
        switch (item.actionId) {
            case 0:
                // Action 0 reuses the list's own item click, so opening from the popup and tapping
                // the row behave alike.
                fragment.onItemClick(list, anchor, position, anchorId);
                return;
            case 1:
            case 7:
                fragment.menuHelper.showYieldDialog(context, list, position);
                return;
            case 2:
                // The dialog lists the categories in the spinner's order, the current one checked.
                Cursor recipeCursor = (Cursor) list.getItemAtPosition(position);
                // The same category cursor feeds the choice list and is handed to
                // ConfirmClickListener with the recipe row.
                Cursor categoryCursor = fragment.database.queryOrdered("recipecategories", "sortorder");
                new AlertDialog.Builder(context).setTitle(R.string.lists_prompt)
                        .setSingleChoiceItems(categoryCursor, fragment.findCategoryPosition(fragment.categoryName), "name",
                                new ConfirmClickListener(fragment, recipeCursor, categoryCursor, 2))
                        .create().show();
                return;
            case 3:
                // Rename reuses the recipe dialog with the row's cursor, as positioned by
                // getItemAtPosition.
                fragment.showRecipeDialog((Cursor) list.getItemAtPosition(position));
                return;
            case 4:
                ShoppingDialogs.showChoiceDialog(context, R.string.delete_recipe, R.string.recipe_delete_confirmation, 2131886683,
                        new PositionRunnable(fragment, position, 4));
                return;
            default:
                return;
        }
    }
}
