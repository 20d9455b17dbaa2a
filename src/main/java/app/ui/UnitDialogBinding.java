/*
 * Holds the add/edit-unit dialog's views, found once by inflate so callers can read the name field
 * and the mapping spinner without looking them up again.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.brivelio.mobileshopper2.R;

/** Views of the add/edit-unit dialog: the unit's name and its mapping choice. */
public final class UnitDialogBinding {
    public final View root;
    public final EditText nameText;
    public final Spinner mappingSpinner;

    public UnitDialogBinding(View root, EditText nameText, Spinner mappingSpinner) {
        this.root = root;
        this.nameText = nameText;
        this.mappingSpinner = mappingSpinner;
    }

    /**
     * Inflates with no parent and without attaching, so the caller places root itself.
     * findViewById takes its view type from the constructor parameter, so an id missing from the
     * layout gives a null field.
     */
    public static UnitDialogBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.unit_dialog, null, false);
        return new UnitDialogBinding(root, root.findViewById(R.id.unit_name), root.findViewById(R.id.unit_mapping));
    }
}
