/*
 * run starts a job only when instance is unset. The job calls runJob through TaskAction on the io
 * scheduler and passes the resulting string to a TaskObserver on the main thread. runJob either
 * exports the open list as XML, or rebuilds the list file from the XML file named after it. During
 * a rebuild, a .old copy lets a failed import put the previous file back. Both modes return "" on
 * success or the exception text, and busy is held for the whole job.
 */
package app.maintenance;

import android.database.sqlite.SQLiteDatabase;

import androidx.appcompat.app.AppCompatActivity;

import app.db.DatabaseAccess;
import app.db.DatabaseBackup;
import app.db.DatabaseImporter;
import app.dialog.ShoppingDialogs;
import app.task.TaskAction;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;

/**
 * Exports the open list to shopping_X.xml in the external MobileShopper folder (exportMode), or
 * rebuilds the list from that file; a failed import puts the old file back.
 */
public final class DatabaseMaintenance {
    public static DatabaseMaintenance instance;

    public final DatabaseAccess database;
    public final ShoppingDialogs dialogs;
    public final AppCompatActivity context;
    public final boolean exportMode;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public DatabaseMaintenance(DatabaseAccess database, ShoppingDialogs dialogs, AppCompatActivity context, boolean exportMode) {
        this.database = database;
        this.dialogs = dialogs;
        this.context = context;
        this.exportMode = exportMode;
    }

    public static void run(DatabaseAccess database, ShoppingDialogs dialogs, AppCompatActivity context, boolean exportMode) {
        // The call is ignored while instance is set, so two jobs never run on the database at
        // once.
        if (instance != null) return;
        instance = new DatabaseMaintenance(database, dialogs, context, exportMode);
        TaskObserver observer = new TaskObserver(3, instance);
        Observable.fromCallable(new TaskAction(3, instance)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        // The observer is kept in disposables so that delivering the job's result can be cancelled
        // through that set.
        instance.disposables.add(observer);
    }

    public String runJob() {
        database.busy = true;
        try {
            if (exportMode) {
                new DatabaseBackup(database).exportXml();
                return "";
            }
            // For example, the name shopping_1.db gives the file shopping_1.db, the backup
            // shopping_1.db.old and the import source shopping_1.xml.
            String name = database.getDatabaseFileName();
            File file = new File(database.dataDirectory, name);
            File saved = new File(file.getPath() + ".old");
            // The database is closed before its file is copied and then deleted.
            database.close();
            try {
                DatabaseAccess.copyFile(file, saved);
                // Deleting the file lets the importer build the list from scratch.
                SQLiteDatabase.deleteDatabase(file);
                try {
                    new DatabaseImporter(database.application, file.getPath(), "", name.replace(".db", ".xml")).importXml();
                } catch (Exception e) {
                    // On a failed import, the partial file is removed and the backup is copied
                    // back. The exception is then rethrown, so the outer catch turns it into the
                    // error text.
                    SQLiteDatabase.deleteDatabase(file);
                    DatabaseAccess.copyFile(saved, file);
                    throw e;
                }
            } finally {
                // This runs after success and failure alike. The backup is deleted and the list is
                // reopened by its name.
                saved.delete();
                database.open(name);
            }
            return "";
        } catch (Exception e) {
            return String.valueOf(e);
        } finally {
            database.busy = false;
        }
    }
}
