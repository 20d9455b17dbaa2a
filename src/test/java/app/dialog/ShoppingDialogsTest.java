/*
 * Exercises the rules in ShoppingDialogs on a main activity set up by Robolectric: stock
 * arithmetic on ContentValues, addRecipeItem against a Flour item in a private Test category, and
 * the needed box and item popup on a category items screen. Before each test the Test category is
 * made to exist, Flour is recreated with quantity 1, units 0 and 2 in stock in units 0, and the
 * list mode is set to "0", so each test starts from that same row. Screen tests register the test
 * object on the dialogs' event bus, so onRefreshView counts the reload events that follow.
 */
package app.dialog;

import static cart.TestLists.find;
import static cart.TestLists.pick;
import static cart.TestLists.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import app.categoryitems.CategoryItemsAdapterDelegate;
import app.categoryitems.CategoryItemsFragment;
import app.db.DatabaseAccess;
import app.db.ItemValues;
import app.popup.QuickActionPopup;

import com.brivelio.mobileshopper2.MobileShopper;
import com.brivelio.mobileshopper2.categoryitems.CategoryItemsListActivity;
import com.squareup.otto.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** ShoppingDialogs' own rules: stock conversion, recipe items and stock, item popup, needed box. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingDialogsTest {
    private MobileShopper shopper;
    private ShoppingDialogs dialogs;
    private DatabaseAccess db;
    /**
     * Only counts once openTestCategory has registered this object on the bus.
     */
    private int reloads;

    @Before
    public void startWithTestItems() {
        shopper = Robolectric.buildActivity(MobileShopper.class).setup().get();
        dialogs = shopper.dialogs;
        db = shopper.database;
        // INSERT OR IGNORE keeps an existing Test category, and the delete clears any earlier
        // Flour, so the insert leaves one Flour row.
        db.database.execSQL("INSERT OR IGNORE INTO categories (name, id, sortorder) VALUES ('Test', 'USERDEFINED', 99)");
        db.database.execSQL("DELETE FROM items WHERE category_name = 'Test'");
        db.database.execSQL("INSERT INTO items (name, category_name, needed, quantity, units, price, in_cart,"
                + " quantity_stocked, units_stocked, info) VALUES ('Flour', 'Test', 0, 1, 0, 0, 0, 2, 0, '')");
        mode("0");
    }

    /**
     * Otto calls this for each ReloadAction posted on dialogs.eventBus while the object is
     * registered.
     */
    @Subscribe
    public void onRefreshView(ReloadAction action) {
        reloads++;
    }

    /**
     * Writes the list mode preference; tests that pass "1" are the inventory-mode tests.
     */
    private void mode(String listMode) {
        db.setPreferenceString(2131886559, shopper, listMode);
    }

    /**
     * Re-reads the stored row each time, because the dialogs write to the database rather than to
     * earlier copies; returns null when Flour is gone.
     */
    private ContentValues flour() {
        try (Cursor c = db.database.query("items", null, "name='Flour' AND category_name='Test'", null, null, null, null)) {
            return c.moveToFirst() ? ItemValues.readItem(c) : null;
        }
    }

    /**
     * Builds the ingredient a recipe would pass and a cursor over the Test item of that name,
     * which is empty for names with no row such as Salt; addRecipeItem returns null on success and
     * an error message otherwise.
     */
    private String useInRecipe(String name, float quantity, int units, float multiplier) {
        ContentValues ingredient = new ContentValues();
        ingredient.put("name", name);
        ingredient.put("category_name", "Test");
        ingredient.put("quantity", quantity);
        ingredient.put("units", units);
        Cursor item = db.database.query("items", null, "category_name='Test' AND name=?", new String[]{name}, null, null, null);
        return dialogs.addRecipeItem(shopper, item, ingredient, multiplier);
    }

    /**
     * Holds only the four fields that the static stock helpers read and write.
     */
    private static ContentValues stock(float stocked, int stockUnits, float quantity, int units) {
        ContentValues v = new ContentValues();
        v.put("quantity_stocked", stocked);
        v.put("units_stocked", stockUnits);
        v.put("quantity", quantity);
        v.put("units", units);
        return v;
    }

    @Test
    public void stockMovesOnlyInItsOwnUnits() {
        // Units match, so 2 + 0.5 = 2.5 on adding, and taking the same 0.5 gives back 2.
        ContentValues same = stock(2f, 0, 0.5f, 0);
        assertTrue(ShoppingDialogs.addToStock(same));
        assertEquals(2.5f, same.getAsFloat("quantity_stocked"), 1e-6);
        assertTrue(ShoppingDialogs.takeFromStock(same));
        assertEquals(2f, same.getAsFloat("quantity_stocked"), 1e-6);
        // Other units do not convert, and nothing at all is no change: both leave the stock.
        ContentValues other = stock(2f, 0, 0.5f, 1);
        assertFalse(ShoppingDialogs.addToStock(other));
        assertFalse(ShoppingDialogs.takeFromStock(other));
        assertFalse(ShoppingDialogs.addToStock(stock(2f, 0, 0f, 0)));
        assertEquals(2f, other.getAsFloat("quantity_stocked"), 1e-6);
    }

    @Test
    public void recipePutsItemsOnTheShoppingList() {
        // Flour was not needed, so it is marked needed with 2 × 1.5 = 3 in the ingredient's units,
        // 1.
        assertNull(useInRecipe("Flour", 2f, 1, 1.5f));
        ContentValues v = flour();
        assertEquals("1", v.getAsString("needed"));
        assertEquals(3f, v.getAsFloat("quantity"), 1e-6);
        assertEquals("1", v.getAsString("units"));
        // Already needed: the amount is added in the item's units; other units are refused.
        assertNull(useInRecipe("Flour", 1f, 1, 1f));
        // 3 + 1 × 1 = 4.
        assertEquals(4f, flour().getAsFloat("quantity"), 1e-6);
        // Units 0 differ from the item's units 1, so the message with the item's name comes back
        // and the quantity stays 4.
        assertEquals(shopper.getString(2131886265, "Flour"), useInRecipe("Flour", 1f, 0, 1f));
        assertEquals(4f, flour().getAsFloat("quantity"), 1e-6);
        // No Salt row exists in Test, so a different message names it.
        assertEquals(shopper.getString(2131886668, "Salt"), useInRecipe("Salt", 1f, 0, 1f));
    }

    @Test
    public void recipeTakesFromStockInInventoryMode() {
        mode("1");
        // The preference here is the one unmanagedStockAlwaysPutsTheItemOnTheList sets to "0".
        db.setPreferenceString(2131886533, shopper, "1");
        // Same units as the stock: 2 − 1.5 = 0.5 remains, so Flour stays off the list.
        assertNull(useInRecipe("Flour", 1.5f, 0, 1f));
        assertEquals(0.5f, flour().getAsFloat("quantity_stocked"), 1e-6);
        assertEquals("0", flour().getAsString("needed"));
        // Stock used up exactly: the item goes on the list.
        assertNull(useInRecipe("Flour", 0.25f, 0, 2f));
        assertEquals(0f, flour().getAsFloat("quantity_stocked"), 1e-6);
        assertEquals("1", flour().getAsString("needed"));
        // Not enough stock, or an item whose units do not convert to its stock's: an error, no change.
        assertEquals(shopper.getString(2131886614, "Flour"), useInRecipe("Flour", 1f, 0, 1f));
        // The item's units become 1 while its stock stays in units 0, so an ingredient in units 1
        // matches the item but cannot be taken from stock.
        db.database.execSQL("UPDATE items SET units = 1 WHERE name = 'Flour' AND category_name = 'Test'");
        assertEquals(shopper.getString(2131886265, "Flour"), useInRecipe("Flour", 1f, 1, 1f));
        assertEquals(0f, flour().getAsFloat("quantity_stocked"), 1e-6);
    }

    @Test
    public void unmanagedStockAlwaysPutsTheItemOnTheList() {
        mode("1");
        db.setPreferenceString(2131886533, shopper, "0");
        // The stock still drops, from 2 to 1, yet Flour is marked needed although stock is left.
        assertNull(useInRecipe("Flour", 1f, 0, 1f));
        assertEquals(1f, flour().getAsFloat("quantity_stocked"), 1e-6);
        assertEquals("1", flour().getAsString("needed"));
    }

    /**
     * The screen shows only the Test category, so Flour is its only row; registering after settle
     * makes reloads count only the actions that follow.
     */
    private CategoryItemsFragment openTestCategory() {
        Intent intent = new Intent(shopper, CategoryItemsListActivity.class)
                .putExtra("CATEGORY_NAME", "Test").putExtra("CATEGORY_ID", "USERDEFINED");
        CategoryItemsListActivity activity = Robolectric.buildActivity(CategoryItemsListActivity.class, intent).setup().get();
        settle();
        dialogs.eventBus.register(this);
        return find(activity, CategoryItemsFragment.class);
    }

    /**
     * If the list has not laid out any children yet, the adapter builds row 0.
     */
    private static View row(CategoryItemsFragment fragment, int id) {
        ListView list = fragment.getListView();
        View row = list.getChildAt(0);
        if (row == null) row = list.getAdapter().getView(0, null, list);
        return row.findViewById(id);
    }

    /**
     * Settles after the click so the dialog's database writes have run before any assertion.
     */
    private static AlertDialog answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        settle();
        return dialog;
    }

    private static void tap(View view) {
        view.performClick();
        settle();
    }

    @Test
    public void neededBoxAsksForTheQuantityWhenQuantitiesAreOn() {
        // Set before the screen opens, so the needed box asks for a quantity.
        db.listPreferences(shopper).edit().putBoolean(shopper.getString(2131886573), true).commit();
        CategoryItemsFragment fragment = openTestCategory();
        tap(row(fragment, 2131296391));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(2131296707)).setText("3");
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("1", flour().getAsString("needed"));
        assertEquals(3f, flour().getAsFloat("quantity"), 1e-6);
        // Unticking needs no dialog; ticking again and cancelling leaves the item off the list.
        tap(row(fragment, 2131296391));
        // The row is looked up again after the untick; ticking opens the dialog, and cancelling it
        // must leave the box clear and the row not needed.
        CheckBox needed = (CheckBox) row(fragment, 2131296391);
        tap(needed);
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(needed.isChecked());
        assertEquals("0", flour().getAsString("needed"));
    }

    /**
     * Clicking the view in the first row opens the popup, which the adapter's delegate holds.
     */
    private static QuickActionPopup popupOfFirstRow(CategoryItemsFragment fragment) {
        row(fragment, 2131296706).performClick();
        return ((CategoryItemsAdapterDelegate) fragment.adapter.delegate).popup;
    }

    @Test
    public void itemPopupAddsToStockInInventoryMode() {
        mode("1");
        CategoryItemsFragment fragment = openTestCategory();
        pick(popupOfFirstRow(fragment), 7);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(2131296707)).setText("1.5");
        // 2 in stock + 1.5 = 3.5, posted as exactly one reload.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(3.5f, flour().getAsFloat("quantity_stocked"), 1e-6);
        assertEquals(1, reloads);
    }
}
