/*
 * Pairs a category section with the open cursor of its items, built by CategoryLoader.
 */
package cart;

import android.database.Cursor;

public final class CategoryRow {
    public final CategorySection category;
    public final Cursor cursor;

    public CategoryRow(CategorySection category, Cursor cursor) {
        this.category = category;
        this.cursor = cursor;
    }
}
