/*
 * Opens About and Help from the main activity's options menu and follows the intents they start
 * into WebLocal and WebHelp, checking the asset page each WebView loaded. About's version line and
 * the clickable span in its changelog text are read from the dialog on screen.
 */
package com.brivelio.mobileshopper2.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.brivelio.mobileshopper2.MobileShopper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** About from the menu with the version and its version-history link, and Help. */
@RunWith(RobolectricTestRunner.class)
public class AboutHelpTest {

    private static MobileShopper start() {
        MobileShopper shopper = Robolectric.buildActivity(MobileShopper.class).setup().get();
        // Idling runs whatever the launch posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // Drops any activity the launch itself started for a result, so later
        // getNextStartedActivity calls see only what the menu clicks start.
        shadowOf(shopper).getNextStartedActivityForResult();
        return shopper;
    }

    @Test
    public void aboutShowsTheVersionAndItsLinkOpensTheVersionHistory() {
        MobileShopper shopper = start();
        shadowOf(shopper).clickMenuItem(2131296587);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment about = (DialogFragment) shopper.getSupportFragmentManager().findFragmentByTag("ABOUT_DIALOG");
        TextView version = about.getDialog().findViewById(2131296344);
        // The version view's own text is a format filled in with the version; ResourcesTest checks
        // that it takes one argument.
        assertEquals("Version 2.0 (200)", version.getText().toString());

        TextView changelog = about.getDialog().findViewById(2131296870);
        Spanned text = (Spanned) changelog.getText();
        // The first clickable span in the changelog text is the version-history link, and clicking
        // it starts WebLocal.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(changelog);
        Intent page = shadowOf(shopper).getNextStartedActivity();
        assertEquals(WebLocal.class.getName(), page.getComponent().getClassName());
        WebLocal local = Robolectric.buildActivity(WebLocal.class, page).setup().get();
        assertEquals("file:///android_asset/web/versionhistory.html",
                shadowOf(findWebView(local)).getLastLoadedUrl());
        // WebLocal sets RESULT_OK when it opens the page.
        assertEquals(Activity.RESULT_OK, shadowOf(local).getResultCode());
    }

    @Test
    public void helpOpensTheHelpPage() {
        MobileShopper shopper = start();
        shadowOf(shopper).clickMenuItem(2131296593);
        Intent page = shadowOf(shopper).getNextStartedActivity();
        assertEquals(WebHelp.class.getName(), page.getComponent().getClassName());
        WebHelp help = Robolectric.buildActivity(WebHelp.class, page).setup().get();
        assertEquals("file:///android_asset/web/help.html", shadowOf(findWebView(help)).getLastLoadedUrl());
    }

    /**
     * Expects the page activity's content view to hold the WebView as its first child.
     */
    private static WebView findWebView(Activity activity) {
        return (WebView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
