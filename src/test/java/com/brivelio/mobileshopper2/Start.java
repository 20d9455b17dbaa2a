/*
 * Builds the main activity and plays out any page it opened for a result: the page's activity is
 * built from that intent's class, finished, and its result handed back. The decor view is then
 * drawn into an ARGB bitmap and written as a PNG. The action bar's title and subtitle, each tab
 * (with the selected one marked), the rows of each resumed fragment's list and the tags of dialog
 * fragments are printed in that order.
 */
package com.brivelio.mobileshopper2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, under Robolectric: starts the application and the launcher, lets the main
 * looper settle, saves the window as target/start.png and prints what the main screen shows.
 * Run it with the README's start command; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        MobileShopper shopper = Robolectric.buildActivity(MobileShopper.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A page the launcher opens for a result (the version history) is shown and closed, and
        // its result handed back, as the system would.
        ShadowActivity.IntentForResult page = shadowOf(shopper).getNextStartedActivityForResult();
        // page is null when the launcher opened nothing for a result, and then the screen is
        // captured as it is.
        if (page != null) {
            System.out.println("Page: " + page.intent.getComponent().getShortClassName() + " "
                    + page.intent.getStringExtra("LOCAL_URL"));
            // The class named by the intent's component is loaded by name, and asSubclass throws
            // if that class is not an Activity.
            Activity shown = Robolectric.buildActivity(Class.forName(page.intent.getComponent()
                    .getClassName()).asSubclass(Activity.class), page.intent).setup().get();
            shown.finish();
            // The page's own result code and data are passed back, so the launcher reacts to what
            // the page set; an activity that never sets a result reports RESULT_CANCELED.
            shadowOf(shopper).receiveResult(page.intent, shadowOf(shown).getResultCode(),
                    shadowOf(shown).getResultIntent());
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        View root = shopper.getWindow().getDecorView();
        // The decor view must already be laid out, because a width or height of zero makes
        // createBitmap throw; NATIVE graphics mode is what makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the target directory must
        // exist or the stream cannot be opened.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        System.out.println("Title: " + shopper.getSupportActionBar().getTitle()
                + " / " + shopper.getSupportActionBar().getSubtitle());
        TabLayout tabs = shopper.binding.mTabs;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab " + i + ": " + tabs.getTabAt(i).getText()
                    + (tabs.getSelectedTabPosition() == i ? "  (shown)" : ""));
        }
        for (Fragment fragment : shopper.getSupportFragmentManager().getFragments()) {
            // Fragments that are not resumed, such as off-screen pager pages, and fragments
            // without a view are skipped.
            if (fragment.isResumed() && fragment.getView() != null) {
                // The list is looked for in three ways in turn: by the standard list id, as a
                // ListFragment's own list, and then as the first ListView anywhere in the
                // fragment's view.
                ListView list = fragment.getView().findViewById(android.R.id.list);
                if (list == null && fragment instanceof ListFragment) list = ((ListFragment) fragment).getListView();
                if (list == null) list = findList(fragment.getView());
                for (int i = 0; list != null && i < list.getCount(); i++) {
                    // Asking the adapter for a fresh row, with no recycled view, prints every row
                    // and not just those laid out on screen.
                    View row = list.getAdapter().getView(i, null, list);
                    System.out.println("  row " + i + ": " + texts(row));
                }
            }
        }
        for (Fragment fragment : shopper.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof androidx.fragment.app.DialogFragment) {
                System.out.println("Dialog shown: " + fragment.getTag());
            }
        }
    }

    private static ListView findList(View view) {
        // The search is depth first and counts the view itself, so the first ListView met in that
        // order is returned.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String texts(View view) {
        // A TextView gives its text even when that text is empty, and any other leaf view gives
        // "".
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = texts(group.getChildAt(i));
                // Empty parts are dropped and the rest are joined with " | ", e.g. children
                // showing "Milk", "" and "2" give "Milk | 2".
                if (!text.isEmpty()) out.append(out.length() > 0 ? " | " : "").append(text);
            }
        }
        return out.toString();
    }
}
