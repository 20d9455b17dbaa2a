package app.db;

import android.content.ContentValues;
import android.database.Cursor;

/** A cursor's current row as ContentValues. */
public final class RecordMapper {
    private RecordMapper() {
    }

    public static ContentValues fromCursor(Cursor cursor) {
        return ItemValues.readItem(cursor);
    }
}
