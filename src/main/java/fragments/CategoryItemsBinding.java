package fragments;

import android.widget.EditText;
import android.widget.LinearLayout;

/** The category items screen's layout (2131492930): its root and the search field. */
public final class CategoryItemsBinding {
    public final LinearLayout root;
    public final EditText itemSearch;

    public CategoryItemsBinding(LinearLayout root, EditText itemSearch) {
        this.root = root;
        this.itemSearch = itemSearch;
    }
}
