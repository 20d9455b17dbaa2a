/*
 * Robolectric tests of the search screen and of the search suggestion provider. setUp writes two
 * list files: the test list holds Pears, Bananas and Milk, and the other list holds only Apricots.
 * The test list is then made current. The search helpers start SearchActivity from a search or
 * view intent, wait until its result fragment has an adapter, and read the names its rows show.
 * suggest queries the provider directly through the content resolver.
 */
package app.search;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.popup.QuickActionPopup;

import cart.TestLists;

import com.brivelio.common.data.CategoryId;
import com.brivelio.mobileshopper2.R;
import com.brivelio.mobileshopper2.misc.CustomSuggestionProvider;
import com.brivelio.mobileshopper2.search.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static cart.TestLists.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search results and suggestions. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private static final String LIST = "shopping_Test.db";
    private static final String OTHER = "shopping_Other.db";
    /**
     * The provider's class name serves as the content authority; the limit caps the number of
     * suggestion rows asked for.
     */
    private static final Uri SUGGEST = Uri.parse("content://" + CustomSuggestionProvider.class.getName() + "/search_suggest_query?limit=50");
    private Context context;
    private SearchListFragment results;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = TestLists.create(context, LIST);
        TestLists.category(db, "Produce", "FRUITS", 0);
        TestLists.category(db, "Dairy", "DAIRY", 1);
        TestLists.item(db, "Pears", "Produce", 0, 1, 0, 0);
        TestLists.item(db, "Bananas", "Produce", 0, 1, 0, 0);
        TestLists.item(db, "Milk", "Dairy", 0, 1, 0, 0);
        db.close();
        db = TestLists.create(context, OTHER);
        TestLists.category(db, "Produce", "FRUITS", 0);
        TestLists.item(db, "Apricots", "Produce", 0, 1, 0, 0);
        db.close();
        // Makes the test list the one the app opens, with both extra options off.
        TestLists.use(context, LIST, false, false);
    }

    /** Runs a created search screen until its results are loaded. */
    private void search(ActivityController<SearchActivity> controller) {
        // The controller must already be created; this runs the rest of the lifecycle, and the
        // results fragment is hosted in the content view.
        SearchActivity activity = controller.start().postCreate(null).resume().visible().get();
        results = (SearchListFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Results arrive only after loading, so the helper waits until an adapter is set.
        TestLists.waitFor(() -> results.getListAdapter() != null);
    }

    private void search(String query) {
        search(Robolectric.buildActivity(SearchActivity.class,
                new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query)).create());
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = results.getListAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built from the adapter and its name view read, so the order is the
            // adapter's order.
            names.add(((TextView) adapter.getView(i, null, results.getListView()).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    private Cursor suggest(String typed) {
        // The typed text goes in as the only selection argument.
        return context.getContentResolver().query(SUGGEST, null, " ?", new String[]{typed}, null);
    }

    @Test
    public void theSearchIntentListsTheMatchingItems() {
        search("a");

        // "a" matches Pears and Bananas but not Milk, and the results list Bananas first.
        assertEquals(Arrays.asList("Bananas", "Pears"), names());
        // No match: the empty list.
        search("zzz");
        assertEquals(0, results.getListAdapter().getCount());
    }

    @Test
    public void suggestionsComeFromTheCurrentList() {
        // "an" matches only Bananas. Its row carries the category as a second text line, the typed
        // text as the query, the list's file name as extra data and the category's icon.
        try (Cursor c = suggest("an")) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Bananas", c.getString(c.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
            assertEquals("Produce", c.getString(c.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_2)));
            assertEquals("an", c.getString(c.getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY)));
            assertEquals(LIST, c.getString(c.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA)));
            assertEquals(CategoryId.FRUITS.getIconResId(), c.getInt(c.getColumnIndex(SearchManager.SUGGEST_COLUMN_ICON_1)));
        }
        // No match and no typed text give no suggestions.
        assertNull(suggest("zzz"));
        assertNull(suggest(""));
    }

    @Test
    public void aListThatCannotBeOpenedGivesNoSuggestions() {
        // A file from a newer version of the app cannot be opened.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(LIST).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // A version above any the app knows makes the file unopenable, and the provider then
        // returns no cursor.
        db.setVersion(Integer.MAX_VALUE);
        db.close();

        assertNull(suggest("an"));
    }

    @Test
    public void aChosenSuggestionShowsResultsFromItsList() {
        // A view intent like the one a chosen suggestion sends, with the extra data naming the
        // other list.
        Intent view = new Intent(Intent.ACTION_VIEW).putExtra(SearchManager.QUERY, "a")
                .putExtra(SearchManager.EXTRA_DATA_KEY, OTHER);
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, view).create();
        // The activity first opens the test list, so the check below shows that the intent's list
        // replaces it.
        controller.get().database.open(LIST);

        search(controller);

        assertEquals(Arrays.asList("Apricots"), names());
        // After the search the activity's database is the list named in the intent.
        assertEquals(OTHER, controller.get().database.getDatabaseFileName());
    }

    @Test
    public void tappingAResultOpensItsPopupActions() {
        search("a");
        ListView list = results.getListView();
        // The tap is made at the index where Bananas is shown.
        shadowOf(list).performItemClick(names().indexOf("Bananas"));

        QuickActionPopup popup = results.popup;
        assertTrue(popup.window.isShowing());
        // The "needed" action puts the item on the list.
        String needed = context.getString(R.string.needed_menu_item_label);
        assertTrue(clickTitled(popup.itemContainer, needed));

        // The file is read directly to confirm that the popup action stored needed = 1.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(LIST).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT needed FROM items WHERE name = 'Bananas'", null)) {
            c.moveToFirst();
            assertEquals(1, c.getInt(0));
        } finally {
            db.close();
        }
    }

    /**
     * Depth-first search for the first clickable view group showing the title; it returns that
     * view's performClick result. A clickable child that does not match is still searched, and
     * false means no match was found.
     */
    private static boolean clickTitled(View view, String title) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.isClickable() && child instanceof ViewGroup && shows(child, title)) return child.performClick();
                if (clickTitled(child, title)) return true;
            }
        }
        return false;
    }
}
