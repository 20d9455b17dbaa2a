package app.db;

import android.content.ContentValues;
import android.database.Cursor;

/** A cursor's current row as ContentValues, under the names its callers use. */
public final class CursorValues {
    private CursorValues() {
    }

    public static ContentValues toContentValues(Cursor cursor) {
        return ItemValues.readItem(cursor);
    }
}
