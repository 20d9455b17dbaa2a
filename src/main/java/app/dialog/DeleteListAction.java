package app.dialog;

import android.database.sqlite.SQLiteDatabase;

import androidx.appcompat.app.AppCompatActivity;

import app.db.DatabaseAccess;

import java.io.File;
import java.util.ArrayList;

/**
 * OK of the delete-list confirmation: deletes the open list's file and settings, opens the first
 * other list of databaseList, stores it as the current list and recreates the activity.
 */
public final class DeleteListAction implements Runnable {
    public final ShoppingDialogs dialogs;
    public final ArrayList<String> databaseList;
    public final AppCompatActivity activity;

    public DeleteListAction(ShoppingDialogs dialogs, ArrayList<String> databaseList, AppCompatActivity activity, int kind) {
        this.dialogs = dialogs;
        this.databaseList = databaseList;
        this.activity = activity;
    }

    @Override
    public void run() {
        DatabaseAccess database = dialogs.database;
        String current = database.getDatabaseFileName();
        database.close();
        SQLiteDatabase.deleteDatabase(new File(database.dataDirectory, current));
        activity.deleteSharedPreferences(current);
        databaseList.remove(current);
        String next = databaseList.get(0);
        database.open(next);
        dialogs.preferenceStore.setDatabaseFileName(next);
        activity.recreate();
    }
}
