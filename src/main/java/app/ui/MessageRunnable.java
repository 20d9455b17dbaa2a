/*
 * Defers a snackbar on the activity into a Runnable, so the message shows whenever the runnable is
 * run; the text comes from one of two string resources.
 */
package app.ui;

import com.brivelio.mobileshopper2.MobileShopper;

import app.dialog.ShoppingDialogs;

/**
 * Shows one of two snackbar messages on shopper: variant 0 picks the first, any other value the
 * second.
 */
public final class MessageRunnable implements Runnable {
    public final int variant;
    public final MobileShopper shopper;

    public MessageRunnable(MobileShopper shopper, int variant) {
        this.variant = variant;
        this.shopper = shopper;
    }

    @Override
    public final void run() {
        ShoppingDialogs dialogs;

        switch (variant) {
            case 0:
                dialogs = shopper.dialogs;
                // getClass() only throws NullPointerException when shopper.dialogs is null, since
                // showSnackbar is called statically.
                dialogs.getClass();
                ShoppingDialogs.showSnackbar(shopper, shopper.getString(2131886615));
                break;
            // Every variant other than 0, negatives included, lands here.
            default:
                dialogs = shopper.dialogs;
                dialogs.getClass();
                ShoppingDialogs.showSnackbar(shopper, shopper.getString(2131886616));
        }
    }
}
