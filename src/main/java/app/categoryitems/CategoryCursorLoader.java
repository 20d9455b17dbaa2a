package app.categoryitems;

import android.content.Context;
import android.database.Cursor;

import com.brivelio.common.data.CategoryId;

import app.db.DatabaseAccess;
import app.base.CursorTaskLoader;

/**
 * Loads the item cursor on the background thread. ALL returns every item sorted by name, and any
 * other category returns the rows whose category_name matches.
 */
public final class CategoryCursorLoader extends CursorTaskLoader {
    public final DatabaseAccess db;
    public final CategoryId category;
    public final String categoryName;

    public CategoryCursorLoader(Context activity, DatabaseAccess databaseAccess, String categoryName, CategoryId category) {
        super(activity);
        this.db = databaseAccess;
        this.categoryName = categoryName;
        this.category = category;
    }

    @Override
    public final Cursor loadInBackground() {
        // Identity comparison against ALL, the same test ItemsQueryProvider uses, so both give the
        // same set of rows.
        if (this.category == CategoryId.ALL) {
            Cursor query = this.db.queryOrdered("items", "name");
            return query;
        }
        Cursor query2 = this.db.queryByColumn("items", "category_name", this.categoryName);
        return query2;
    }
}
