/*
 * Runs one ordered query on a loader background thread and returns its cursor to whoever started
 * the loader. The kind given at construction picks the table and the sort column.
 */
package app.categories;

import android.content.Context;
import android.database.Cursor;

import app.db.DatabaseAccess;

import app.base.CursorTaskLoader;

public final class CategoryCursorLoader extends CursorTaskLoader {
    public final int kind;
    public final DatabaseAccess dataSource;

    public CategoryCursorLoader(Context context, DatabaseAccess database, int kind) {
        super(context);
        this.kind = kind;
        this.dataSource = database;
    }

    @Override
    public final Cursor loadInBackground() {
        // Kinds 1 and 3 run the same query, and kind 0 orders categories by name rather than
        // sortorder. Any kind outside 0–3 falls through to the units table, so a new kind needs
        // its own case.
        switch (this.kind) {
            case 0:
                return this.dataSource.queryOrdered("categories", "name");
            case 1:
                return this.dataSource.queryOrdered("categories", "sortorder");
            case 2:
                return this.dataSource.queryOrdered("recipecategories", "sortorder");
            case 3:
                return this.dataSource.queryOrdered("categories", "sortorder");
            default:
                return this.dataSource.queryOrdered("units", "sortorder");
        }
    }
}
