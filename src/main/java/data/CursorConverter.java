package data;

import android.content.ContentValues;
import android.database.Cursor;

import app.db.ItemValues;

/** A cursor's current row as ContentValues. */
public final class CursorConverter {
    private CursorConverter() {
    }

    public static ContentValues toContentValues(Cursor cursor) {
        return ItemValues.readItem(cursor);
    }
}
