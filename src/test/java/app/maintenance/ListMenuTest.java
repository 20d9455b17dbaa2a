/*
 * Drives the main activity's options menu under Robolectric to check switching, creating, renaming
 * and deleting lists, backup and restore, and XML export and import. A menu item is chosen by
 * filling a new MenuBuilder through onCreatePanelMenu and passing the item to onMenuItemSelected,
 * then idling the main looper so posted work runs. Dialogs are read as ShadowAlertDialog's latest
 * dialog. Background jobs are waited for with await, which polls a static field of the job's class
 * until it clears. Results are checked through the open file name, the stored preference, table
 * counts, listDatabases, and snackbar or dialog text.
 */
package app.maintenance;

import static cart.TestLists.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import app.db.DatabaseAccess;

import com.brivelio.mobileshopper2.MobileShopper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import storage.DatabaseCopier;

/** The list and backup jobs of the main screen's options menu. */
@RunWith(RobolectricTestRunner.class)
public class ListMenuTest {
    /**
     * Kept so each helper reads the current activity and its database.
     */
    private ActivityController<MobileShopper> controller;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MobileShopper.class).setup();
        idle();
    }

    private MobileShopper shopper() {
        return controller.get();
    }

    private DatabaseAccess db() {
        return shopper().database;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls every 20 ms for at most 20 s, idling the main looper on each pass so the job's
     * main-thread completion can run; a final idle lets work posted on completion finish before
     * the assertions.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("the task did not finish");
            Thread.sleep(20);
            idle();
        }
        idle();
    }

    // The main screen's options menu, as the tabs fill it.
    private Menu menu() {
        Menu menu = new MenuBuilder(shopper());
        shopper().onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        return menu;
    }

    private void pick(Menu menu, int id) {
        // Fails unless the activity reports that it handled the item.
        assertTrue(shopper().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(id)));
        idle();
    }

    private void pick(int id) {
        pick(menu(), id);
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void ok() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private String string(int id, Object... args) {
        return shopper().getString(id, args);
    }

    private long count(String table) {
        return DatabaseUtils.queryNumEntries(db().database, table);
    }

    private List<String> lists() {
        return DatabaseAccess.listDatabases(shopper());
    }

    /**
     * Idles first so a snackbar posted by the last action is in the view tree.
     */
    private void assertSnackbar(int id) {
        idle();
        assertTrue(shows(shopper().getWindow().getDecorView(), string(id)));
    }

    // The new-list dialog: a name and a source (template or the current list).
    private void newList(String name, String source) {
        // Opens the new-list dialog, which has a name field and a source spinner.
        pick(2131296328);
        AlertDialog d = dialog();
        ((EditText) d.findViewById(2131296557)).setText(name);
        Spinner sources = d.findViewById(2131296773);
        // Selects the entry whose label equals source; if none matches, the assertion after the
        // loop fails.
        for (int i = 0; i < sources.getCount(); i++)
            if (source.equals(sources.getItemAtPosition(i))) sources.setSelection(i);
        assertEquals(source, sources.getSelectedItem());
    }

    @Test
    public void switchListOpensTheChosenFile() {
        // Copying the Hardware file in place gives two lists to switch between.
        DatabaseCopier.copyDatabase(shopper(), "shopping_Hardware.db");
        Menu menu = menu();
        // Choosing the item fills its submenu, which has 5 entries, with Hardware at index 1.
        pick(menu, 2131296596);
        Menu submenu = menu.findItem(2131296596).getSubMenu();
        assertEquals(5, submenu.size());
        MenuItem hardware = submenu.getItem(1);
        assertEquals("Hardware", hardware.getTitle().toString());

        assertTrue(shopper().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, hardware));
        idle();
        // Both the open file and the stored file name follow the switch; the 4 categories come
        // from the template.
        assertEquals("shopping_Hardware.db", db().getDatabaseFileName());
        assertEquals("shopping_Hardware.db", shopper().preferenceStore.getDatabaseFileName(""));
        assertEquals(4, count("categories"));
    }

    @Test
    public void newListFromATemplateIsBuiltAndOpened() throws Exception {
        newList("Tools", "Hardware");
        ok();
        // The import job is over once ImportListTask.instance is cleared.
        await(() -> ImportListTask.instance == null);
        assertEquals("shopping_Tools.db", db().getDatabaseFileName());
        assertEquals(6, count("items"));
        assertEquals(4, db().getInt(shopper(), 2131886541, 0));
        assertEquals("shopping_Tools.db", shopper().preferenceStore.getDatabaseFileName(""));
    }

    @Test
    public void newEmptyListKeepsTheCategoriesButNoItems() throws Exception {
        newList("Weekend", "Groceries");
        ok();
        // The create job is over once CreateListTask.observer is cleared.
        await(() -> CreateListTask.observer == null);
        assertEquals("shopping_Weekend.db", db().getDatabaseFileName());
        // Built from the current list, the new list keeps its 8 categories and 5 units but no
        // items or recipes.
        assertEquals(0, count("items"));
        assertEquals(0, count("recipes"));
        assertEquals(8, count("categories"));
        assertEquals(5, count("units"));
    }

    @Test
    public void newListNameEmptyOrTakenIsRefused() {
        // An empty name leaves OK disabled.
        newList("", "Hardware");
        assertFalse(dialog().getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        // The name of an existing list is refused with a snackbar; no file is added and the
        // current list stays open.
        newList("Groceries", "Hardware");
        ok();
        assertSnackbar(2131886600);
        assertEquals(List.of("shopping_Groceries.db"), lists());
        assertTrue(db().isOpen());
    }

    @Test
    public void renameListRenamesTheFileOrRefusesATakenName() {
        DatabaseCopier.copyDatabase(shopper(), "shopping_Hardware.db");
        pick(2131296717);
        EditText name = dialog().findViewById(2131296557);
        // The dialog starts with the current list's name, without the shopping_ prefix or the .db
        // suffix.
        assertEquals("Groceries", name.getText().toString());
        name.setText("Hardware");
        ok();
        assertSnackbar(2131886600);
        assertEquals(List.of("shopping_Groceries.db", "shopping_Hardware.db"), lists());

        pick(2131296717);
        ((EditText) dialog().findViewById(2131296557)).setText("Food");
        ok();
        assertEquals(List.of("shopping_Food.db", "shopping_Hardware.db"), lists());
        assertEquals("shopping_Food.db", db().getDatabaseFileName());
        assertEquals("shopping_Food.db", shopper().preferenceStore.getDatabaseFileName(""));
        assertEquals(8, count("categories"));
    }

    @Test
    public void deleteListRemovesItAndOpensAnotherButNotTheLast() {
        // With only one list, delete is refused with a snackbar and the file remains.
        pick(2131296430);
        assertSnackbar(2131886150);
        assertEquals(List.of("shopping_Groceries.db"), lists());

        DatabaseCopier.copyDatabase(shopper(), "shopping_Hardware.db");
        // With two lists, the confirm dialog shows; confirming deletes Groceries and opens
        // Hardware.
        pick(2131296430);
        assertEquals(string(2131886602), message());
        ok();
        assertEquals(List.of("shopping_Hardware.db"), lists());
        assertEquals("shopping_Hardware.db", db().getDatabaseFileName());
        assertEquals("shopping_Hardware.db", shopper().preferenceStore.getDatabaseFileName(""));
    }

    @Test
    public void backupThenRestoreBringsBackTheList() {
        // While db is busy, backup shows a different message; busy is cleared before the real
        // backup.
        db().busy = true;
        pick(2131296591);
        assertEquals(string(2131886234), message());
        db().busy = false;

        pick(2131296591);
        // The message names the file, which lands in the app's external files directory.
        assertEquals(string(2131886239, "shopping_Groceries.db"), message());
        assertTrue(new File(shopper().getExternalFilesDir(null), "MobileShopper/shopping_Groceries.db").exists());

        // Items are deleted so that restore has to bring back all 12.
        db().database.delete("items", null, null);
        pick(2131296594);
        ok();
        assertEquals(string(2131886264, "shopping_Groceries.db"), message());
        assertEquals(12, count("items"));
    }

    @Test
    public void exportThenImportXmlBringsBackTheList() throws Exception {
        pick(2131296592);
        // The export runs as a DatabaseMaintenance job; instance clears when it ends.
        await(() -> DatabaseMaintenance.instance == null);
        assertEquals(string(2131886238, "shopping_Groceries.xml"), message());
        assertTrue(new File(shopper().getExternalFilesDir(null), "MobileShopper/shopping_Groceries.xml").exists());

        db().database.delete("items", null, null);
        pick(2131296595);
        ok();
        await(() -> DatabaseMaintenance.instance == null);
        assertEquals(string(2131886263, "shopping_Groceries.xml"), message());
        assertEquals(12, count("items"));
    }

    @Test
    public void importXmlWithoutAnExportKeepsTheList() throws Exception {
        // On a fresh app no export exists, so import reports its message and the 12 default items
        // stay.
        pick(2131296595);
        ok();
        await(() -> DatabaseMaintenance.instance == null);
        assertEquals(string(2131886258, "shopping_Groceries.xml"), message());
        assertEquals(12, count("items"));
    }
}
