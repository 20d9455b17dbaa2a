/*
 * Handles two callbacks for the MobileShopper activity. On window insets it compares the visible
 * display frame with the full window size and pads the root view on the one side given by the
 * rotation, returning the insets unchanged. On a RESULT_OK activity result it shows the crash
 * reporting opt-in dialog unless the preference store already holds true under its consent key.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.brivelio.mobileshopper2.MobileShopper;

import app.dialog.TermsDialog;

import app.shopper.PreferenceStore;

import java.util.Objects;

public final class ShopperWindowListener
        implements OnApplyWindowInsetsListener, ActivityResultCallback<ActivityResult> {
    public final MobileShopper activity;

    public ShopperWindowListener(MobileShopper shopper) {
        activity = shopper;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        MobileShopper shopper = activity;
        Display display = shopper.getDisplay();
        // getDisplay can return null; this makes that fail here with NullPointerException instead
        // of later at getRotation.
        Objects.requireNonNull(display);
        Rect newDisplayRect = new Rect();
        WindowManager windowManager = shopper.getWindowManager();
        View decorView = shopper.getWindow().getDecorView();
        DisplayMetrics realMetrics;
        int width, height;

        // get window rect
        decorView.getWindowVisibleDisplayFrame(newDisplayRect);

        // get window metrics
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From API 30 the full window size comes from the current window metrics. Older
            // versions use the display's real metrics, which include the system bar areas.
            Rect windowRect = windowManager.getCurrentWindowMetrics().getBounds();

            width = windowRect.width();
            height = windowRect.height();
        }
        else {
            realMetrics = new DisplayMetrics();

            windowManager.getDefaultDisplay().getRealMetrics(realMetrics);

            width = realMetrics.widthPixels;
            height = realMetrics.heightPixels;
        }

        // set padding
        int statusBarSize;
        int navigationBarSize;

        // Surface rotation: 1 = 90, 2 = 180, 3 = 270 degrees
        switch (display.getRotation()) {
            case Surface.ROTATION_90:
                // At 90 degrees the bar is on the right. For example, a width of 2400 with a frame
                // right edge at 2280 gives a right padding of 120.
                navigationBarSize = width - newDisplayRect.right;

                // Each branch sets one side and zeros the other three, so padding from an earlier
                // rotation is cleared.
                shopper.binding.root.setPadding(0, 0, navigationBarSize, 0);
                break;
            case Surface.ROTATION_180:
                // At 180 degrees the frame's top edge is used directly as the top padding.
                statusBarSize = newDisplayRect.top;

                shopper.binding.root.setPadding(0, statusBarSize, 0, 0);
                break;
            case Surface.ROTATION_270:
                // At 270 degrees the frame's left edge is the left padding.
                navigationBarSize = newDisplayRect.left;

                shopper.binding.root.setPadding(navigationBarSize, 0, 0, 0);
                break;
            default:
                // Rotation 0 and any unmatched value pad the bottom. For example, a height of 2400
                // with a frame bottom at 2280 gives a bottom padding of 120.
                statusBarSize = height - newDisplayRect.bottom;

                shopper.binding.root.setPadding(0, 0, 0, statusBarSize);
        }

        // The insets are returned as received; only the padding is changed.
        return windowInsets;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        MobileShopper shopper = activity;

        // Only Activity.RESULT_OK leads to the opt-in check.
        if (result.getResultCode() == Activity.RESULT_OK) {
            PreferenceStore store = shopper.preferenceStore;
            String key = store.consentAskedKey;

            // Display crash reporting opt-in dialog
            if (!store.preferences.getBoolean(key, false)) {
                new TermsDialog().show(shopper.getSupportFragmentManager(), "CrashReportingOptInDialog");
            }
        }
    }
}
