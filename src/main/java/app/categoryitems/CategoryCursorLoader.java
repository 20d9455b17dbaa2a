/*
 * Loads the items cursor in the background: all items rows ordered by name for the ALL category,
 * otherwise the rows whose category_name equals the given name.
 */
package app.categoryitems;

import android.content.Context;
import android.database.Cursor;

import com.brivelio.common.data.CategoryId;

import app.db.DatabaseAccess;
import app.base.CursorTaskLoader;

public final class CategoryCursorLoader extends CursorTaskLoader {
    public final DatabaseAccess db;
    public final CategoryId category;
    public final String categoryName;

    public CategoryCursorLoader(Context context, DatabaseAccess database, String categoryName, CategoryId category) {
        super(context);
        this.db = database;
        this.categoryName = categoryName;
        this.category = category;
    }

    @Override
    public final Cursor loadInBackground() {
        // Only the ALL constant itself skips the filter. Any other category is matched by
        // categoryName, so both constructor arguments must agree.
        if (this.category == CategoryId.ALL) {
            return this.db.queryOrdered("items", "name");
        }
        return this.db.queryByColumn("items", "category_name", this.categoryName);
    }
}
