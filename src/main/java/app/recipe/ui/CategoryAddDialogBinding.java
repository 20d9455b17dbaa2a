/*
 * Holds the add-category dialog's root layout and its name field. inflate builds the layout
 * without a parent and finds the field by its id. Callers pass root to a dialog's setView and read
 * the entered name from editText.
 */
package app.recipe.ui;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;

/** Views of the add-recipe-category dialog: the name field in a RelativeLayout. */
public final class CategoryAddDialogBinding {
    public final RelativeLayout root;
    public final EditText editText;

    public CategoryAddDialogBinding(RelativeLayout root, EditText editText) {
        this.root = root;
        this.editText = editText;
    }

    public static CategoryAddDialogBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root has no parent layout params until the dialog adds it to
        // its own view.
        RelativeLayout root = (RelativeLayout) inflater.inflate(2131492898, null, false);
        return new CategoryAddDialogBinding(root, root.findViewById(2131296379));
    }
}
