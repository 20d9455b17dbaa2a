/*
 * Creates a new list file in the data directory from the open list. The create statements of six
 * list tables are copied, so every table starts empty. Only categories, units and recipecategories
 * are then filled, through an attached copy of the open file. The new file takes the source's
 * schema version and preferences, and DatabaseAccess then switches to it. The method returns "" on
 * success or the exception text on failure, and any failure deletes the new file. busy stays set
 * until every path finishes.
 */
package app.maintenance;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.appcompat.app.AppCompatActivity;

import app.db.DatabaseAccess;
import app.dialog.ShoppingDialogs;
import app.ui.ShopperHandler;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.io.File;

/**
 * Creates a new list from the open one: the same tables, its categories, units, recipe categories
 * and settings, but no items or recipes. The new list is then the open one.
 */
public final class CreateListTask {
    public static TaskObserver observer;

    public final DatabaseAccess database;
    public final ShoppingDialogs dialogs;
    public final String fileName;
    public final AppCompatActivity context;
    public final ShopperHandler handler;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public CreateListTask(DatabaseAccess database, ShoppingDialogs dialogs, String fileName, AppCompatActivity context, ShopperHandler handler) {
        this.database = database;
        this.dialogs = dialogs;
        this.fileName = fileName;
        this.context = context;
        this.handler = handler;
    }

    public String createList() {
        File file = new File(database.dataDirectory, fileName);
        // The open list's file name is read before the switch. It names both the database attached
        // as source and the preference set that is copied.
        String source = database.getDatabaseFileName();
        database.busy = true;
        try {
            SQLiteDatabase target = SQLiteDatabase.openOrCreateDatabase(file, null);
            try {
                // Replaying each table's stored create statement rebuilds it empty with the same
                // columns, so the select * copies below line up column by column.
                Cursor tables = database.database.rawQuery("select name, sql from sqlite_master where type='table' and name in"
                        + " ('categories', 'items', 'units', 'recipes', 'ingredients', 'recipecategories')", null);
                while (tables.moveToNext()) target.execSQL(tables.getString(1));
                tables.close();
                // Attaching the old file by its path lets one insert-select per table copy rows
                // across the two files. The path is bound as a parameter.
                target.execSQL("attach database ? as source", new Object[]{new File(database.dataDirectory, source).getPath()});
                for (String table : new String[]{"categories", "units", "recipecategories"})
                    target.execSQL("insert into " + table + " select * from source." + table);
                target.execSQL("detach database source");
                // The new file carries the same user version number as its source.
                target.setVersion(database.database.getVersion());
            } finally {
                // The target is closed on every path, so the catch below can delete the file.
                target.close();
            }
            DatabaseAccess.copyPreferences(database.application, source, fileName);
            // Closing and then opening by name makes the new file the open list.
            database.close();
            database.open(fileName);
            return "";
        } catch (Exception e) {
            // deleteDatabase removes the partial file together with SQLite's side files.
            SQLiteDatabase.deleteDatabase(file);
            return String.valueOf(e);
        } finally {
            database.busy = false;
        }
    }
}
