package fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/** The category items screen's layout (2131492930): its root and the search field. */
public final class CategoryItemsBinding {
    public final View root;
    public final View itemSearch;

    public CategoryItemsBinding(LinearLayout root, EditText itemSearch) {
        this.root = root;
        this.itemSearch = itemSearch;
    }
}
