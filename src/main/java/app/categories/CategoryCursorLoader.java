package app.categories;

import android.content.Context;
import android.database.Cursor;

import app.db.DatabaseAccess;

import androidx.loader.content.AsyncTaskLoader;

/**
 * Kind picks table and order: 0 is categories by name, 1 and 3 categories by sortorder, 2 recipe
 * categories and any other kind units, both by sortorder.
 */
public final class CategoryCursorLoader extends AsyncTaskLoader<Cursor> {
    public final int kind;
    public final DatabaseAccess dataSource;
    public Cursor cursor;

    public CategoryCursorLoader(Context context, DatabaseAccess databaseAccess, int i) {
        super(context);
        this.kind = i;
        this.dataSource = databaseAccess;
    }

    @Override
    public final Cursor loadInBackground() {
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

    @Override
    protected final void onStartLoading() {
        forceLoad();
    }

    /**
     * The replaced cursor is closed once the new one is handed over; a result that arrives after a
     * reset is closed at once.
     */
    @Override
    public final void deliverResult(Cursor newCursor) {
        if (isReset()) {
            if (newCursor != null) {
                newCursor.close();
            }
            return;
        }
        Cursor oldCursor = this.cursor;
        this.cursor = newCursor;
        if (isStarted()) {
            super.deliverResult(newCursor);
        }
        if (oldCursor != null && oldCursor != newCursor && !oldCursor.isClosed()) {
            oldCursor.close();
        }
    }

    @Override
    protected final void onReset() {
        cancelLoad();
        if (this.cursor != null && !this.cursor.isClosed()) {
            this.cursor.close();
        }
        this.cursor = null;
    }
}
