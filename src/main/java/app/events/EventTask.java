package app.events;

import app.dialog.ShoppingDialogs;
import app.dialog.WearSyncEvent;
import app.dispatch.ActionRunnable;
import app.shopper.SettingsFragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.brivelio.mobileshopper2.wearable.DataLayerListenerService;
import com.brivelio.mobileshopper2.wearable.WearableSyncManager;
import com.squareup.otto.Bus;

/**
 * Serves two callback interfaces: the Settings "send database" click (first the SettingsFragment,
 * second its activity) and the end of a send to the wearable (first the WearableSyncManager, second
 * the DataLayerListenerService or the bus). Each method casts first and second to the types it expects.
 */
public final class EventTask implements OnCompleteListener, Preference.OnPreferenceClickListener {

    public final int kind;
    public final Object first, second;

    public EventTask(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean onPreferenceClick(Preference p) {
        // Handles a preference click by showing a choice dialog, with an ActionRunnable of kind 10
        // passed to it.
        SettingsFragment fragment = (SettingsFragment) first;
        ShoppingDialogs dialogs = fragment.dialogs;
        AppCompatActivity activity = (AppCompatActivity) second;
        ActionRunnable runnable = new ActionRunnable(fragment, 10, activity);
        // getClass() throws on null, so a missing dialogs field fails here.
        dialogs.getClass();
        ShoppingDialogs.showChoiceDialog(activity, 2131886228, 2131886229, 2131886424, runnable);
        return true;
    }

    @Override
    public void onComplete(Task task) {
        // End of a send to the wearable: first is the WearableSyncManager, second the service
        // or the bus.
        WearableSyncManager syncManager = (WearableSyncManager) first;
        boolean successful = task.isSuccessful();
        // The pending-changes send (WearableSyncManager.sendPending) passes the bus itself.
        Bus bus = second instanceof Bus ? (Bus) second : ((DataLayerListenerService) second).eventBus;
        // A cancelled or failed send is told on the bus the same way.
        if (!successful) {
            bus.post(new WearSyncEvent());
        }
        syncManager.pendingJson.clear();
        syncManager.hasPending = false;
    }
}
