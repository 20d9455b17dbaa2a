/*
 * Reads the category row at the tapped position once, then branches on the action id. Opening
 * reuses the list's item-click path and renaming builds an editable dialog here. Both deletions go
 * through a shared choice dialog, each given a runnable for its work. The fragment supplies the
 * list, the host context and the strings to every branch.
 */
package app.dispatch;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brivelio.mobileshopper2.R;

import app.categories.CategoryListFragment;
import app.categories.ConfirmClickListener;
import app.categories.DismissClickListener;
import app.db.ItemValues;
import app.dialog.ShoppingDialogs;
import app.popup.OnActionSelectedListener;

/**
 * Kind 16: the categories tab's row popup. The action id picks what happens to the category at the
 * popup's position: 0 open its items, 3 rename it, 4 delete it with its items, 5 delete its items.
 */
public final class ActionDispatcher implements OnActionSelectedListener {
    public final CategoryListFragment fragment;

    public ActionDispatcher(int kind, CategoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActionSelected(ActionItem item, View anchor, int position, long anchorId) {
        CategoryListFragment fragment = this.fragment;
        ListView listView = fragment.binding.list;
        // The row's values are copied before the switch, so they are read even for action 0 and
        // for unknown ids.
        Cursor cursor = (Cursor) listView.getItemAtPosition(position);
        ContentValues rowValues = ItemValues.readItem(cursor);
        switch (item.actionId) {
            case 0:
                // Opening behaves exactly as tapping the row would.
                fragment.onItemClick(listView, anchor, position, anchorId);
                return;
            case 3:
                // The add-category dialog, filled with the current name.
                View root = LayoutInflater.from(fragment.host).inflate(2131492898, null, false);
                EditText editText = root.findViewById(2131296379);
                editText.setText(rowValues.getAsString("name"));
                // The confirm listener receives the edit text and the original row values, so it
                // can read the new name when pressed. Back also dismisses the dialog, since it is
                // cancelable.
                new AlertDialog.Builder(fragment.host).setView(root).setTitle(fragment.getString(2131886505)).setCancelable(true)
                        .setPositiveButton(fragment.getString(2131886425), new ConfirmClickListener(fragment, editText, rowValues, 0))
                        .setNegativeButton(fragment.getString(2131886147), new DismissClickListener(0)).show();
                return;
            case 4:
                // Deletion identifies the category by its list position, passed to
                // PositionRunnable kind 2.
                ShoppingDialogs.showChoiceDialog(fragment.host, 2131886215, R.string.category_delete_confirmation, 2131886683, new PositionRunnable(fragment, position, 2));
                return;
            case 5:
                // Clearing passes the row values instead, to ActionRunnable kind 3.
                ShoppingDialogs.showChoiceDialog(fragment.host, 2131886220, R.string.category_clear_confirmation, 2131886683, new ActionRunnable(fragment, 3, rowValues));
                return;
            // Any other id, such as 1 or 2, does nothing.
            default:
                return;
        }
    }
}
