package app.data;

import android.content.ContentValues;
import android.database.Cursor;

import app.db.ItemValues;

/** A category or item cursor's current row as ContentValues. */
public final class CategoryAdapter {
    private CategoryAdapter() {
    }

    public static ContentValues convertCursorRowToContentValues(Cursor cursor) {
        return ItemValues.readItem(cursor);
    }

    public static ContentValues convertItemRowToContentValues(Cursor cursor) {
        return ItemValues.readItem(cursor);
    }
}
