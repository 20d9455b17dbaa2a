/*
 * Exercises the aisles and units screens by opening them from the settings screen and then acting
 * on them as a user would. The tests tap rows, pick popup actions, fill in dialogs, and drag rows
 * with a long press followed by a single lift. Results are read back through the screen's
 * DatabaseAccess in sortorder order. The list count is polled with waitFor, because each change
 * reloads the list in the background. The aisle test also starts the main activity, to see that
 * the cart's category headers follow the new order.
 */
package com.brivelio.mobileshopper2.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.db.DatabaseAccess;
import app.shopper.SettingsFragment;
import app.shopper.UnitsFragment;

import com.brivelio.mobileshopper2.MobileShopper;
import com.brivelio.mobileshopper2.R;
import com.brivelio.widgets.DragNDropListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static app.shopper.SettingsScreenTest.nextStarted;
import static app.shopper.SettingsScreenTest.openSettings;
import static cart.TestLists.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The aisles and units screens, opened from the settings screen's entries. */
@RunWith(RobolectricTestRunner.class)
public class AislesUnitsTest {

    private static <T extends Activity> T openEntry(String key, Class<T> screen) {
        SettingsFragment settings = openSettings();
        settings.findPreference(key).performClick();
        // The screen is built from the intent the settings activity actually started, so it gets
        // the same extras as in the app; the idle then lets its start-up work run.
        T activity = Robolectric.buildActivity(screen, nextStarted(settings.requireActivity(), screen.getName())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static List<String> column(DatabaseAccess db, String table) {
        List<String> names = new ArrayList<>();
        // queryOrdered sorts by sortorder, so an index in the returned list is the row's place on
        // screen; try-with-resources closes the cursor.
        try (Cursor cursor = db.queryOrdered(table, "sortorder")) {
            while (cursor.moveToNext()) names.add(cursor.getString(cursor.getColumnIndex("name")));
        }
        return names;
    }

    /** The laid-out row at a position (the list is tall enough to hold every row). */
    private static View row(ListView list, int position) {
        // Measuring and laying out at a fixed 480 by 2000 makes the ListView create its child
        // views. getChildAt counts from the first visible child, which equals the adapter position
        // only because every row fits.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.getChildAt(position);
    }

    /** Tap a row. */
    private static void tap(ListView list, int position) {
        // performItemClick calls the list's item click listener with the row's view and id, as a
        // tap would.
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
    }

    /** Long press on one row, lift the finger over another. */
    private static void drag(ListView list, int from, int to) {
        View target = row(list, to);
        // The finger lifts at the target row's vertical middle, e.g. a row with top 96 and height
        // 48 gives y = 120.
        drop(list, from, target.getTop() + target.getHeight() / 2f);
    }

    private static void drop(ListView list, int from, float y) {
        // The long press goes straight to the list's long-click listener, which starts the drag.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, from), from, list.getItemIdAtPosition(from));
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP at x 10 follows, with no move events before it, so the drop point is
        // given by y alone.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y, 0));
    }

    private static void clickPopupAction(UnitsFragment fragment, int titleRes) {
        ViewGroup items = fragment.popup.itemContainer;
        for (int i = 0; i < items.getChildCount(); i++) {
            // Each popup entry is matched by the text of its title view against the string
            // resource, and every matching entry is clicked.
            TextView title = items.getChildAt(i).findViewById(2131296856);
            if (title != null && title.getText().toString().equals(fragment.getString(titleRes))) items.getChildAt(i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void draggingAnAisleReordersTheCategoriesAndTheCart() throws Exception {
        AislesListActivity aisles = openEntry("aisles", AislesListActivity.class);
        DragNDropListView list = aisles.findViewById(android.R.id.list);
        // More than three rows are needed because the drag uses positions 1 to 3.
        waitFor(() -> list.getCount() > 3);
        List<String> before = column(aisles.database, "categories");
        // Dragging row 1 onto row 3 moves it there and shifts the two rows in between up, so [a,
        // b, c, d] becomes [a, c, d, b] and positions 1 to 3 hold c, d, b.
        drag(list, 1, 3);
        List<String> after = column(aisles.database, "categories").subList(1, 4);
        assertEquals(Arrays.asList(before.get(2), before.get(3), before.get(1)), after);
        // The adapter's row 1 must show the name now stored at that place, so the screen and the
        // database agree.
        assertEquals(after.get(0), ((TextView) list.getAdapter().getView(1, null, list).findViewById(2131296332)).getText().toString());

        // A needed item in each of the three categories: the cart lists them in the new order.
        for (String category : after) {
            // Each of the three categories is expected to hold an item already; the assertion
            // message names a category that holds none.
            try (Cursor item = aisles.database.queryByColumn("items", "category_name", category)) {
                assertTrue(category, item.moveToFirst());
                ContentValues needed = new ContentValues();
                needed.put("needed", 1);
                // Marking the category's first item as needed is what puts it in the cart.
                aisles.database.updateRow("items", item.getLong(item.getColumnIndex("_id")), needed);
            }
        }
        MobileShopper main = Robolectric.buildActivity(MobileShopper.class).setup().get();
        // Page 2 of the pager is the cart.
        main.binding.mViewPager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        ListView cart = null;
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            // The cart list is found by its id among the pages' views rather than by fragment tag.
            if (page.getView() != null && page.getView().findViewById(R.id.cartListView) != null) cart = page.getView().findViewById(R.id.cartListView);
        }
        // The lambda below can capture only an effectively final variable, hence the copy.
        ListView cartList = cart;
        waitFor(() -> cartList != null && cartList.getAdapter() != null && cartList.getCount() > 0);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < cartList.getCount(); i++) {
            View row = cartList.getAdapter().getView(i, null, cartList);
            TextView title = row.findViewById(R.id.listTitle);
            // Only rows that have a title view are headers, and their texts are joined with '|' in
            // list order.
            if (title != null) shown.append(title.getText()).append('|');
        }
        String headers = shown.toString();
        // The first category must be present, and each header must come later than the one before
        // it.
        assertTrue(headers, headers.indexOf(after.get(0)) < headers.indexOf(after.get(1))
                && headers.indexOf(after.get(1)) < headers.indexOf(after.get(2)) && headers.indexOf(after.get(0)) >= 0);
    }

    @Test
    public void unitsAreAddedEditedReorderedAndDeleted() throws Exception {
        UnitsListActivity units = openEntry("units", UnitsListActivity.class);
        // The notice about unit places comes first.
        assertEquals(units.getString(2131886663), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The units fragment is the activity's content fragment and holds the popup that
        // clickPopupAction uses.
        UnitsFragment fragment = (UnitsFragment) units.getSupportFragmentManager().findFragmentById(android.R.id.content);
        DragNDropListView list = units.findViewById(android.R.id.list);
        waitFor(() -> list.getCount() > 1);
        // The count taken before adding fixes the positions used below: the new unit is expected
        // at index count.
        int count = list.getCount();

        // Add: name and mapping from the dialog; the new unit comes last.
        shadowOf(units).clickMenuItem(2131296588);
        AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) add.findViewById(R.id.unit_name)).setText("Bunch");
        ((Spinner) add.findViewById(R.id.unit_mapping)).setSelection(2);
        add.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The list reloads in the background after the dialog closes, so its count is polled.
        waitFor(() -> list.getCount() == count + 1);
        assertEquals("Bunch", column(units.database, "units").get(count));
        try (Cursor row = units.database.queryByColumn("units", "name", "Bunch")) {
            assertTrue(row.moveToFirst());
            assertEquals(1, row.getInt(row.getColumnIndex("mapping")));
        }

        // Edit: tap the row, pick Edit, rename and change the mapping.
        tap(list, count);
        clickPopupAction(fragment, 2131886227);
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        EditText name = edit.findViewById(R.id.unit_name);
        assertEquals("Bunch", name.getText().toString());
        // The edit dialog is filled in from the row: its name, and position 2 for mapping 1.
        assertEquals(2, ((Spinner) edit.findViewById(R.id.unit_mapping)).getSelectedItemPosition());
        name.setText("Bundle");
        ((Spinner) edit.findViewById(R.id.unit_mapping)).setSelection(0);
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = column(units.database, "units");
        // Renaming changes the row rather than adding one, so the old name is gone.
        assertFalse(names.contains("Bunch"));
        try (Cursor row = units.database.queryByColumn("units", "name", "Bundle")) {
            assertTrue(row.moveToFirst());
            assertEquals(-1, row.getInt(row.getColumnIndex("mapping")));
        }

        // Reorder: drag the first unit below the second.
        waitFor(() -> list.getCount() == count + 1);
        drag(list, 0, 1);
        // Dragging row 0 onto row 1 swaps the first two names.
        assertEquals(Arrays.asList(names.get(1), names.get(0)), column(units.database, "units").subList(0, 2));

        // Delete: Delete in the popup, then Yes.
        int last = column(units.database, "units").indexOf("Bundle");
        waitFor(() -> list.getCount() == count + 1);
        tap(list, last);
        clickPopupAction(fragment, 2131886222);
        // The confirmation dialog's positive button carries out the delete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(column(units.database, "units").contains("Bundle"));
        waitFor(() -> list.getCount() == count);
    }

    @Test
    public void unitNamesStayUniqueAndADropOutsideTheRowsChangesNothing() throws Exception {
        UnitsListActivity units = openEntry("units", UnitsListActivity.class);
        UnitsFragment fragment = (UnitsFragment) units.getSupportFragmentManager().findFragmentById(android.R.id.content);
        DragNDropListView list = units.findViewById(android.R.id.list);
        waitFor(() -> list.getCount() > 1);
        List<String> names = column(units.database, "units");

        // Adding a name that exists is refused.
        shadowOf(units).clickMenuItem(2131296588);
        AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) add.findViewById(R.id.unit_name)).setText(names.get(0));
        add.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A duplicate adds no row, and the order stays as it was.
        assertEquals(names, column(units.database, "units"));

        // Editing only the mapping keeps the row (same _id).
        long id = list.getItemIdAtPosition(0);
        tap(list, 0);
        clickPopupAction(fragment, 2131886227);
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        ((Spinner) edit.findViewById(R.id.unit_mapping)).setSelection(3);
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        try (Cursor row = units.database.queryByColumn("units", "name", names.get(0))) {
            assertTrue(row.moveToFirst());
            assertEquals(id, row.getLong(row.getColumnIndex("_id")));
            // Spinner position 3 is stored as mapping 2.
            assertEquals(2, row.getInt(row.getColumnIndex("mapping")));
        }

        // A row dropped below the last row stays where it was.
        waitFor(() -> list.getAdapter() != null && list.getCount() == names.size());
        // y 1990 lies inside the 2000-pixel list but below the rows laid out here, so the test
        // expects no row to move.
        drop(list, 1, 1990);
        assertEquals(names, column(units.database, "units"));
    }
}
