package storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.brivelio.mobileshopper2.R;

import app.db.DatabaseImporter;

import java.io.File;

/**
 * Builds a missing list file from its bundled template assets/sources/<name>.xml, and gives the
 * new list its default settings and sort-order counters, as a template import from the menu does.
 */
public final class DatabaseCopier {
    private DatabaseCopier() {
    }

    public static void copyDatabase(Context context, String fileName) {
        File file = context.getDatabasePath(fileName);
        if (file.exists()) return;
        file.getParentFile().mkdirs();
        try {
            new DatabaseImporter(context, file.getPath(), null, fileName.replace(".db", ".xml")).importXml();
            SQLiteDatabase database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            SharedPreferences.Editor counters = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
            counters.putInt(context.getString(2131886541), (int) DatabaseUtils.queryNumEntries(database, "categories"));
            counters.putInt(context.getString(2131886581), (int) DatabaseUtils.queryNumEntries(database, "units"));
            counters.putInt(context.getString(2131886567), (int) DatabaseUtils.queryNumEntries(database, "recipecategories"));
            counters.apply();
            database.close();
            PreferenceManager.setDefaultValues(context, fileName, Context.MODE_PRIVATE, R.xml.preferences, true);
        } catch (Exception e) {
            // A half-built file is removed so that the next start tries again.
            Log.e("DatabaseCopier", "cannot build " + fileName, e);
            SQLiteDatabase.deleteDatabase(file);
        }
    }
}
