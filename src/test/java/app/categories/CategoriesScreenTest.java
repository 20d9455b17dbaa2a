/*
 * Drives the categories tab of the main activity under Robolectric and checks both what the tab
 * shows and what it writes to the list database. Each test starts a fresh main activity and waits
 * until the tab's loader has produced an adapter. Actions go through real clicks on menu items,
 * row icons, popup entries and dialog buttons, and the results are read back with raw SQL through
 * count. Loads and dialog callbacks finish later, so a write that reloads the list is followed by
 * reloaded and a dialog click by an idle of the main looper. The count and answer helpers are
 * static so the category items tests can reuse them.
 */
package app.categories;

import static cart.TestLists.find;
import static cart.TestLists.pick;
import static cart.TestLists.position;
import static cart.TestLists.settle;
import static cart.TestLists.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import app.db.DatabaseAccess;
import app.popup.QuickActionPopup;

import com.brivelio.mobileshopper2.MobileShopper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The categories tab: browse, open, add, rename, delete and clear categories. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesScreenTest {
    MobileShopper main;
    DatabaseAccess db;
    CategoryListFragment tab;

    @Before
    public void start() {
        main = Robolectric.buildActivity(MobileShopper.class).setup().get();
        db = main.database;
        // The adapter is only set once the first load has finished, so waiting for it makes every
        // test start from a filled list.
        waitFor(() -> (tab = find(main, CategoryListFragment.class)) != null && tab.adapter != null);
    }

    /**
     * Reads the first column of the first result row, so the query must return at least one row; a
     * COUNT(*) query always does.
     */
    static int count(DatabaseAccess db, String sql, String... args) {
        Cursor c = db.database.rawQuery(sql, args);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    /**
     * Clicks OK or Cancel on the most recently shown dialog, so it must be called right after the
     * action that opened that dialog.
     */
    static AlertDialog answer(boolean yes) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        // The dialog hands the click to its listener through the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    ListView list() {
        return (ListView) tab.binding.list;
    }

    /** Opens the row's popup through its icon and picks an action. */
    void rowAction(String category, int action) {
        ListView list = list();
        int pos = position(list, category);
        // Builds a fresh row view with no view to recycle, so this works for any position,
        // including rows that are not laid out on screen.
        View row = list.getAdapter().getView(pos, null, list);
        row.findViewById(2131296510).performClick();
        // Clicking the icon sets the delegate's popup, which pick then uses; action 0 opens the
        // category, 3 renames, 4 deletes and 5 clears its items, as the tests below use them.
        pick(((CategoryAdapterDelegate) tab.adapter.delegate).popup, action);
    }

    void reloaded(String name, boolean listed) {
        // Keeps polling until the list matches the wanted state: while a row with the name is
        // still shown it answers listed, and without one it answers true only when the name should
        // be gone and an adapter is in place. For example, after a delete of "Dairy" the old
        // cursor still holds it, so the wait goes on until the reload drops it.
        waitFor(() -> {
            ListView list = list();
            for (int i = 0; list.getAdapter() != null && i < list.getCount(); i++) {
                Cursor c = (Cursor) list.getItemAtPosition(i);
                // Rows of a cursor the loader has already swapped out and closed are skipped
                // rather than read.
                if (!c.isClosed() && name.equals(c.getString(c.getColumnIndex("name")))) {
                    return listed;
                }
            }
            return !listed && list.getAdapter() != null;
        });
    }

    @Test
    public void tabListsCategoriesByNameAndRowOpensItsItems() {
        ListView list = list();
        assertEquals(count(db, "SELECT COUNT(*) FROM categories"), list.getCount());
        // A cursor adapter hands back its one cursor moved to the asked position, so rows now
        // points at the first row.
        Cursor rows = (Cursor) list.getItemAtPosition(0);
        String first = rows.getString(rows.getColumnIndex("name"));
        // This moves that same cursor to the last row, so reading rows again gives the last name,
        // and the first name must sort before it.
        list.getItemAtPosition(list.getCount() - 1);
        assertTrue(first.compareTo(rows.getString(rows.getColumnIndex("name"))) < 0);

        int pos = position(list, "Dairy");
        list.performItemClick(null, pos, list.getItemIdAtPosition(pos));
        // Robolectric records the started intent instead of starting the activity, so the extras
        // can be read here.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals("Dairy", started.getStringExtra("CATEGORY_NAME"));
        assertEquals("DAIRY", started.getStringExtra("CATEGORY_ID"));

        // The popup's "open" action does the same.
        rowAction("Fruits", 0);
        assertEquals("Fruits", shadowOf(main).getNextStartedActivity().getStringExtra("CATEGORY_NAME"));
    }

    @Test
    public void aRowsPopupPointsItsArrowAtTheIcon() {
        // The popup's position is computed from laid out views, so the list must be measured and
        // laid out before the icon of its third child is clicked.
        settle();
        View icon = list().getChildAt(2).findViewById(2131296510);
        icon.performClick();
        settle();
        QuickActionPopup popup = ((CategoryAdapterDelegate) tab.adapter.delegate).popup;
        // Only one of the two arrows is shown, depending on whether the popup opens below or above
        // the icon.
        View arrow = popup.arrowUp.getVisibility() == View.VISIBLE ? popup.arrowUp : popup.arrowDown;
        int[] iconAt = new int[2];
        int[] arrowAt = new int[2];
        icon.getLocationOnScreen(iconAt);
        arrow.getLocationOnScreen(arrowAt);
        // Compares horizontal centres in whole pixels: an icon at x 100 with width 48 has its
        // centre at 124, and the arrow's left edge plus half its width must also give 124.
        assertEquals(iconAt[0] + icon.getWidth() / 2, arrowAt[0] + arrow.getWidth() / 2);
    }

    @Test
    public void addCategoryTakesTheNextSortOrderAndRefusesATakenName() {
        // The per-list counter under this key, which DatabaseCopier seeds with the number of
        // category rows, gives the sort order the next new category gets.
        int next = db.getInt(main, 2131886541, 0);
        shadowOf(main).clickMenuItem(2131296588);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText name = dialog.findViewById(2131296379);
        // OK stays off while the name is empty.
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        name.setText("Snacks");
        answer(true);
        // The insert is shown only after the tab has reloaded, so the database check waits for
        // that first.
        reloaded("Snacks", true);
        Cursor c = db.queryByColumn("categories", "name", "Snacks");
        assertTrue(c.moveToFirst());
        assertEquals("USERDEFINED", c.getString(c.getColumnIndex("id")));
        assertEquals(next, c.getInt(c.getColumnIndex("sortorder")));
        c.close();
        // Adding a category raises the counter by one, so a second new category would get next
        // plus one.
        assertEquals(next + 1, db.getInt(main, 2131886541, 0));

        shadowOf(main).clickMenuItem(2131296588);
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(2131296379)).setText("Snacks");
        // A second category with the same name is refused, so exactly one "Snacks" row stays; the
        // extra idle lets any queued write run before counting.
        answer(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count(db, "SELECT COUNT(*) FROM categories WHERE name=?", "Snacks"));
    }

    @Test
    public void renameCategoryFollowsIntoItemsAndIngredients() {
        int items = count(db, "SELECT COUNT(*) FROM items WHERE category_name=?", "Dairy");
        int ingredients = count(db, "SELECT COUNT(*) FROM ingredients WHERE category_name=?", "Dairy");
        // Both counts must be positive, otherwise moving them to the new name would prove nothing.
        assertTrue(items > 0 && ingredients > 0);

        rowAction("Dairy", 3);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText name = dialog.findViewById(2131296379);
        // The rename dialog opens filled with the current name.
        assertEquals("Dairy", name.getText().toString());
        name.setText("Milk products");
        answer(true);
        reloaded("Milk products", true);
        assertEquals(0, count(db, "SELECT COUNT(*) FROM categories WHERE name=?", "Dairy"));
        // Every item and ingredient that named the old category now names the new one, and none
        // are lost.
        assertEquals(items, count(db, "SELECT COUNT(*) FROM items WHERE category_name=?", "Milk products"));
        assertEquals(ingredients, count(db, "SELECT COUNT(*) FROM ingredients WHERE category_name=?", "Milk products"));

        // A name that is taken leaves both categories as they were.
        rowAction("Fruits", 3);
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(2131296379)).setText("Meats");
        answer(true);
        assertEquals(1, count(db, "SELECT COUNT(*) FROM categories WHERE name=?", "Fruits"));
    }

    @Test
    public void deleteCategoryTakesItsItemsAndClearKeepsTheCategory() {
        int all = count(db, "SELECT COUNT(*) FROM items");
        int dairy = count(db, "SELECT COUNT(*) FROM items WHERE category_name=?", "Dairy");
        int breads = count(db, "SELECT COUNT(*) FROM items WHERE category_name=?", "Breads");
        assertTrue(dairy > 0 && breads > 0);

        // Cancelling the delete question leaves the category in place; only the second, confirmed
        // delete removes it.
        rowAction("Dairy", 4);
        answer(false);
        assertEquals(1, count(db, "SELECT COUNT(*) FROM categories WHERE name=?", "Dairy"));
        rowAction("Dairy", 4);
        answer(true);
        reloaded("Dairy", false);
        assertEquals(0, count(db, "SELECT COUNT(*) FROM categories WHERE name=?", "Dairy"));
        // Deleting a category also removes its items, so the total drops by exactly the number
        // that was in "Dairy".
        assertEquals(all - dairy, count(db, "SELECT COUNT(*) FROM items"));

        rowAction("Breads", 5);
        answer(true);
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing keeps the category row but removes its items, so the total drops again by the
        // number in "Breads".
        assertEquals(1, count(db, "SELECT COUNT(*) FROM categories WHERE name=?", "Breads"));
        assertEquals(all - dairy - breads, count(db, "SELECT COUNT(*) FROM items"));
    }

    @Test
    public void refreshEventReloadsTheTab() {
        ContentValues row = new ContentValues();
        row.put("name", "Frozen");
        row.put("id", "FROZENFOODS");
        row.put("sortorder", 99);
        // The row goes straight into the database, so only a reload of the tab can make it appear.
        db.insertRow("categories", row);
        // The refresh item is handled by ShoppingDialogs, which posts the one refresh event.
        shadowOf(main).clickMenuItem(2131296598);
        reloaded("Frozen", true);
    }
}
