package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.brivelio.mobileshopper2.R;

/** Views of the add/edit-unit dialog: the unit's name and its mapping choice. */
public final class EntityTable {
    public final View root;
    public final EditText nameText;
    public final Spinner orderSpinner;

    public EntityTable(View root, EditText nameText, Spinner orderSpinner) {
        this.root = root;
        this.nameText = nameText;
        this.orderSpinner = orderSpinner;
    }

    public static EntityTable inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.unit_dialog, null, false);
        return new EntityTable(root, root.findViewById(R.id.unit_name), root.findViewById(R.id.unit_mapping));
    }
}
