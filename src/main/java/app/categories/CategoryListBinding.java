package app.categories;

import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The categories tab's layout (2131492896): its root and the list of categories. */
public final class CategoryListBinding {
    public final ConstraintLayout root;
    public final ListView list;

    public CategoryListBinding(ConstraintLayout root, int kind, ListView list) {
        this.root = root;
        this.list = list;
    }
}
