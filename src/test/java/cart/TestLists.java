/*
 * Sets up data and drives the screen for Robolectric screen tests. create writes a fresh SQLite
 * list file with the app's six tables, and category and item add rows to it. use stores that file
 * as the current list in the default preferences, together with the list's own display settings,
 * so both must run before the activity under test starts. The other helpers run the paused main
 * looper until background loads arrive. They then find list rows, popup actions, shown texts and
 * fragments, and fail the test with an AssertionError when something is absent.
 */
package cart;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.widget.ListView;

import app.popup.ItemClickListener;
import app.popup.QuickActionPopup;

import com.brivelio.mobileshopper2.R;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Builds list files with the app's schema and makes one of them the current list; runs the main
 * looper and finds rows and popup actions for the screen tests.
 */
public final class TestLists {
    private TestLists() {
    }

    public static SQLiteDatabase create(Context context, String file) {
        File path = context.getDatabasePath(file);
        // The parent directory is created first so that openOrCreateDatabase works even before the
        // databases directory exists.
        path.getParentFile().mkdirs();
        // Removing any earlier file and its journal makes each call start from empty tables,
        // instead of failing on the UNIQUE constraints of rows left by an earlier run.
        SQLiteDatabase.deleteDatabase(path);
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
        db.execSQL("CREATE TABLE categories (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL UNIQUE, id TEXT NOT NULL, sortorder INTEGER)");
        // UNIQUE (name, category_name) lets one name appear in several categories, but inserting
        // the same pair twice throws from execSQL.
        db.execSQL("CREATE TABLE items (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, category_name TEXT NOT NULL, needed INTEGER DEFAULT 0,"
                + " quantity REAL DEFAULT 1, units INTEGER DEFAULT 0, price REAL DEFAULT 0, in_cart INTEGER DEFAULT 0, quantity_stocked REAL DEFAULT 0,"
                + " units_stocked INTEGER DEFAULT 0, info TEXT DEFAULT '', UNIQUE (name, category_name))");
        db.execSQL("CREATE TABLE units (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL UNIQUE, sortorder INTEGER, mapping INTEGER DEFAULT -1)");
        db.execSQL("CREATE TABLE recipes (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL UNIQUE, category_name TEXT NOT NULL, yield INTEGER, needed INTEGER)");
        db.execSQL("CREATE TABLE ingredients (_id INTEGER PRIMARY KEY AUTOINCREMENT, recipe_name TEXT NOT NULL, name TEXT NOT NULL, category_name TEXT NOT NULL,"
                + " quantity REAL, units INTEGER, is_staple INTEGER, UNIQUE (recipe_name, name, category_name))");
        db.execSQL("CREATE TABLE recipecategories (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL UNIQUE, sortorder INTEGER)");
        // The seeded unit 'Count' takes sortorder 0 and the default mapping -1, so every list made
        // here has one unit to show.
        db.execSQL("INSERT INTO units (name, sortorder) VALUES ('Count', 0)");
        // The handle is returned open; closing it is left to the caller.
        return db;
    }

    public static void category(SQLiteDatabase db, String name, String id, int sortorder) {
        // The values are bound rather than pasted into the SQL, so quotes in a name are harmless;
        // a repeated name breaks the UNIQUE constraint and throws.
        db.execSQL("INSERT INTO categories (name, id, sortorder) VALUES (?, ?, ?)", new Object[]{name, id, sortorder});
    }

    public static void item(SQLiteDatabase db, String name, String category, int needed, double quantity, double price, int inCart) {
        // Columns left out keep their defaults (units 0, nothing stocked), and info is derived
        // from the name, e.g. "Milk" gets "Milk info".
        db.execSQL("INSERT INTO items (name, category_name, needed, quantity, price, in_cart, info) VALUES (?, ?, ?, ?, ?, ?, ?)",
                new Object[]{name, category, needed, quantity, price, inCart, name + " info"});
    }

    /** Current list, no upgrade page and no consent dialog at start; the list's own settings. */
    public static void use(Context context, String file, boolean quantities, boolean prices) {
        // The package name plus "_preferences" is the file behind the default shared preferences.
        // commit writes synchronously, so the values are stored before the method returns.
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString(context.getString(R.string.key_current_list), file)
                .putInt(context.getString(R.string.key_saved_version), Integer.MAX_VALUE)
                .putBoolean(context.getString(R.string.key_consent_asked), true)
                .commit();
        // Each list keeps its own settings in a preferences file named after the list file itself.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit()
                .putBoolean(context.getString(R.string.keyListSelectionMode), quantities)
                .putBoolean(context.getString(R.string.keyShowTotalsSelectionMode), prices)
                .commit();
    }

    /** Runs the main looper (background loads included) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // The ten-second limit is measured in real time, while idleFor advances Robolectric's
        // clock by 50 ms per round so that delayed main-thread tasks run too.
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The condition is checked only after an idle, so it always gets at least one round
            // even when it already holds.
            if (condition.getAsBoolean()) return;
            try {
                // The short real sleep gives background threads time to post their results to the
                // main looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("condition not reached");
    }

    /** Runs the main looper for a while, so that background loads are delivered. */
    public static void settle() {
        // Twenty rounds of idle plus a 15 ms sleep give background work about 300 ms of real time;
        // idle alone runs only tasks already due and does not move the clock.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The last idle delivers whatever was posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The position of the row whose "name" column is the given name. */
    public static int position(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            // The cast needs a cursor-backed adapter, whose item is the cursor moved to that row;
            // when two rows share a name, the first one wins.
            Cursor c = (Cursor) list.getItemAtPosition(i);
            if (name.equals(c.getString(c.getColumnIndex("name")))) return i;
        }
        throw new AssertionError(name + " not listed");
    }

    /** Taps the popup's action the way a finger does: the action's view in the popup. */
    public static void pick(QuickActionPopup popup, int action) {
        for (int i = 0; i < popup.itemContainer.getChildCount(); i++) {
            View item = popup.itemContainer.getChildAt(i);
            View.OnClickListener l = shadowOf(item).getOnClickListener();
            // A view counts only when its click listener is the popup's ItemClickListener, and the
            // first one whose item has the wanted actionId is clicked.
            if (l instanceof ItemClickListener && ((ItemClickListener) l).item.actionId == action) {
                item.performClick();
                // settle lets the action's loads and dialogs reach the main thread before the test
                // checks them.
                settle();
                return;
            }
        }
        throw new AssertionError("no popup action " + action);
    }

    /** Whether the view, or a view inside it, shows this text. */
    public static boolean shows(View view, String text) {
        // A TextView matches only on its whole text, not on part of it; the search goes depth
        // first through every child.
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The activity's fragment of this type, or null. */
    public static <T> T find(FragmentActivity activity, Class<T> type) {
        // Only fragments held directly by the activity's support manager are searched, not their
        // child fragments; the first one of the type is returned.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }
}
