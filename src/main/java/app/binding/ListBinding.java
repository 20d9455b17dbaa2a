package app.binding;

import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Views of the recipes tab (layout 2131493018): category spinner, empty text and recipe list. */
public final class ListBinding {
    public final ConstraintLayout root;
    public final Spinner spinner;
    public final TextView emptyText;
    public final ListView list;

    public ListBinding(ConstraintLayout root, Spinner spinner, TextView emptyText, ListView list) {
        this.root = root;
        this.spinner = spinner;
        this.emptyText = emptyText;
        this.list = list;
    }
}
