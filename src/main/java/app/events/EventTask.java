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

    public EventTask(Object f, int k, Object s) {
        kind = k;
        first = f;
        second = s;
    }

    @Override
    public boolean onPreferenceClick(Preference p) {
        // Handles a preference click by showing a choice dialog, with an ActionRunnable of kind 10
        // passed to it.
        SettingsFragment frag = (SettingsFragment) first;
        ShoppingDialogs sDialogs = frag.dialogs;
        AppCompatActivity settings = (AppCompatActivity) second;
        ActionRunnable runnable = new ActionRunnable(frag, 10, settings);
        // getClass() throws on null, so a missing dialogs field fails here.
        sDialogs.getClass();
        ShoppingDialogs.showChoiceDialog(settings, 2131886228, 2131886229, 2131886424, runnable);
        return true;
    }

    @Override
    public void onComplete(Task task) {
        // End of a send to the wearable: first is the WearableSyncManager, second the service
        // or the bus.
        WearableSyncManager wshDef = (WearableSyncManager) first;
        boolean successful = task.isSuccessful();
        // The pending-changes send (WearableSyncManager.sendPending) passes the bus itself.
        Bus listener = second instanceof Bus ? (Bus) second : ((DataLayerListenerService) second).eventBus;
        // A cancelled or failed send is told on the bus the same way.
        if (!successful) {
            listener.post(new WearSyncEvent());
        }
        wshDef.pendingJson.clear();
        wshDef.hasPending = false;
    }
}
