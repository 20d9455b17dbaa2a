package app.ui;

import com.brivelio.mobileshopper2.MobileShopper;

import app.dialog.ShoppingDialogs;

/**
 * Shows one of two snackbar messages on the activity held by activityRef: variant 0 picks the
 * first, any other value the second.
 */
public final class MessageRunnable implements Runnable {
    public final int variant;
    public final MobileShopper activityRef;

    public MessageRunnable(MobileShopper activity, int variant) {
        this.variant = variant;
        this.activityRef = activity;
    }

    @Override
    public final void run() {
        MobileShopper shopper;
        ShoppingDialogs dialogs;

        switch (variant) {
            case 0:
                shopper = activityRef;

                dialogs = shopper.dialogs;
                // Throws NullPointerException if dialogs is null; showSnackbar itself is static.
                dialogs.getClass();
                ShoppingDialogs.showSnackbar(shopper, shopper.getString(2131886615));
                break;
            default:
                shopper = activityRef;

                dialogs = shopper.dialogs;
                dialogs.getClass();
                ShoppingDialogs.showSnackbar(shopper, shopper.getString(2131886616));
        }
    }
}
