/*
 * Test helpers for the recipes tab of the main screen. startOnRecipesTab builds the main activity,
 * replaces its recipe tables with a fixed set of rows, stores "Soups" as the chosen category and
 * moves to the second page. It then posts a reload event so the tab queries the new rows. The
 * other helpers read list rows by their cursor's name column, find a row's child views, press
 * dialog buttons and read single records or counts straight from the open database.
 */
package app.recipe.ui;

import static cart.TestLists.find;
import static cart.TestLists.position;
import static cart.TestLists.settle;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;

import app.db.DatabaseAccess;

import com.brivelio.mobileshopper2.MobileShopper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the main screen on its recipes tab over a small set of recipes, and drives its views. */
final class RecipeTestSupport {
    private RecipeTestSupport() {}

    /** Fills the open list with two recipe categories, three recipes and their ingredients. */
    static void fill(MobileShopper shopper) {
        SQLiteDatabase db = shopper.database.database;
        // New recipe categories are numbered after the two below.
        shopper.database.putInt(shopper, 2131886567, 2);
        // All rows in the three recipe tables are removed, so every fill starts from the same
        // recipes whatever the activity created on start.
        for (String table : new String[]{"recipecategories", "recipes", "ingredients"}) db.delete(table, null, null);
        db.execSQL("INSERT INTO recipecategories (name, sortorder) VALUES ('Soups', 0), ('Desserts', 1)");
        // OR IGNORE leaves an existing category of the same key untouched; 'Veg' is the category
        // every item and ingredient below refers to.
        db.execSQL("INSERT OR IGNORE INTO categories (name, id, sortorder) VALUES ('Veg', 'VEGETABLES', 90), ('All', 'ALL', 91)");
        // Only the three items used here are removed and then added again with needed 0, so each
        // starts off the list.
        db.execSQL("DELETE FROM items WHERE name IN ('Carrot', 'Salt', 'Sugar')");
        db.execSQL("INSERT INTO items (name, category_name, needed, quantity, units, price, in_cart) VALUES"
                + " ('Carrot', 'Veg', 0, 0, 0, 0, 0), ('Salt', 'Veg', 0, 0, 0, 0, 0), ('Sugar', 'Veg', 0, 0, 0, 0, 0)");
        // The doubled quote is SQL's escape, so the stored name is Mom's stew; yields are 2, 1 and
        // 4.
        db.execSQL("INSERT INTO recipes (name, category_name, yield, needed) VALUES"
                + " ('Minestrone', 'Soups', 2, 0), ('Mom''s stew', 'Soups', 1, 0), ('Pie', 'Desserts', 4, 0)");
        // Four ingredient rows: Minestrone has Carrot 3 and Salt 1, and Salt alone has is_staple
        // 1; each other recipe has one ingredient.
        db.execSQL("INSERT INTO ingredients (recipe_name, name, category_name, quantity, units, is_staple) VALUES"
                + " ('Minestrone', 'Carrot', 'Veg', 3, 0, 0), ('Minestrone', 'Salt', 'Veg', 1, 0, 1),"
                + " ('Mom''s stew', 'Carrot', 'Veg', 2, 0, 0), ('Pie', 'Sugar', 'Veg', 1, 0, 0)");
    }

    static MobileShopper startOnRecipesTab() {
        MobileShopper shopper = Robolectric.buildActivity(MobileShopper.class).setup().get();
        fill(shopper);
        // The stored value selects the tab's category; tests read it back under the same key after
        // changing the spinner.
        shopper.database.setPreferenceString(2131886550, shopper, "Soups");
        // Page 1 without smooth scrolling; settle then runs the work this posts before the reload
        // event is sent.
        shopper.binding.mViewPager.setCurrentItem(1, false);
        settle();
        // Another screen changed the data: the tab hears the refresh event.
        tab(shopper).eventBus.post(new app.dialog.ReloadAction());
        settle();
        return shopper;
    }

    static RecipeListFragment tab(MobileShopper shopper) {
        return find(shopper, RecipeListFragment.class);
    }

    /**
     * Joins the name column of each adapter row with commas and no spaces, for example
     * "Minestrone,Mom's stew"; an empty list gives "".
     */
    static String names(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            Cursor c = (Cursor) list.getItemAtPosition(i);
            out.append(out.length() > 0 ? "," : "").append(c.getString(c.getColumnIndex("name")));
        }
        return out.toString();
    }

    /** The view with this id inside the list's row for the named record. */
    static View rowView(ListView list, String name, int id) {
        int position = position(list, name);
        // getChildAt counts only visible children, so the adapter position is shifted by the first
        // visible one.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // An off-screen row has no child view, so a fresh one is built from the adapter instead.
        if (row == null) row = list.getAdapter().getView(position, null, list);
        // An id of 0 asks for the whole row rather than a view inside it.
        return id == 0 ? row : row.findViewById(id);
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static void ok(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    /**
     * Returns every column of the first row with this name, or null when there is none; the name
     * is a bound argument, so quotes need no escaping, and the cursor closes on both paths.
     */
    static ContentValues row(DatabaseAccess access, String table, String name) {
        Cursor c = access.database.query(table, null, "name=?", new String[]{name}, null, null, null);
        try {
            if (!c.moveToFirst()) return null;
            ContentValues values = new ContentValues();
            android.database.DatabaseUtils.cursorRowToContentValues(c, values);
            return values;
        } finally {
            c.close();
        }
    }

    /**
     * where is raw SQL, so a quote inside a value must be doubled by the caller, as in 'Mom''s
     * stew'.
     */
    static int count(DatabaseAccess access, String table, String where) {
        return (int) android.database.DatabaseUtils.queryNumEntries(access.database, table, where);
    }
}
