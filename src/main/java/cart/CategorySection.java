/*
 * Holds one list section's header data and price total. CartFragment sets adapter and layoutId
 * after creation, before CartListAdapter reads them.
 */
package cart;

import app.categories.ListCursorAdapter;

public final class CategorySection {
    public final int iconResId;
    public final String label;
    public final String name;
    public ListCursorAdapter adapter;
    public final float total;
    public int layoutId;

    public CategorySection(String name, int iconResId, String label, float total) {
        this.name = name;
        this.iconResId = iconResId;
        this.label = label;
        this.total = total;
    }
}
