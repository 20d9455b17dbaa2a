/*
 * Checks under Robolectric how list files are built on first start, how a template is turned into
 * a list file, and that XML export with re-import and backup with restore give back the same data.
 * Before each test, a new DatabaseAccess is opened on shopping_Groceries.db, and after each test
 * it is closed. The round-trip tests compare snapshots from rows taken before and after, so a
 * match means every table came back row for row.
 */
package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Templates, XML export and import, backup and restore of list files. */
@RunWith(RobolectricTestRunner.class)
public class ListFilesTest {
    /**
     * These are the tables that rows snapshots, in this order; each must have a name column,
     * because rows sorts by it.
     */
    static final String[] TABLES = {"categories", "items", "units", "recipecategories", "recipes", "ingredients"};

    private Application app;
    private DatabaseAccess db;

    @Before
    public void open() {
        app = RuntimeEnvironment.getApplication();
        // The first-start test relies on this open, in a fresh app data directory, giving the
        // default list with 12 items.
        db = new DatabaseAccess(app);
        db.open("shopping_Groceries.db");
    }

    @After
    public void close() {
        // Tests that switch files leave db on another file, and that file is what gets closed
        // here.
        db.close();
    }

    // Every row of every table without its _id, in a fixed order.
    static List<String> rows(SQLiteDatabase database) {
        // Each row becomes the table name plus its column values joined by '|', with _id skipped
        // so a re-imported row matches even if it gets another id; sorting by name makes the order
        // independent of insertion.
        List<String> rows = new ArrayList<>();
        for (String table : TABLES) {
            Cursor c = database.query(table, null, null, null, null, null, "name");
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder(table);
                for (int i = 0; i < c.getColumnCount(); i++)
                    if (!"_id".equals(c.getColumnName(i))) row.append('|').append(c.getString(i));
                rows.add(row.toString());
            }
            c.close();
        }
        return rows;
    }

    @Test
    public void firstStartBuildsTheDefaultListWithItsCounters() {
        assertEquals(12, DatabaseUtils.queryNumEntries(db.database, "items"));
        // These are ints read with a default of 0, so a missing value fails as 0 rather than
        // throwing.
        assertEquals(8, db.getInt(app, 2131886541, 0));
        assertEquals(5, db.getInt(app, 2131886581, 0));
        assertEquals(2, db.getInt(app, 2131886567, 0));
        assertEquals(0, db.getListMode(app));
    }

    @Test
    public void importingATemplateBuildsTheListSchema() throws Exception {
        File file = new File(db.dataDirectory, "shopping_Hardware.db");
        // The import writes a new file in the data directory and returns the version it built, 15
        // here.
        int version = new DatabaseImporter(app, file.getPath(), null, "shopping_Hardware.xml").importXml();
        assertEquals(15, version);

        // The new file can be inspected only after db is reopened on it.
        db.close();
        db.open("shopping_Hardware.db");
        Cursor c = db.database.rawQuery("select name from sqlite_master where type='table' and name in"
                + " ('categories','items','units','recipes','ingredients','recipecategories')", null);
        assertEquals(6, c.getCount());
        c.close();
        assertEquals(4, DatabaseUtils.queryNumEntries(db.database, "categories"));
        // Counts only items whose category exists, so all 6 items must belong to the template's
        // categories.
        assertEquals(6, DatabaseUtils.queryNumEntries(db.database, "items", "category_name in (select name from categories)"));
        assertEquals(List.of("shopping_Groceries.db", "shopping_Hardware.db"), DatabaseAccess.listDatabases(app));
    }

    @Test
    public void exportThenImportGivesBackTheSameRows() throws Exception {
        // The markup characters and the accented letter make the export escape and the import
        // decode them, or the snapshots differ.
        db.database.execSQL("update items set needed=1, quantity=2.5, info='<fresh> & \"cheap\" café' where name='Milk'");
        List<String> before = rows(db.database);

        File xml = new DatabaseBackup(db).exportXml();
        assertEquals("shopping_Groceries.xml", xml.getName());
        File copy = new File(db.dataDirectory, "shopping_Copy.db");
        // Imports into a separate file, so the comparison reads fresh rows rather than the source
        // list.
        new DatabaseImporter(app, copy.getPath(), "", xml.getName()).importXml();

        // Opened directly and read-only, apart from DatabaseAccess.
        SQLiteDatabase imported = SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(before, rows(imported));
        imported.close();
    }

    @Test
    public void backupThenRestoreGivesBackTheFile() throws Exception {
        // Changing rows first means a match after restore proves the backup came back, not the
        // default list.
        db.database.execSQL("update items set needed=1 where category_name='Dairy'");
        List<String> before = rows(db.database);
        new DatabaseBackup(db).backupDatabase(false);
        db.database.delete("items", null, null);
        // Guards against a trivially passing comparison once restore runs.
        assertNotEquals(before, rows(db.database));

        db.restoreBackup(app, "shopping_Groceries.db");
        // Reopened before reading so the snapshot comes from the restored file.
        db.reopen(app);
        assertTrue(db.isOpen());
        assertEquals(before, rows(db.database));
    }
}
