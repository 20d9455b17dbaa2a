/*
 * Runs MobileShopper's start-up under Robolectric. On a first start the launcher opens a page for
 * a result, and the crash-reporting dialog appears only after that result comes back; the button
 * clicked in it decides whether Crashlytics collection is on. The tests also read the tab pages'
 * fragments by pager tag, check that an older list file in the databases directory is upgraded at
 * start, and check where the category items screen's content sits relative to its action bar.
 */
package com.brivelio.mobileshopper2;

import static cart.TestLists.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import app.categories.CategoryListFragment;
import app.recipe.ui.RecipeListFragment;
import cart.CartFragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MobileShopperTest {

    private static void idle() {
        // Runs every main-looper task that is due now, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstStartShowsHistoryThenConsentThenTheDefaultListAndASecondStartNeither() throws Exception {
        ActivityController<MobileShopper> controller = Robolectric.buildActivity(MobileShopper.class).setup();
        MobileShopper shopper = controller.get();
        idle();
        // The shadow hands back the next activity started for a result, or null when none was
        // started, which the second start relies on.
        ShadowActivity.IntentForResult page = shadowOf(shopper).getNextStartedActivityForResult();
        assertEquals("file:///android_asset/web/versionhistory.html", page.intent.getStringExtra("LOCAL_URL"));
        // The dialog must not appear while the page is still open.
        assertNull(shopper.getSupportFragmentManager().findFragmentByTag("CrashReportingOptInDialog"));

        // Delivers RESULT_OK to the activity as if the page had closed; that is what lets the
        // dialog appear.
        shadowOf(shopper).receiveResult(page.intent, Activity.RESULT_OK, null);
        idle();
        DialogFragment terms = (DialogFragment) shopper.getSupportFragmentManager().findFragmentByTag("CrashReportingOptInDialog");
        terms.getDialog().findViewById(2131296894).performClick();
        idle();
        // Clicking this view in the dialog is expected to turn collection on.
        assertTrue(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled());
        assertEquals("Groceries", shopper.getSupportActionBar().getSubtitle());

        // The pages are looked up by the tags "f0", "f1" and "f2", one for each pager position.
        CategoryListFragment categories = (CategoryListFragment) shopper.getSupportFragmentManager().findFragmentByTag("f0");
        ListView categoryList = categories.getView().findViewById(2131296554);
        // The category list is filled in the background, so the test polls for rows instead of
        // checking once.
        waitFor(() -> categoryList.getCount() > 0);
        // Passing false switches page without animation; the idle that follows creates and
        // attaches the page's fragment.
        shopper.binding.mViewPager.setCurrentItem(1, false);
        idle();
        RecipeListFragment recipes = (RecipeListFragment) shopper.getSupportFragmentManager().findFragmentByTag("f1");
        waitFor(() -> ((ListView) recipes.binding.list).getCount() > 0);
        shopper.binding.mViewPager.setCurrentItem(2, false);
        idle();
        CartFragment cart = (CartFragment) shopper.getSupportFragmentManager().findFragmentByTag("f2");
        assertEquals(View.VISIBLE, cart.binding.cartPlaceholderView.getVisibility());
        // Closing the first activity fully makes the next build a true second start that reads
        // what the first one stored.
        controller.pause().stop().destroy();

        MobileShopper again = Robolectric.buildActivity(MobileShopper.class).setup().get();
        idle();
        assertNull(shadowOf(again).getNextStartedActivityForResult());
        assertNull(again.getSupportFragmentManager().findFragmentByTag("CrashReportingOptInDialog"));
    }

    @Test
    public void aStartAfterAnUpdateUpgradesEveryListAndDecliningLeavesCrashReportingOff() throws Exception {
        // Asking for any database path is only a way to reach the databases directory; no file
        // named "x" is made.
        File databases = RuntimeEnvironment.getApplication().getDatabasePath("x").getParentFile();
        File other = new File(databases, "shopping_Old.db");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(other, null);
        // Marking the file as schema version 15 makes it an old list that start-up must upgrade.
        db.setVersion(15);
        db.close();

        // Collection starts off, so the final assertion shows that the other button did not turn
        // it on.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
        MobileShopper shopper = Robolectric.buildActivity(MobileShopper.class).setup().get();
        idle();
        db = SQLiteDatabase.openDatabase(other.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Read-only access is enough to see that start-up raised this list, which is not the
        // current one, to version 200.
        assertEquals(200, db.getVersion());
        db.close();
        ShadowActivity.IntentForResult page = shadowOf(shopper).getNextStartedActivityForResult();
        shadowOf(shopper).receiveResult(page.intent, Activity.RESULT_OK, null);
        idle();
        DialogFragment terms = (DialogFragment) shopper.getSupportFragmentManager().findFragmentByTag("CrashReportingOptInDialog");
        // This is a different view in the same dialog from the one the first test clicks.
        terms.getDialog().findViewById(2131296648).performClick();
        idle();
        assertFalse(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled());
        assertNotNull(shopper.getSupportActionBar());
    }

    @Test
    public void anEdgeToEdgeScreenKeepsItsContentBelowTheActionBar() {
        MobileShopper shopper = Robolectric.buildActivity(MobileShopper.class).setup().get();
        idle();
        // The extras give the screen a category name and id to show.
        android.content.Intent intent = new android.content.Intent(shopper, com.brivelio.mobileshopper2.categoryitems.CategoryItemsListActivity.class)
                .putExtra("CATEGORY_NAME", "Dairy").putExtra("CATEGORY_ID", "DAIRY");
        Activity items = Robolectric.buildActivity(com.brivelio.mobileshopper2.categoryitems.CategoryItemsListActivity.class, intent).setup().get();
        idle();
        int[] bar = new int[2];
        int[] filter = new int[2];
        View barView = items.getWindow().getDecorView().findViewById(androidx.appcompat.R.id.action_bar_container);
        barView.getLocationInWindow(bar);
        items.findViewById(R.id.filter).getLocationInWindow(filter);
        // getLocationInWindow fills [x, y], and the filter's top must be at or below the bar's
        // bottom edge; for example, a bar at y 0 with height 56 needs the filter at y 56 or more.
        assertTrue(filter[1] >= bar[1] + barView.getHeight());
    }
}
