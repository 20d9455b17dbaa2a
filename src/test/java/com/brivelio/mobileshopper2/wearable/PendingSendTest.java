/*
 * Builds a one-category list holding Milk and Cheese, opens the cart tab, puts Milk back on the
 * list, and follows that change through the watch sync manager's queue to the data item sent to
 * the watch. The cart fragment is looked up again after each tab switch. The send-to-watch menu
 * item is shown only while the queue holds something. WearSyncEvent posts on the cart's event bus
 * are counted, so the send can be shown to raise none.
 */
package com.brivelio.mobileshopper2.wearable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.dialog.WearSyncEvent;

import cart.CartFragment;
import cart.TestLists;

import com.brivelio.common.data.ConstantsKt;
import com.brivelio.mobileshopper2.MobileShopper;
import com.brivelio.mobileshopper2.R;
import com.google.android.gms.wearable.DataClient;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Changes made on the phone are queued and sent to the watch from the cart menu. */
@RunWith(RobolectricTestRunner.class)
public class PendingSendTest {
    private static final String LIST = "shopping_Watch.db";
    private MobileShopper shopper;
    private CartFragment cart;
    /**
     * Counts WearSyncEvent posts once the test registers on the cart's event bus; the send must
     * leave it at zero.
     */
    private int failures;

    @Subscribe public void on(WearSyncEvent event) { failures++; }

    /**
     * Only a resumed CartFragment counts, so after switching to another tab this returns null even
     * if the manager still holds the fragment; it also returns null when no cart fragment exists.
     */
    private CartFragment findCart() {
        for (Fragment fragment : shopper.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CartFragment && fragment.isResumed()) return (CartFragment) fragment;
        }
        return null;
    }

    /**
     * Tab index 2 is the cart. The wait stores the found fragment in cart and holds until its
     * binding and list adapter exist, so later lookups on cartListView never meet a half-built
     * view.
     */
    private void openCartTab() {
        shopper.binding.mTabs.getTabAt(2).select();
        TestLists.waitFor(() -> (cart = findCart()) != null && cart.binding != null
                && cart.binding.cartListView.getAdapter() != null);
    }

    private MenuItem sendItem() {
        return shadowOf(shopper).getOptionsMenu().findItem(R.id.actionSendToWatch);
    }

    /**
     * Builds each row fresh from the adapter, with no recycled view, and matches its cartItemName
     * text; rows without that view are skipped, and -1 comes back when no row shows the name.
     */
    private int position(String name) {
        for (int i = 0; i < cart.binding.cartListView.getCount(); i++) {
            TextView text = cart.binding.cartListView.getAdapter().getView(i, null, cart.binding.cartListView)
                    .findViewById(R.id.cartItemName);
            if (text != null && name.contentEquals(text.getText())) return i;
        }
        return -1;
    }

    @Test
    public void anItemPutBackOnTheListIsSentFromTheCartMenu() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = TestLists.create(context, LIST);
        TestLists.category(db, "Dairy", "DAIRY", 0);
        TestLists.item(db, "Milk", "Dairy", 1, 1, 1, 1);
        TestLists.item(db, "Cheese", "Dairy", 1, 1, 4, 0);
        db.close();
        TestLists.use(context, LIST, true, true);
        shopper = Robolectric.buildActivity(MobileShopper.class).setup().get();
        openCartTab();
        cart.eventBus.register(this);
        WearableSyncManager watch = cart.wearableSyncManager;
        // Nothing is queued yet, so the send item starts hidden.
        assertFalse(sendItem().isVisible());

        // Milk goes from the cart back onto the list: the change is queued for the watch.
        shadowOf(cart.binding.cartListView).performItemClick(position("Milk"));
        // Pressing the dialog's positive button is what moves Milk back to the list and queues the
        // change.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestLists.waitFor(() -> sendItem().isVisible());
        assertTrue(watch.hasPending);
        assertEquals(1, watch.pendingJson.size());
        String change = (String) watch.pendingJson.get(0);
        assertTrue(change, change.contains("\"name\":\"Milk\"") && change.contains("\"needed\":1")
                && change.contains("\"in_cart\":0") && change.contains("\"stamp\""));

        // The queue goes to the watch as one data item, and is cleared.
        shadowOf(shopper).clickMenuItem(R.id.actionSendToWatch);
        // The queued entries are sent as one JSON array, so a single entry arrives as "[" + entry
        // + "]".
        TestLists.waitFor(() -> watch.pendingJson.isEmpty());
        assertEquals("[" + change + "]", DataClient.HELD.get(ConstantsKt.NEEDED_ITEMS_SEND_PATH).dataMap.getString(ConstantsKt.NEEDED_ITEMS));
        assertEquals(0, failures);
        assertFalse(watch.hasPending);
        // Leaving the cart tab and coming back rebuilds its menu; with the queue now empty, the
        // send item must stay hidden.
        shopper.binding.mTabs.getTabAt(0).select();
        TestLists.waitFor(() -> findCart() == null);
        openCartTab();
        TestLists.waitFor(() -> !sendItem().isVisible());
    }
}
