package app.ui;

import b0.W_2;

import com.brivelio.mobileshopper2.MobileShopper;

import app.dialog.ShoppingDialogs;

/**
 * Shows one of two snackbar messages on the activity held by activityRef: variant 0 picks the
 * first, any other value the second.
 */
public final class MessageRunnable implements Runnable {
    public final int variant;
    public final W_2 activityRef;

    public MessageRunnable(W_2 activity, int variant) {
        this.variant = variant;
        this.activityRef = activity;
    }

    @Override
    public final void run() {
        MobileShopper shopper;
        ShoppingDialogs dialogs;

        switch (variant) {
            case 0:
                shopper = (MobileShopper) activityRef.p;

                dialogs = shopper.dialogs;
                // Throws NullPointerException if dialogs is null; showSnackbar itself is static.
                dialogs.getClass();
                ShoppingDialogs.showSnackbar(shopper, shopper.getString(2131886615));
                break;
            default:
                shopper = (MobileShopper) activityRef.p;

                dialogs = shopper.dialogs;
                dialogs.getClass();
                ShoppingDialogs.showSnackbar(shopper, shopper.getString(2131886616));
        }
    }
}
