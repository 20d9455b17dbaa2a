/*
 * Robolectric tests of the cart tab. setUp writes one list file whose aisle order differs from
 * name order, with each item given its needed flag, quantity, price and in-cart flag. openCartTab
 * makes that list current with quantities and prices on or off, starts the main screen and selects
 * the third tab. It then waits until a resumed CartFragment has a list adapter. rows renders each
 * adapter position as header or item text so whole list orders can be compared; item reads stored
 * columns straight from the file to check what each action wrote.
 */
package cart;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivelio.mobileshopper2.MobileShopper;
import com.brivelio.mobileshopper2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The cart tab (MobileShopper's third tab). */
@RunWith(RobolectricTestRunner.class)
public class CartFragmentTest {
    private static final String LIST = "shopping_Test.db";
    private Context context;
    private MobileShopper shopper;
    private CartFragment cart;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = TestLists.create(context, LIST);
        // Aisle order differs from name order; one aisle has an apostrophe.
        TestLists.category(db, "Produce", "FRUITS", 0);
        TestLists.category(db, "Baker's", "BREADS", 1);
        TestLists.category(db, "Dairy", "DAIRY", 2);
        TestLists.item(db, "Pears", "Produce", 1, 1, 3, 0);
        // Apples are 2 at 1.5 and Pears 1 at 3, so the Produce header totals 3 + 3 = $6.00.
        TestLists.item(db, "Apples", "Produce", 1, 2, 1.5, 0);
        TestLists.item(db, "Bagels", "Baker's", 1, 1, 2, 0);
        // Milk is needed and in the cart, so it shows in the cart section; Cheese below is not
        // needed and is shown nowhere.
        TestLists.item(db, "Milk", "Dairy", 1, 1, 1, 1);
        TestLists.item(db, "Cheese", "Dairy", 0, 1, 4, 0);
        db.close();
    }

    private void openCartTab(boolean quantities, boolean prices) {
        TestLists.use(context, LIST, quantities, prices);
        shopper = Robolectric.buildActivity(MobileShopper.class).setup().get();
        // Index 2 is the third tab.
        shopper.binding.mTabs.getTabAt(2).select();
        // cart is assigned inside the wait, so the fields stay null until a resumed fragment with
        // a bound list and adapter is found.
        TestLists.waitFor(() -> (cart = findCart()) != null && cart.binding != null
                && list().getAdapter() != null);
    }

    private CartFragment findCart() {
        for (Fragment fragment : shopper.getSupportFragmentManager().getFragments()) {
            // Only a resumed CartFragment counts, since the manager can hold other fragments.
            if (fragment instanceof CartFragment && fragment.isResumed()) return (CartFragment) fragment;
        }
        return null;
    }

    private ListView list() {
        return cart.binding.cartListView;
    }

    /** Headers as "label: count", items as their names, in list order. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list());
            TextView title = row.findViewById(R.id.listTitle);
            // Only header rows have a title view, which tells them apart from item rows.
            rows.add(title != null
                    ? title.getText() + ": " + ((TextView) row.findViewById(R.id.rowProperty)).getText()
                    : ((TextView) row.findViewById(R.id.cartItemName)).getText().toString());
        }
        return rows;
    }

    private int position(String name) {
        // rows covers every adapter position in order, so this index is also the adapter position.
        return rows().indexOf(name);
    }

    private void pickMenuItemAndConfirm(int id) {
        shadowOf(shopper).clickMenuItem(id);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** needed, in_cart, quantity, price of an item, read from the list file. */
    private double[] item(String name) {
        // Each call opens the file read-only and closes cursor and file. A name with no row leaves
        // the cursor unpositioned, and getDouble then throws.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(LIST).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT needed, in_cart, quantity, price FROM items WHERE name = ?", new String[]{name})) {
            c.moveToFirst();
            return new double[]{c.getDouble(0), c.getDouble(1), c.getDouble(2), c.getDouble(3)};
        } finally {
            db.close();
        }
    }

    @Test
    public void neededItemsAreGroupedByAisleWithCountsAndTotals() {
        openCartTab(true, true);

        // Aisles in sort order, the apostrophe aisle included, Dairy left out (its only needed
        // item is in the cart), and the cart section last.
        assertEquals(Arrays.asList("Produce: 2 / $6.00", "Apples", "Pears", "Baker's: 1 / $2.00", "Bagels",
                "In the cart: 1 / $1.00", "Milk"), rows());
        // Four items: three needed in aisles plus Milk in the cart; Cheese is not counted.
        assertEquals("4 items", cart.binding.cartItemCountView.getText().toString());
        assertEquals(View.VISIBLE, cart.binding.cartPriceView.getVisibility());
        // The total adds every section: 6 + 2 + 1 = 9.
        assertEquals("Total: $9.00", cart.binding.cartPriceView.getText().toString());
        assertEquals(View.VISIBLE, list().getVisibility());
    }

    @Test
    public void withoutSelectionModeHeadersShowCountsOnlyAndATapOpensNothing() {
        openCartTab(false, true);

        // With quantities off, headers carry only counts and the price total is hidden.
        assertEquals(Arrays.asList("Produce: 2", "Apples", "Pears", "Baker's: 1", "Bagels", "In the cart: 1", "Milk"), rows());
        assertEquals(View.GONE, cart.binding.cartPriceView.getVisibility());

        shadowOf(list()).performItemClick(position("Apples"));
        // No dialog was shown for the tap.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void tappingACartItemEditsItsQuantityAndPrice() {
        openCartTab(true, true);

        // Milk is tapped and its dialog sets quantity 3 at 2.50, so the new Dairy row is 3 × 2.50
        // = $7.50.
        shadowOf(list()).performItemClick(position("Milk"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.quantity)).setText("3");
        ((EditText) dialog.findViewById(R.id.price)).setText("2.50");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The item goes back to the list (needed, out of the cart) and the tab reloads.
        TestLists.waitFor(() -> rows().contains("Dairy: 1 / $7.50"));
        assertEquals(3.0, item("Milk")[2], 0.001);
        assertEquals(2.5, item("Milk")[3], 0.001);
        // The total becomes 6 + 2 + 7.50 = $15.50.
        assertEquals("Total: $15.50", cart.binding.cartPriceView.getText().toString());
    }

    @Test
    public void clearingTheCartTakesItsItemsOffTheList() {
        openCartTab(true, true);

        // Removes the cart's items after the confirm dialog.
        pickMenuItemAndConfirm(R.id.actionRemoveCart);

        TestLists.waitFor(() -> !rows().contains("Milk"));
        // Milk now has both needed and in_cart at zero, while Apples stays needed.
        assertEquals(0, item("Milk")[0] + item("Milk")[1], 0);
        assertEquals(1, item("Apples")[0], 0);
        // Three needed items are left: Apples, Pears and Bagels.
        assertEquals("3 items", cart.binding.cartItemCountView.getText().toString());
    }

    @Test
    public void resettingTheNeededQuantitiesEmptiesTheList() {
        openCartTab(true, true);

        // This action, once confirmed, clears every item from the list.
        pickMenuItemAndConfirm(R.id.actionClearCart);

        TestLists.waitFor(() -> list().getAdapter().getCount() == 0);
        for (String name : new String[]{"Apples", "Pears", "Bagels", "Milk"}) {
            // Each of the four items now has both needed and in_cart at zero.
            assertEquals(name, 0, item(name)[0] + item(name)[1], 0);
        }
    }

    @Test
    public void anEmptyCartShowsItsPlaceholder() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(LIST).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Every item is taken off the list and out of the cart before the tab opens.
        db.execSQL("UPDATE items SET needed = 0, in_cart = 0");
        db.close();

        openCartTab(true, true);

        assertEquals(View.VISIBLE, cart.binding.cartPlaceholderView.getVisibility());
        // The empty list is made invisible rather than gone, and the placeholder is shown in its
        // place.
        assertEquals(View.INVISIBLE, list().getVisibility());
        assertEquals("0 items", cart.binding.cartItemCountView.getText().toString());
        assertEquals("Total: $0.00", cart.binding.cartPriceView.getText().toString());
    }
}
