/*
 * Opens a category from the main activity's first tab, then drives the category items screen that
 * click starts and checks the rows it writes. Per-list settings are written before a screen opens
 * to switch between the plain and the quantity-asking dialogs and between the ways a row's
 * controls behave. The open helper builds the items screen from the recorded intent and waits
 * until its adapter is attached, and item reads a whole item row back by name for the assertions.
 * Some tests also move the main activity's pager to the cart tab to check that changes made
 * elsewhere reach it and that stock moves when items are ticked.
 */
package app.categories;

import static app.categories.CategoriesScreenTest.answer;
import static app.categories.CategoriesScreenTest.count;
import static cart.TestLists.find;
import static cart.TestLists.pick;
import static cart.TestLists.position;
import static cart.TestLists.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import app.categoryitems.CategoryItemsFragment;
import app.db.DatabaseAccess;
import app.dialog.WearSyncEvent;

import cart.CartFragment;

import com.brivelio.mobileshopper2.MobileShopper;
import com.brivelio.mobileshopper2.R;
import com.brivelio.mobileshopper2.categoryitems.CategoryItemsListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The category items screen: see, filter, add, edit, delete, mark needed, stock. */
@RunWith(RobolectricTestRunner.class)
public class CategoryItemsScreenTest {
    MobileShopper main;
    DatabaseAccess db;
    CategoryItemsListActivity screen;
    CategoryItemsFragment items;

    @Before
    public void start() {
        main = Robolectric.buildActivity(MobileShopper.class).setup().get();
        db = main.database;
    }

    /** Sets a per-list setting (string-resource key), as the settings screen would. */
    void setting(int key, Object value) {
        // Only Boolean and String values are handled; anything else fails the String cast. commit
        // writes at once, so the screen opened afterwards reads the new value.
        if (value instanceof Boolean) {
            db.listPreferences(main).edit().putBoolean(main.getString(key), (Boolean) value).commit();
        } else {
            db.listPreferences(main).edit().putString(main.getString(key), (String) value).commit();
        }
    }

    /** Opens a category from tab 0. */
    void open(String category) {
        // A one-element array lets the lambda below store the fragment it finds.
        CategoryListFragment[] tab = new CategoryListFragment[1];
        waitFor(() -> (tab[0] = find(main, CategoryListFragment.class)) != null && tab[0].adapter != null);
        ListView list = (ListView) tab[0].binding.list;
        int pos = position(list, category);
        list.performItemClick(null, pos, list.getItemIdAtPosition(pos));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The main activity only records the intent, so the items screen is built here from it;
        // calling open again replaces screen and items with a new screen.
        screen = Robolectric.buildActivity(CategoryItemsListActivity.class, intent).setup().get();
        items = find(screen, CategoryItemsFragment.class);
        // The list must show the fragment's own adapter, which is set once the first load has
        // finished.
        waitFor(() -> items.adapter != null && items.getListAdapter() == items.adapter);
    }

    ListView list() {
        return items.getListView();
    }

    View row(String name) {
        int pos = position(list(), name);
        // A freshly built view for that row, so clicks work without the list being laid out.
        return list().getAdapter().getView(pos, null, list());
    }

    ContentValues item(String name) {
        // Finds the item by name and copies its first matching row into ContentValues for the
        // assertions.
        Cursor c = db.queryByColumn("items", "name", name);
        c.moveToFirst();
        ContentValues values = new ContentValues();
        android.database.DatabaseUtils.cursorRowToContentValues(c, values);
        c.close();
        return values;
    }

    void waitListed(String name) {
        waitFor(() -> {
            // Polls until a row with that name is listed, skipping cursors already closed by a
            // reload.
            for (int i = 0; items.getListAdapter() != null && i < list().getCount(); i++) {
                Cursor c = (Cursor) list().getItemAtPosition(i);
                if (!c.isClosed() && name.equals(c.getString(c.getColumnIndex("name")))) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void categoryShowsItsItemsAndAllShowsEvery() {
        open("Dairy");
        assertEquals(count(db, "SELECT COUNT(*) FROM items WHERE category_name=?", "Dairy"), list().getCount());
        open("All");
        assertEquals(count(db, "SELECT COUNT(*) FROM items"), list().getCount());
    }

    @Test
    public void typingFiltersByNameEvenWithAnApostrophe() {
        ContentValues loaf = item("Bread");
        // Dropping _id lets the copy be inserted as a new row instead of clashing with the
        // original's key.
        loaf.remove("_id");
        loaf.put("name", "Baker's loaf");
        db.insertRow("items", loaf);
        open("Dairy");
        EditText search = items.searchField;
        search.setText("ilk");
        // "ilk" matches inside the name, so "Milk" is the only Dairy item left listed.
        waitFor(() -> list().getCount() == 1);
        assertEquals("Milk", ((Cursor) list().getItemAtPosition(0)).getString(1));

        open("All");
        // An apostrophe in the typed text still filters correctly, leaving only "Baker's loaf"
        // from all items.
        items.searchField.setText("r's");
        waitFor(() -> list().getCount() == 1);
    }

    @Test
    public void addInShoppingModeUsesTheBasicDialog() {
        open("Dairy");
        shadowOf(screen).clickMenuItem(2131296588);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The quantity field that the setting-driven dialog below fills in is absent from this
        // dialog.
        assertNull(dialog.findViewById(2131296707));
        ((EditText) dialog.findViewById(2131296532)).setText("Cream");
        answer(true);
        waitListed("Cream");
        // The new item takes the category of the screen it was added from.
        assertEquals("Dairy", item("Cream").getAsString("category_name"));
    }

    @Test
    public void addInInventoryModeUsesTheFullDialogAndKeepsTheChosenCategory() {
        // With this list setting at "1" the add dialog asks for stock and a category as well.
        setting(2131886559, "1");
        open("Dairy");
        shadowOf(screen).clickMenuItem(2131296588);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(2131296532)).setText("Yogurt");
        ((EditText) dialog.findViewById(2131296707)).setText("2");
        Spinner categories = dialog.findViewById(2131296381);
        // Spinner rows are category cursors, so the position holding "Fruits" is found by name.
        for (int i = 0; i < categories.getCount(); i++) {
            Cursor c = (Cursor) categories.getItemAtPosition(i);
            if ("Fruits".equals(c.getString(c.getColumnIndex("name")))) {
                categories.setSelection(i);
            }
        }
        answer(true);
        // The category chosen in the dialog wins over the screen's category.
        assertEquals("Fruits", item("Yogurt").getAsString("category_name"));
        assertEquals(2f, item("Yogurt").getAsFloat("quantity_stocked"), 0.001f);
    }

    @Test
    public void rowTapEditsTheItemAndTheRenameFollowsIntoIngredients() {
        int uses = count(db, "SELECT COUNT(*) FROM ingredients WHERE name=?", "Milk");
        // The rename below must carry over to the recipes' ingredients, so some must name "Milk"
        // first.
        assertTrue(uses > 0);
        open("Dairy");
        int pos = position(list(), "Milk");
        list().performItemClick(null, pos, list().getItemIdAtPosition(pos));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText name = dialog.findViewById(2131296532);
        assertEquals("Milk", name.getText().toString());
        name.setText("Oat milk");
        answer(true);
        waitListed("Oat milk");
        // No item keeps the old name, and every ingredient that named it now names "Oat milk".
        assertEquals(0, count(db, "SELECT COUNT(*) FROM items WHERE name=?", "Milk"));
        assertEquals(uses, count(db, "SELECT COUNT(*) FROM ingredients WHERE name=?", "Oat milk"));
    }

    @Test
    public void popupDeletesTheItemAfterConfirming() {
        open("Dairy");
        row("Eggs").findViewById(2131296706).performClick();
        // Action 4 of the item popup deletes after a question; the row goes away only once that is
        // confirmed.
        pick(items.popup, 4);
        answer(true);
        // The delete runs later than the click, so the test polls the table instead of checking
        // once.
        waitFor(() -> count(db, "SELECT COUNT(*) FROM items WHERE name=?", "Eggs") == 0);
    }

    @Test
    public void neededBoxAsksQuantityAndPriceWhenQuantitiesAreOn() {
        // With both these settings on, ticking the needed box opens a dialog for quantity and
        // price instead of writing at once.
        setting(2131886573, true);
        setting(2131886577, true);
        open("Dairy");
        row("Milk").findViewById(2131296391).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(2131296707)).setText("3");
        ((EditText) dialog.findViewById(2131296699)).setText("1.5");
        answer(true);
        ContentValues milk = item("Milk");
        assertEquals(1, (int) milk.getAsInteger("needed"));
        assertEquals(3f, milk.getAsFloat("quantity"), 0.001f);
        assertEquals(1.5f, milk.getAsFloat("price"), 0.001f);

        // Without quantities the box writes "needed" at once, both ways.
        setting(2131886573, false);
        // The earlier write reloads the list, so the test waits until a cursor holding "Milk" is
        // listed again before building its row.
        waitListed("Milk");
        row("Milk").findViewById(2131296391).performClick();
        // The box flips the flag straight away in each direction: Milk goes from 1 to 0, Eggs from
        // 0 to 1.
        assertEquals(0, (int) item("Milk").getAsInteger("needed"));
        row("Eggs").findViewById(2131296391).performClick();
        assertEquals(1, (int) item("Eggs").getAsInteger("needed"));
    }

    @Test
    public void inventoryAddsToStockAndTickingIntoTheCartMovesTheStock() {
        setting(2131886559, "1");
        ContentValues listed = new ContentValues();
        listed.put("quantity", 3);
        listed.put("units", 1);
        // Gives Eggs a needed quantity and unit that adding stock must leave untouched.
        db.updateRow("items", item("Eggs").getAsLong("_id"), listed);
        open("Dairy");
        row("Eggs").findViewById(2131296799).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(2131296707)).setText("2");
        answer(true);
        ContentValues stocked = item("Eggs");
        assertEquals(2f, stocked.getAsFloat("quantity_stocked"), 0.001f);
        assertEquals(3f, stocked.getAsFloat("quantity"), 0.001f);
        // Adding stock sets only quantity_stocked to 2; quantity stays 3 and units stays 1.
        assertEquals(1, (int) stocked.getAsInteger("units"));

        // Eggs needed: 6 of them; ticked into the cart on the cart tab, they go into stock. Milk
        // needed in g while stocked in l cannot move: the units message, nothing written.
        ContentValues needed = new ContentValues();
        needed.put("needed", 1);
        needed.put("quantity", 6);
        needed.put("units", 0);
        // Eggs now need 6 in units 0, and the same values with units 1 go to Milk below.
        db.updateRow("items", item("Eggs").getAsLong("_id"), needed);
        needed.put("units", 1);
        db.updateRow("items", item("Milk").getAsLong("_id"), needed);
        main.binding.mViewPager.setCurrentItem(2, false);
        CartFragment[] cart = new CartFragment[1];
        // The cart tab loads on its own, so the wait also needs more than two entries to be sure
        // both needed items are in the list.
        waitFor(() -> (cart[0] = find(main, CartFragment.class)) != null && cart[0].binding != null
                && cart[0].binding.cartListView.getCount() > 2);
        ListView cartList = cart[0].binding.cartListView;
        tick(cartList, "Eggs");
        ContentValues eggs = item("Eggs");
        assertEquals(1, (int) eggs.getAsInteger("in_cart"));
        // Ticking moves the needed amount into stock: 2 stocked plus 6 needed gives 8.
        assertEquals(8f, eggs.getAsFloat("quantity_stocked"), 0.001f);
        tick(cartList, "Milk");
        assertEquals(main.getString(2131886232), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The refused move leaves Milk out of the cart.
        assertEquals(0, (int) item("Milk").getAsInteger("in_cart"));
    }

    /**
     * Ticks the named item by clicking the cart control on a fresh view of its row.
     */
    static void tick(ListView cartList, String name) {
        for (int i = 0; i < cartList.getCount(); i++) {
            Object it = cartList.getAdapter().getItem(i);
            // Entries that are not cursors are passed over, so only real item rows are matched.
            if (it instanceof Cursor && name.equals(((Cursor) it).getString(((Cursor) it).getColumnIndex("name")))) {
                cartList.getAdapter().getView(i, null, cartList).findViewById(R.id.itemCart).performClick();
                return;
            }
        }
        // Fails the test when no row has the name, rather than going on silently.
        throw new AssertionError(name + " not in the cart tab");
    }

    @Test
    public void otherScreensReloadOnTheRefreshEventAndWatchFailureIsShown() {
        main.binding.mViewPager.setCurrentItem(2, false);
        CartFragment[] cart = new CartFragment[1];
        waitFor(() -> (cart[0] = find(main, CartFragment.class)) != null && cart[0].binding != null);
        int before = cart[0].binding.cartListView.getCount();
        open("Dairy");
        row("Butter").findViewById(2131296391).performClick();
        // The box was ticked on the items screen, yet the cart tab of the main activity grows, so
        // it reloads on the event the write sends out.
        waitFor(() -> cart[0].binding.cartListView.getCount() > before);

        screen.eventBus.post(new WearSyncEvent());
        // Events are delivered through the main looper, so it is idled before the shown dialog is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(screen.getString(2131886677), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
