/*
 * Serves two callbacks, and target must hold the matching type because each callback casts it
 * without a check. As a preference change listener, it enables the target Preference for any new
 * value other than the string "0". As a popup action listener, target is the UnitsFragment. Action
 * 6 opens a unit dialog prefilled from the clicked row. Action 4 asks for confirmation before a
 * DeleteTask runs.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.preference.Preference;

import app.categories.DismissClickListener;
import app.dialog.MultiModeClickListener;
import app.dialog.ShoppingDialogs;
import app.dispatch.ActionItem;
import app.popup.OnActionSelectedListener;
import app.recipe.ui.DeleteTask;
import app.shopper.UnitsFragment;
import app.ui.UnitDialogBinding;

import com.brivelio.mobileshopper2.R;

/**
 * Kind 28: the list-mode preference's change listener; any value other than "0" enables the
 * target preference. Kind 29: the units screen's popup; 6 edits the unit, 4 deletes it.
 */
public final class CallbackListener implements Preference.OnPreferenceChangeListener, OnActionSelectedListener {
    public final Object target;

    public CallbackListener(int kind, Object target) {
        this.target = target;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        ((Preference) target).setEnabled(!"0".equals(newValue));
        // Returning true tells the preference framework to accept and store the new value.
        return true;
    }

    @Override
    public void onActionSelected(ActionItem item, View anchor, int position, long anchorId) {
        final UnitsFragment fragment = (UnitsFragment) target;
        switch (item.actionId) {
            case 6: {
                // The adapter's item at the clicked position is its cursor moved to that row.
                final Cursor cursor = (Cursor) fragment.cursorAdapter.getItem(position);
                final ContentValues rowValues = new ContentValues();
                // The row's columns are copied into ContentValues so they outlive any later cursor
                // movement. MultiModeClickListener later saves the edit from these values.
                DatabaseUtils.cursorRowToContentValues(cursor, rowValues);
                final UnitDialogBinding binding = UnitDialogBinding.inflate((LayoutInflater) fragment.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                binding.nameText.setText(rowValues.getAsString("name"));
                // The stored mapping is the spinner position minus one.
                binding.mappingSpinner.setSelection(rowValues.getAsInteger("mapping") + 1);
                // The positive button hands the copied row and both edit views to
                // MultiModeClickListener. The negative button only dismisses the dialog. Setting
                // the dialog cancelable lets the back key close it without saving.
                new AlertDialog.Builder(fragment.activity)
                        .setView(binding.root)
                        .setTitle(fragment.getString(2131886227))
                        .setCancelable(true)
                        .setPositiveButton(fragment.getString(2131886425),
                                new MultiModeClickListener(fragment, rowValues, binding.mappingSpinner, binding.nameText))
                        .setNegativeButton(fragment.getString(2131886147), new DismissClickListener(0))
                        .show();
                return;
            }
            case 4:
                // DeleteTask receives anchorId, the row id given with the popup action. Only the
                // edit case uses the position.
                ShoppingDialogs.showChoiceDialog(fragment.activity, 2131886215, R.string.unit_delete_confirmation,
                        2131886683, new DeleteTask(fragment, anchorId, 1));
                return;
            // Any other action id does nothing.
            default:
                return;
        }
    }
}
