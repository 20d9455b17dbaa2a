package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

/** Copies of a cursor's current row for the item, recipe and ingredient dialogs. */
public final class ItemValues {
    private ItemValues() {
    }

    public static ContentValues readItem(Cursor cursor) {
        ContentValues values = new ContentValues();
        DatabaseUtils.cursorRowToContentValues(cursor, values);
        return values;
    }

    /**
     * The quantity in toUnits; units are positions in the units table. A quantity is only taken
     * over in its own unit, so other units give -1 (incompatible).
     */
    public static float convertQuantity(int fromUnits, float quantity, int toUnits) {
        return fromUnits == toUnits ? quantity : -1F;
    }
}
