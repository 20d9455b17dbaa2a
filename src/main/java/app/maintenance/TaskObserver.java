/*
 * Reports the progress and outcome of one of three background database tasks to the UI, choosing
 * the task type by kind on every callback. onSubscribe stores the single upstream Disposable and
 * shows a starting status message. onNext hides the progress view and treats an empty result
 * string as success and any other string as failure, then sends a handler message or shows a
 * dialog. onComplete and onError both clear the target's disposables and null a static field on
 * the target's class. dispose and isDisposed work only through the atomic upstream reference.
 */
package app.maintenance;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.brivelio.mobileshopper2.R;

import app.db.DatabaseAccess;
import app.db.DatabaseManager;
import app.dialog.ShoppingDialogs;

import ui.ClickRunnable;
import ui.DialogAction;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.ProtocolViolationException;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Observer for a background database task; {@code kind} selects which task
 * (0, 1 or any other value) the results are reported for.
 */
public final class TaskObserver implements Observer<String>, Disposable
{
    /**
     * Selects the target type. 0 expects a CreateListTask, 1 an ImportListTask, and any other value
     * a DatabaseMaintenance, so a mismatched target fails with ClassCastException.
     */
    public final int kind;
    /**
     * Cast afresh in every callback according to kind, so the same object is used for the
     * observer's whole lifetime.
     */
    public final Object target;
    /**
     * Holds null before subscription, the upstream after onSubscribe, and the DISPOSED marker
     * after dispose; isDisposed compares against that marker by identity.
     */
    public final AtomicReference<Disposable> upstream;

    /**
     * upstream starts empty so that the first onSubscribe's compareAndSet(null, ...) succeeds.
     */
    public TaskObserver(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
        this.upstream = new AtomicReference<>();
    }

    @Override public final void dispose()
    {
        // Swaps in the DISPOSED marker and disposes whatever upstream was stored, so a later
        // onSubscribe sees DISPOSED and disposes its argument silently.
        DisposableHelper.dispose(this.upstream);
    }

    @Override public final boolean isDisposed()
    {
        // Before any subscription the reference is null, so this returns false until dispose has
        // run.
        return this.upstream.get() == DisposableHelper.DISPOSED;
    }

    @Override public final void onComplete()
    {
        // Cleanup leaves upstream untouched; kind 0 resets CreateListTask.observer while the other
        // kinds reset a field named instance.
        switch (this.kind) {
        case 0:
            ((CreateListTask)this.target).disposables.clear();
            CreateListTask.observer = null;
            return;
        case 1:
            ((ImportListTask)this.target).disposables.clear();
            ImportListTask.instance = null;
            return;
        default:
            ((DatabaseMaintenance)this.target).disposables.clear();
            DatabaseMaintenance.instance = null;
            return;
        }
    }

    /**
     * The loop retries only when the compareAndSet fails yet the reference reads null again; any
     * stored value ends the loop through the rejection path below.
     */
    @Override public final void onSubscribe(Disposable disposable)
    {
        AtomicReference<Disposable> reference = this.upstream;
        final Class<TaskObserver> observerClass = TaskObserver.class;
        do {
            if (reference.compareAndSet(null, disposable)) {
                // Reached only by the first successful subscription, so the starting status
                // message is shown once per observer.
                switch (this.kind) {
                case 0:
                    CreateListTask createTask = (CreateListTask)this.target;
                    // getClass() dereferences dialogs, so a null dialogs field throws
                    // NullPointerException before the message is shown; the same holds for each
                    // such call below.
                    createTask.dialogs.getClass();
                    ShoppingDialogs.showStatusMessage(createTask.context, 2131886210);
                    return;
                case 1:
                    ImportListTask importTask = (ImportListTask)this.target;
                    importTask.dialogs.getClass();
                    ShoppingDialogs.showStatusMessage(importTask.context, 2131886210);
                    return;
                default:
                    DatabaseMaintenance backupTask = (DatabaseMaintenance)this.target;
                    int messageId;
                    // The maintenance task shows one of two starting messages depending on
                    // exportMode.
                    if (backupTask.exportMode) {
                        messageId = 2131886237;
                    } else {
                        messageId = 2131886261;
                    }
                    backupTask.dialogs.getClass();
                    ShoppingDialogs.showStatusMessage(backupTask.context, messageId);
                    return;
                }
            } else if (reference.get() == null) {
                // continue in a do-while(true) jumps to the always-true condition, so the
                // compareAndSet is simply attempted again.
                continue;
            }

            // Already subscribed: release the new upstream and report the violation
            disposable.dispose();
            // DISPOSED means the observer was disposed before subscribing, which is not an error;
            // any other stored value means a second subscription, reported to the RxJavaPlugins
            // global handler instead of being thrown.
            if (reference.get() != DisposableHelper.DISPOSED) {
                String name;
                RxJavaPlugins.onError(new ProtocolViolationException("It is not allowed to subscribe with a(n) " + (name = observerClass.getName()) +
                        " multiple times. Please create a fresh instance of " + name +
                        " and subscribe that to the target source instead."));
            }
            return;
        } while (true);
    }

    /**
     * For all three kinds, an empty result string means success and a non-empty one means failure.
     */
    @Override public final void onNext(String result)
    {
        switch (this.kind) {
        case 0:
            CreateListTask createTask = (CreateListTask)this.target;
            createTask.dialogs.getClass();
            View progressView = createTask.context.findViewById(2131296704);
            // The progress view may be absent from the current layout. INVISIBLE keeps its space.
            if (progressView != null) {
                progressView.setVisibility(View.INVISIBLE);
            }

            // On success kind 0 sends what message 1 to the task's handler; on failure it shows a
            // dialog carrying DialogAction(2).
            if (result.isEmpty()) {
                createTask.handler.sendEmptyMessage(1);
                return;
            } else {
                DialogAction action = new DialogAction(2);
                createTask.dialogs.getClass();
                ShoppingDialogs.showConfirmDialog(createTask.context, false, 2131886243, 2131886208, action, new Object[0]);
                return;
            }
        case 1:
            ImportListTask importTask = (ImportListTask)this.target;
            importTask.dialogs.getClass();

            Context context = importTask.context;
            View importProgressView = importTask.context.findViewById(2131296704);
            if (importProgressView != null) {
                importProgressView.setVisibility(View.INVISIBLE);
            }

            if (result.isEmpty()) {
                // On import success three counts are written with putInt, for categories, units
                // and recipe categories, before the done message is sent.
                DatabaseAccess database = importTask.database;

                // The categories cursor is opened before the default settings are written, and its count
                // is read only afterwards. Every cursor here is closed once its count is passed
                // on.
                Cursor categories = database.queryOrdered("categories", "name");
                categories.moveToFirst();

                // With readAgain set to true, the defaults from R.xml.preferences are applied to
                // the preference file named by importTask.fileName even if they were applied
                // before; values already present are not overwritten.
                PreferenceManager.setDefaultValues(context, importTask.fileName, Context.MODE_PRIVATE, R.xml.preferences, true);
                database.putInt(context, 2131886541, categories.getCount());
                categories.close();

                Cursor units = database.queryOrdered("units", "sortorder");
                units.moveToFirst();

                database.putInt(context, 2131886581, units.getCount());
                units.close();

                Cursor recipeCategories = database.queryOrdered("recipecategories", "sortorder");
                recipeCategories.moveToFirst();

                database.putInt(context, 2131886567, recipeCategories.getCount());
                recipeCategories.close();

                // The message code comes from the task's doneMessage field rather than a fixed
                // number.
                importTask.handler.sendEmptyMessage(importTask.doneMessage);
            } else {
                // Import failure uses DialogAction(3), where create-list failure uses
                // DialogAction(2).
                DialogAction action = new DialogAction(3);

                importTask.dialogs.getClass();
                ShoppingDialogs.showConfirmDialog(importTask.context, false, 2131886243, 2131886208, action, new Object[0]);
            }
            return;
        default:

            DatabaseMaintenance backupTask = (DatabaseMaintenance)this.target;

            backupTask.dialogs.getClass();
            View backupProgressView = backupTask.context.findViewById(2131296704);
            if (backupProgressView != null) {
                backupProgressView.setVisibility(View.INVISIBLE);
            }

            boolean succeeded = result.isEmpty();

            // Stays null when manager.database is null, and is then passed as the dialog's only
            // format argument.
            String xmlFileName = null;

            DatabaseManager manager = backupTask.database;

            boolean exportMode = backupTask.exportMode;

            if (succeeded) {
                int messageId;
                if (exportMode) {
                    messageId = 2131886238;
                } else {
                    messageId = 2131886263;
                }

                ClickRunnable action;
                // Only a non-export success gets a click action, ClickRunnable(21, backupTask); a
                // successful export's dialog has none.
                if (exportMode) {
                    action = null;
                } else {
                    action = new ClickRunnable(21, backupTask);
                }

                if (manager.database != null) {
                    // replace swaps every occurrence, so "list.db" becomes "list.xml" and
                    // "a.db.db" becomes "a.xml.xml".
                    xmlFileName = manager.getDatabaseFileName().replace(".db", ".xml");
                }

                backupTask.dialogs.getClass();
                ShoppingDialogs.showConfirmDialog(backupTask.context, true, 2131886617, messageId, action, new Object[]{xmlFileName});
                return;
            }

            // The failure path repeats the file-name lookup but picks failure messages and never
            // attaches an action.
            int messageId;
            if (exportMode) {
                messageId = 2131886234;
            } else {
                messageId = 2131886258;
            }

            if (manager.database != null) {
                xmlFileName = manager.getDatabaseFileName().replace(".db", ".xml");
            }

            backupTask.dialogs.getClass();
            ShoppingDialogs.showConfirmDialog(backupTask.context, false, 2131886243, messageId, null, new Object[]{xmlFileName});
        }
    }

    @Override public final void onError(Throwable error)
    {
        // Performs the same cleanup as onComplete; the cases are listed in a different order but
        // each kind reaches the matching branch.
        switch (this.kind) {
        default:
            ((DatabaseMaintenance)this.target).disposables.clear();
            DatabaseMaintenance.instance = null;
            return;
        case 1:
            ((ImportListTask)this.target).disposables.clear();
            ImportListTask.instance = null;
            return;
        case 0:
            ((CreateListTask)this.target).disposables.clear();
            CreateListTask.observer = null;
        }
    }
}
