/*
 * Checks the table operations of DatabaseAccess on the default list file, which is opened before
 * each test and closed after it. Each test changes rows through one operation and then reads the
 * tables back, through an ordered name list or row counts with a where clause, to show which rows
 * moved, were renamed or were removed. The fixed names and counts asserted here, such as three
 * ingredients under "Dairy" or "Roast chicken", come from the template the file is built from.
 */
package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The rules DatabaseManager rests on, on the default list file built from its template at start. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {
    private DatabaseAccess db;

    @Before
    public void open() {
        Application app = RuntimeEnvironment.getApplication();
        db = new DatabaseAccess(app);
        db.open("shopping_Groceries.db");
    }

    @After
    public void close() {
        db.close();
    }

    private List<String> names(String table, String order) {
        List<String> names = new ArrayList<>();
        // Reads every name of the table in the given column order.
        Cursor c = db.queryOrdered(table, order);
        while (c.moveToNext()) names.add(c.getString(c.getColumnIndexOrThrow("name")));
        c.close();
        return names;
    }

    private long count(String table, String where, String... args) {
        // Counts the rows that match the where clause, with its ? filled in from args.
        return DatabaseUtils.queryNumEntries(db.database, table, where, args);
    }

    private ContentValues row(String table, String name) {
        Cursor c = db.queryByColumn(table, "name", name);
        c.moveToFirst();
        // Copies the first row with that name into ContentValues, the form renameRow takes the row
        // in.
        ContentValues values = ItemValues.readItem(c);
        c.close();
        return values;
    }

    @Test
    public void swapSortOrderMovesOneRowAndShiftsTheOthers() {
        // Positions 1 to 4 of the ordered list hold these four categories; position 0 is left out
        // of every check.
        assertEquals(List.of("Breads", "Dairy", "Fruits", "Vegetables"), names("categories", "sortorder").subList(1, 5));
        // Moving the row at position 1 to 3 shifts the rows at 2 and 3 up by one: Breads ends
        // third, behind Dairy and Fruits.
        db.swapSortOrder(1, 3, "categories");
        assertEquals(List.of("Dairy", "Fruits", "Breads", "Vegetables"), names("categories", "sortorder").subList(1, 5));
        // Moving from 4 back to 1 works the other way: Vegetables comes first and the three others
        // shift down by one.
        db.swapSortOrder(4, 1, "categories");
        assertEquals(List.of("Vegetables", "Dairy", "Fruits", "Breads"), names("categories", "sortorder").subList(1, 5));
    }

    @Test
    public void renameRowCascadesToItsReferencesAndRefusesATakenName() {
        String[] tables = {"items", "ingredients"};
        String[] columns = {"category_name", "category_name"};
        long dairyItems = count("items", "category_name=?", "Dairy");

        // A name already used by another category is refused, false is returned, and items keep
        // the old name.
        assertFalse(db.renameRow("categories", tables, columns, row("categories", "Dairy"), "Fruits"));
        assertEquals(dairyItems, count("items", "category_name=?", "Dairy"));

        assertTrue(db.renameRow("categories", tables, columns, row("categories", "Dairy"), "Milk & eggs"));
        assertEquals(0, count("categories", "name=?", "Dairy"));
        assertEquals(dairyItems, count("items", "category_name=?", "Milk & eggs"));
        assertEquals(0, count("ingredients", "category_name=?", "Dairy"));
        // The same rename also reaches the ingredients table, where three rows named "Dairy".
        assertEquals(3, count("ingredients", "category_name=?", "Milk & eggs"));
    }

    @Test
    public void deleteRowAndReferencesRemovesTheRowAndWhatNamesIt() {
        Cursor c = db.queryByColumn("recipes", "name", "Pancakes");
        c.moveToFirst();
        // The cursor must stand on the row to delete, so it is moved to its first row before the
        // call.
        db.deleteRowAndReferences("recipes", "ingredients", "recipe_name", c);
        c.close();
        assertEquals(0, count("recipes", "name=?", "Pancakes"));
        assertEquals(0, count("ingredients", "recipe_name=?", "Pancakes"));
        // Only the deleted recipe's ingredients go; another recipe keeps all three of its own.
        assertEquals(3, count("ingredients", "recipe_name=?", "Roast chicken"));
    }

    @Test
    public void ingredientsOfARecipeWithAnApostropheAreFound() {
        ContentValues recipe = row("recipes", "Pancakes");
        // The apostrophe in the new name must not break the rename or the ingredient lookups that
        // follow.
        assertTrue(db.renameRow("recipes", new String[]{"ingredients"}, new String[]{"recipe_name"}, recipe, "Mum's pancakes"));
        Cursor c = db.queryIngredients("Mum's pancakes", false);
        assertEquals(3, c.getCount());
        c.close();
        // The same recipe with the second argument true returns just one of its three ingredients.
        c = db.queryIngredients("Mum's pancakes", true);
        assertEquals(1, c.getCount());
        c.close();
    }

    @Test
    public void resetItemFlagsClearsTheCartOrTheWholeList() {
        db.database.execSQL("update items set needed=1 where category_name='Dairy'");
        db.database.execSQL("update items set in_cart=1 where name='Milk'");
        // Resetting with true clears every in_cart flag and leaves two rows needed.
        db.resetItemFlags(true);
        assertEquals(0, count("items", "in_cart=1"));
        assertEquals(2, count("items", "needed=1"));
        db.resetItemFlags(false);
        // Resetting with false also clears needed on every row.
        assertEquals(0, count("items", "needed=1"));
    }
}
