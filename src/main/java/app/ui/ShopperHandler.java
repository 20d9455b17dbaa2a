/*
 * Handler with two fixed modes chosen by constructor. Mode 0 runs on the main looper and turns
 * message codes 0 to 3 into actions on a weakly held activity: refresh, save the database file
 * name and recreate, or show a snackbar. Mode 1 forwards dialog button clicks to the listener
 * carried in the message and dismisses dialogs on request.
 */
package app.ui;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brivelio.mobileshopper2.MobileShopper;

import app.dialog.ShoppingDialogs;

import java.lang.ref.WeakReference;

public final class ShopperHandler extends Handler {
    /** The activity in mode 0, the dialog passed to click listeners in mode 1. */
    public WeakReference shopperRef;
    public final int mode;

    /**
     * Uses the no-argument Handler constructor, so it binds to the creating thread's looper, and
     * leaves shopperRef null; it must be set before a click message (what -3 to -1) is handled.
     */
    public ShopperHandler() {
        mode = 1;
    }

    /**
     * The weak reference lets a collected activity go; messages that arrive after that are dropped
     * silently.
     */
    public ShopperHandler(MobileShopper shopper) {
        super(Looper.getMainLooper());

        mode = 0;
        shopperRef = new WeakReference(shopper);
    }

    @Override
    public final void handleMessage(Message message) {
        ShoppingDialogs dialogs;

        switch (mode) {
            case 0:
                var shopper = (MobileShopper) shopperRef.get();

                if (shopper != null) {
                    switch (message.what) {
                        case 0:
                            shopper.refresh();
                            break;
                        // save the state, then recreate the activity
                        case 1:
                            // Persists the current database file name in the preference store
                            // before recreate.
                            shopper.preferenceStore.setDatabaseFileName(shopper.database.getDatabaseFileName());
                            shopper.recreate();
                            break;
                        case 2:
                            dialogs = shopper.dialogs;
                            dialogs.getClass();
                            ShoppingDialogs.showSnackbar(shopper,
                                    shopper.getString(2131886148));
                            break;
                        // the message object is the text to show
                        case 3:
                            dialogs = shopper.dialogs;
                            // message.obj must be a String here, or the cast throws
                            // ClassCastException.
                            String errorMsg = (String) message.obj;
                            dialogs.getClass();
                            ShoppingDialogs.showSnackbar(shopper, errorMsg);
                    }
                }
                break;
            default:
                switch (message.what) {
                    // -3, -2 and -1 are DialogInterface.BUTTON_NEUTRAL, BUTTON_NEGATIVE and
                    // BUTTON_POSITIVE. The listener in obj gets the referenced dialog and that
                    // button value.
                    case -3:
                    case -2:
                    case -1:
                        ((DialogInterface.OnClickListener) message.obj)
                                .onClick((DialogInterface) shopperRef.get(), message.what);
                        break;
                    // Dismisses the dialog carried in obj; any other what value is ignored in this
                    // mode.
                    case 1:
                        ((DialogInterface) message.obj).dismiss();
                }
        }
    }
}
