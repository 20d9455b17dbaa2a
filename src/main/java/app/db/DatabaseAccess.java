package app.db;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The open shopping list, shared by the whole app. One list is one file "shopping_X.db" in the
 * databases directory; its settings live in the SharedPreferences file of the same name.
 */
@Singleton
public class DatabaseAccess extends DatabaseManager {
    // Set while a background task rebuilds or copies the list file.
    public volatile boolean busy;

    @Inject
    public DatabaseAccess(Application application) {
        super(application);
    }

    public final boolean exists(String file) { return new File(dataDirectory, file).exists(); }

    // The current list's own preferences; the key is a string resource id.
    public final SharedPreferences listPreferences(Context context) {
        return context.getSharedPreferences(getDatabaseFileName(), Context.MODE_PRIVATE);
    }

    public final boolean getBoolean(Context context, int key) {
        return listPreferences(context).getBoolean(context.getString(key), false);
    }

    public final int getInt(Context context, int key, int defaultValue) {
        return listPreferences(context).getInt(context.getString(key), defaultValue);
    }
    public final void putInt(Context context, int key, int value) {
        listPreferences(context).edit().putInt(context.getString(key), value).apply();
    }

    public final String getStringPreference(int key, Context context, String defaultValue) {
        return listPreferences(context).getString(context.getString(key), defaultValue);
    }
    public final void setPreferenceString(int key, Context context, String value) {
        listPreferences(context).edit().putString(context.getString(key), value).apply();
    }

    // 0 shopping list, 2 bundles, anything else inventory: the list-mode ListPreference.
    public final int getListMode(Context context) { return Integer.parseInt(getStringPreference(2131886559, context, "0")); }

    // The list files "shopping_*.db" in the databases directory, sorted by name.
    public static ArrayList<String> listDatabases(Context context) {
        ArrayList<String> files = new ArrayList<>();
        String[] names = context.getDatabasePath("abc").getParentFile().list();
        if (names != null) for (String name : names)
            if (name.startsWith("shopping_") && name.endsWith(".db")) files.add(name);
        Collections.sort(files);
        return files;
    }

    // "shopping_X.db" becomes "X".
    public static String toDisplayName(String file) {
        return file.substring("shopping_".length(), file.length() - ".db".length());
    }

    public static void validateDbName(String name) {
        if (!name.startsWith("shopping_") || !name.endsWith(".db") || toDisplayName(name).isEmpty())
            throw new IllegalArgumentException(name);
    }

    // Renames the open list file, and its preferences, to newFile and opens it again.
    public final void renameDatabase(String newFile) throws IOException {
        String oldFile = getDatabaseFileName();
        File file = new File(dataDirectory, oldFile);
        File renamed = new File(dataDirectory, newFile);
        if (renamed.exists()) throw new IOException(newFile);
        close();
        try {
            if (!file.renameTo(renamed)) throw new IOException(newFile);
        } finally {
            open(renamed.exists() ? newFile : oldFile);
        }
        copyPreferences(application, oldFile, newFile);
        application.deleteSharedPreferences(oldFile);
    }

    public static void copyPreferences(Context context, String fromFile, String toFile) {
        SharedPreferences.Editor editor = context.getSharedPreferences(toFile, Context.MODE_PRIVATE).edit();
        for (java.util.Map.Entry<String, ?> entry : context.getSharedPreferences(fromFile, Context.MODE_PRIVATE).getAll().entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Boolean) editor.putBoolean(entry.getKey(), (Boolean) value);
            else if (value instanceof Integer) editor.putInt(entry.getKey(), (Integer) value);
            else if (value instanceof Long) editor.putLong(entry.getKey(), (Long) value);
            else if (value instanceof Float) editor.putFloat(entry.getKey(), (Float) value);
            else if (value instanceof String) editor.putString(entry.getKey(), (String) value);
        }
        editor.commit();
    }

    // Closes the open list before a new file is built; reopenPrevious goes back to it on failure.
    public String previousFile;

    public final void prepareForImport() {
        previousFile = getDatabaseFileName();
        close();
    }

    public final void reopenPrevious() {
        if (isClosed() && previousFile != null) open(previousFile);
    }

    // Replaces the list file with its copy in the backup folder, then opens it again.
    public final void restoreBackup(Context context, String dbName) throws IOException {
        close();
        try {
            new DatabaseImporter(application, new File(dataDirectory, dbName).getPath(), "", dbName).restoreDatabase(false);
        } finally {
            open(dbName);
        }
    }

    public final void reopen(Context context) {
        String file = getDatabaseFileName();
        close();
        open(file);
    }

    public final boolean isBusy() { return busy; }

    // Writes the XML copy of the open list next to its backup (the e-mail attachment).
    public final void exportXml() throws IOException {
        new DatabaseBackup(this).exportXml();
    }

    public static void copyFile(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
    }

    // The watch: the name of the open list.
    public final String getListName() {
        return isOpen() ? toDisplayName(getDatabaseFileName()) : "";
    }
}
