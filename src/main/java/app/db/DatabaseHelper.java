/*
 * Opens a database file by name at a given version through SQLiteOpenHelper; because onCreate and
 * onUpgrade are empty, the helper itself never creates or alters tables.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context, String file, SQLiteDatabase.CursorFactory factory, int version) {
        super( context, file, factory, version );
    }

    @Override public final void onCreate (SQLiteDatabase database) {}
    @Override public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {}
}
