/*
 * start runs importList through TaskAction kind 2 on the io scheduler and passes its result string
 * to a TaskObserver on the main thread. Further calls are ignored while instance is set.
 * importList has DatabaseImporter write the named template into fileName in the data directory,
 * then opens that file as the current list. On any exception, the new file is deleted,
 * DatabaseAccess is asked to reopen the previous list, and the exception text is returned. busy is
 * set around the whole attempt.
 */
package app.maintenance;

import android.database.sqlite.SQLiteDatabase;

import androidx.appcompat.app.AppCompatActivity;

import app.db.DatabaseAccess;
import app.db.DatabaseImporter;
import app.dialog.ShoppingDialogs;
import app.task.TaskAction;
import app.ui.ShopperHandler;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;

/**
 * Builds the list file fileName from the bundled template assets/sources/xmlName and opens it; on
 * failure the half-built file is removed and the previous list opened again.
 */
public final class ImportListTask {
    public static ImportListTask instance;

    public final DatabaseAccess database;
    public final ShoppingDialogs dialogs;
    public final String fileName;
    public final String xmlName;
    public final AppCompatActivity context;
    public final ShopperHandler handler;
    public final int doneMessage;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public ImportListTask(DatabaseAccess database, ShoppingDialogs dialogs, String fileName, String xmlName,
                          AppCompatActivity context, ShopperHandler handler, int doneMessage) {
        this.database = database;
        this.dialogs = dialogs;
        this.fileName = fileName;
        this.xmlName = xmlName;
        this.context = context;
        this.handler = handler;
        this.doneMessage = doneMessage;
    }

    public static void start(DatabaseAccess database, ShoppingDialogs dialogs, String fileName, String xmlName,
                             AppCompatActivity context, ShopperHandler handler, int doneMessage) {
        // The call is ignored while instance is set, so only one import runs at a time.
        if (instance != null) return;
        instance = new ImportListTask(database, dialogs, fileName, xmlName, context, handler, doneMessage);
        TaskObserver observer = new TaskObserver(1, instance);
        Observable.fromCallable(new TaskAction(2, instance)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        // The observer is kept in disposables so that delivering the result can be cancelled
        // through that set.
        instance.disposables.add(observer);
    }

    public String importList() {
        File file = new File(database.dataDirectory, fileName);
        database.busy = true;
        try {
            new DatabaseImporter(database.application, file.getPath(), null, xmlName).importXml();
            // The new file is opened only after the import has completed, so the switch never
            // lands on a half-written file.
            database.open(fileName);
            return "";
        } catch (Exception e) {
            // The partial file and its side files are removed before the previous list is
            // reopened.
            SQLiteDatabase.deleteDatabase(file);
            database.reopenPrevious();
            return String.valueOf(e);
        } finally {
            // busy is cleared on success and on failure alike.
            database.busy = false;
        }
    }
}
