/*
 * Feeds DataLayerListenerService made-up messages from the watch, each a path plus a byte payload,
 * and checks both the rows it writes to the database and the data item it puts on DataClient.HELD.
 * Each test starts from a fixed list seeded straight into the service's database and from an empty
 * HELD map. sent() flattens that data item's JSON array into one text line per row, so a whole
 * snapshot can be compared as one string. ReloadAction and WearSyncEvent posts on the service's
 * event bus are counted. The last test sets the watch.node property, which CapabilityClient and
 * RemoteActivityHelper read, to check the welcome dialog's install offer.
 */
package com.brivelio.mobileshopper2.wearable;

import static cart.TestLists.settle;
import static cart.TestLists.shows;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseAccess;
import app.dialog.ReloadAction;
import app.dialog.WelcomeDialog;

import com.brivelio.mobileshopper2.MobileShopper;
import com.brivelio.common.data.ConstantsKt;
import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.MessageEvent;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.otto.Subscribe;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The watch asks for the list, ticks items and is offered the app. */
@RunWith(RobolectricTestRunner.class)
public class WatchTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DataLayerListenerService service;
    private DatabaseAccess database;
    private int reloads, failures;

    /** The system hands the service a message from the watch. */
    private static MessageEvent message(String path, String data) {
        // Only the path and the payload are overridden; the payload is the string's bytes in the
        // platform default charset.
        return new MessageEvent() {
            public String getPath() { return path; }
            public byte[] getData() { return data.getBytes(); }
        };
    }

    @Subscribe public void on(ReloadAction event) { reloads++; }
    @Subscribe public void on(app.dialog.WearSyncEvent event) { failures++; }

    @Before
    public void start() {
        // HELD is static and outlives a single test, so it is emptied first; sent() then sees only
        // what this test's request put there.
        DataClient.HELD.clear();
        service = Robolectric.buildService(DataLayerListenerService.class).create().get();
        database = service.database;
        SQLiteDatabase db = database.database;
        // Wiping and reseeding gives every test the same rows, whatever the service's database
        // held before.
        for (String table : new String[]{"categories", "items", "units"}) db.delete(table, null, null);
        db.execSQL("INSERT INTO categories (name, id, sortorder) VALUES"
                + " ('Fruit', 'FRUITS', 0), ('Dairy', 'DAIRY', 1), ('Bread', 'BREADS', 2)");
        // As the first test's expected rows show, items with units 0 are sent as Count and items
        // with units 1 as kg.
        db.execSQL("INSERT INTO units (name, sortorder, mapping) VALUES ('Count', 0, -1), ('kg', 1, -1)");
        // Cheese is not needed, so it never appears in a snapshot. Milk is already in the cart.
        // Rye has 1 stocked, which the inventory test adds to.
        db.execSQL("INSERT INTO items (name, category_name, needed, quantity, units, price, in_cart,"
                + " quantity_stocked, units_stocked) VALUES"
                + " ('Pear', 'Fruit', 1, 1, 0, 2.25, 0, 0, 0), ('Apple', 'Fruit', 1, 2, 1, 1.5, 0, 0, 1),"
                + " ('Milk', 'Dairy', 1, 1, 0, 1.75, 1, 0, 0), ('Cheese', 'Dairy', 0, 1, 0, 3.5, 0, 0, 0),"
                + " ('Rye', 'Bread', 1, 3, 0, 1.25, 0, 1, 0)");
        // These two per-list booleans make the sent rows carry prices and totals; ResourcesTest
        // matches the keys to keyListSelectionMode and keyShowTotalsSelectionMode.
        database.listPreferences(app).edit().putBoolean(app.getString(2131886573), true)
                .putBoolean(app.getString(2131886577), true).commit();
        service.eventBus.register(this);
    }

    /**
     * Takes the _id of the first row with that name; the seeded names are all different.
     */
    private long id(String item) {
        Cursor c = database.database.query("items", null, "name=?", new String[]{item}, null, null, null);
        c.moveToFirst();
        long id = c.getLong(c.getColumnIndex("_id"));
        c.close();
        return id;
    }

    /**
     * Reads the whole row through the service's queryById, so assertions see every column after a
     * change.
     */
    private ContentValues item(String item) {
        Cursor c = database.queryById("items", id(item));
        c.moveToFirst();
        ContentValues values = new ContentValues();
        android.database.DatabaseUtils.cursorRowToContentValues(c, values);
        c.close();
        return values;
    }

    /**
     * Each row type keeps only its own keys, in a fixed order, and skips keys the object lacks, so
     * a row sent without a price just gets shorter. For example, Apple with units kg and price 1.5
     * prints "item Apple kg 1.5", and without a price "item Apple kg". Any type other than
     * category or item falls to the summary and list keys, so a list_name row prints only its
     * name.
     */
    private static String row(JsonObject values) {
        String type = values.get("item_type").getAsString();
        String[] keys = type.equals("category")
                ? new String[]{"category_name", "category_id", "category_item_count", "category_total_price"}
                : type.equals("item") ? new String[]{"name", "units", "price"}
                : new String[]{"item_count", "total_cost", "list_name", "selected_list_name"};
        StringBuilder out = new StringBuilder(type);
        for (String key : keys) {
            if (values.has(key)) out.append(' ').append(values.get(key).getAsString());
        }
        return out.toString();
    }

    /** The rows of the data item that the watch holds. */
    private static String sent() {
        // The data item is stored under NEEDED_ITEMS_SEND_PATH and holds the JSON array as a
        // string under NEEDED_ITEMS.
        String json = DataClient.HELD.get(ConstantsKt.NEEDED_ITEMS_SEND_PATH).dataMap.getString(ConstantsKt.NEEDED_ITEMS);
        StringBuilder out = new StringBuilder();
        for (JsonElement values : JsonParser.parseString(json).getAsJsonArray()) out.append(row(values.getAsJsonObject())).append('\n');
        return out.toString();
    }

    @Test
    public void syncRequestSendsTheCurrentListSnapshot() {
        // An empty payload asks for the list that is open now.
        service.onMessageReceived(message("sync_request", ""));
        settle();
        String cart = app.getString(com.brivelio.mobileshopper2.R.string.cart_name);
        // Category totals are quantity times price: Fruit is Apple 2 × 1.5 plus Pear 1 × 2.25 =
        // 5.25 over 2 items, and Bread is Rye 3 × 1.25 = 3.75. Summaries add up as they go: 2 and
        // 5.25, then 3 and 9.0, then 4 and 10.75 with Milk's 1.75. Dairy gets no section because
        // its only needed item is in the cart, which comes last under the id CART.
        assertEquals("category Fruit FRUITS 2 5.25\n"
                + "item Apple kg 1.5\n"
                + "item Pear Count 2.25\n"
                + "summary 2 5.25\n"
                + "category Bread BREADS 1 3.75\n"
                + "item Rye Count 1.25\n"
                + "summary 3 9.0\n"
                + "category " + cart + " CART 1 1.75\n"
                + "item Milk Count 1.75\n"
                + "summary 4 10.75\n"
                + "list_name Groceries\n"
                + "selected_list_name Groceries\n", sent());
        assertEquals(0, failures);
    }

    @Test
    public void syncRequestWithAListNameOpensThatListAndHidesPricesWhenOff() throws Exception {
        // Closing before the copy and reopening after leaves Groceries open, so the request has to
        // switch away from it.
        File dir = new File(database.dataDirectory);
        database.close();
        DatabaseAccess.copyFile(new File(dir, "shopping_Groceries.db"), new File(dir, "shopping_Hardware.db"));
        database.open("shopping_Groceries.db");

        // The part after the slash names the list; the service opens that list's file and saves
        // the choice in its preference store.
        service.onMessageReceived(message("sync_request/Hardware", ""));
        settle();
        assertEquals("shopping_Hardware.db", database.getDatabaseFileName());
        assertEquals("shopping_Hardware.db", service.preferenceStore.getDatabaseFileName(""));
        // The copied list has no preferences of its own: no prices are sent.
        String sent = sent();
        assertTrue(sent, sent.startsWith("category Fruit FRUITS 2\nitem Apple kg\n"));
        // Both list files now exist, so one list_name row is sent for each, followed by the
        // selected list's row.
        assertTrue(sent, sent.endsWith("list_name Groceries\nlist_name Hardware\nselected_list_name Hardware\n"));
    }

    @Test
    public void itemInCartChangeUpdatesTheItemAndTheOpenScreens() {
        long apple = id("Apple");
        // The payload carries the item's _id and its new in_cart value.
        service.onMessageReceived(message("item_in_cart_change", "{\"_id\": " + apple + ", \"in_cart\": 1}"));
        settle();
        assertEquals(1, (int) item("Apple").getAsInteger("in_cart"));
        assertEquals(1, reloads);
        // The watch gets the new state back: Apple is in the cart section now.
        assertTrue(sent(), sent().contains("CART 2 4.75\nitem Apple kg 1.5\n"));
    }

    @Test
    public void inInventoryModeTheStockFollowsAndAnUnusableChangeIsRefused() {
        // This preference set to "1" is what the test name calls inventory mode; in it, putting an
        // item in the cart adds its quantity to stock.
        database.setPreferenceString(2131886559, app, "1");
        service.onMessageReceived(message("item_in_cart_change", "{\"_id\": " + id("Rye") + ", \"in_cart\": 1}"));
        settle();
        ContentValues rye = item("Rye");
        assertEquals(1, (int) rye.getAsInteger("in_cart"));
        // Rye had 1 stocked and a quantity of 3, so its stock becomes 1 + 3 = 4.
        assertEquals(4.0f, rye.getAsFloat("quantity_stocked"), 0.001f);
        assertEquals(1, reloads);

        // Nothing of Pear is stocked in its units: taking it out of the cart takes nothing from stock.
        database.database.execSQL("UPDATE items SET in_cart = 1, quantity = 0 WHERE name = 'Pear'");
        service.onMessageReceived(message("item_in_cart_change", "{\"_id\": " + id("Pear") + ", \"in_cart\": 0}"));
        settle();
        // The refused change leaves Pear in the cart and posts no ReloadAction, so the count stays
        // at 1.
        assertEquals(1, (int) item("Pear").getAsInteger("in_cart"));
        assertEquals(1, reloads);

        // An item deleted on the phone meanwhile: the change is refused.
        service.onMessageReceived(message("item_in_cart_change", "{\"_id\": 9999, \"in_cart\": 1}"));
        settle();
        // The unknown _id is refused in the same way: no reload is posted.
        assertEquals(1, reloads);
    }

    @Test
    public void aPairedWatchWithTheAppIsOfferedTheInstallOnce() {
        // watch.node names the paired watch for CapabilityClient and RemoteActivityHelper; because
        // watch.app is not "false", that watch reports the app's capability.
        System.setProperty("watch.node", "watch-1");
        try {
            MobileShopper shopper = Robolectric.buildActivity(MobileShopper.class).setup().get();
            settle();
            WelcomeDialog welcome = (WelcomeDialog) shopper.getSupportFragmentManager().findFragmentByTag("WelcomeDialog");
            assertTrue(welcome.getDialog().isShowing());
            assertTrue(shopper.wearableSyncManager.connected);
            // ResourcesTest pins 2131296598 as contextmenu_sync_wear; it is visible here because a
            // watch is connected.
            assertTrue(shadowOf(shopper).getOptionsMenu().findItem(2131296598).isVisible());

            welcome.getDialog().findViewById(2131296894).performClick();
            String sent = shopper.getString(2131886615);
            // RemoteActivityHelper finishes on its executor, so the main looper is settled up to
            // 50 times until the confirmation text appears.
            for (int i = 0; i < 50 && !shows(shopper.getWindow().getDecorView(), sent); i++) settle();
            assertTrue(shows(shopper.getWindow().getDecorView(), sent));
            // RemoteActivityHelper accepts a request only for the node named by watch.node and
            // keeps its intent by node id.
            assertEquals("market://details?id=com.example.shoppinglist",
                    shopper.wearableSyncManager.remoteActivityHelper.started.get("watch-1").getDataString());

            // A second launch finds no welcome dialog, so the offer is made only once.
            MobileShopper again = Robolectric.buildActivity(MobileShopper.class).setup().get();
            settle();
            assertNull(again.getSupportFragmentManager().findFragmentByTag("WelcomeDialog"));
        } finally {
            // Cleared in finally so that later tests run with no paired watch, even after a failed
            // assertion.
            System.clearProperty("watch.node");
        }
    }
}
