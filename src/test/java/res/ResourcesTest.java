/*
 * Groups the numeric resource ids that code uses by resource type and checks each against the
 * resources the Robolectric run loads: type names, non-empty strings, images that load, and a few
 * pins against library and R constants. Layouts are inflated through a themed context and menus
 * through a PopupMenu's inflater. Strings are run through String.format with the argument counts
 * their callers use. Preference key strings are checked for duplicates.
 */
package res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;

import com.brivelio.mobileshopper2.R;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The resources the code names by number (public.xml pins) and by R name: each literal resolves
 * to a resource of its kind, the layouts inflate, the menus hold the items the handlers answer,
 * and the texts take the arguments their callers pass.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {
    /**
     * Each array lists literals of one resource type. A literal of another type, or one with no
     * resource at all, fails the type check with the id in the message.
     */
    static final int[] COLORS = {2131099700, 2131100437};
    static final int[] DRAWABLES = {2131230909, 2131230910, 2131231020};
    static final int[] IDS = {
            2131296328, 2131296331, 2131296332, 2131296343, 2131296344, 2131296345, 2131296347, 2131296348,
            2131296363, 2131296375, 2131296378, 2131296379, 2131296380, 2131296381, 2131296391, 2131296413,
            2131296415, 2131296416, 2131296424, 2131296430, 2131296465, 2131296479, 2131296510, 2131296521,
            2131296522, 2131296523, 2131296524, 2131296525, 2131296528, 2131296530, 2131296531, 2131296532,
            2131296533, 2131296535, 2131296540, 2131296545, 2131296554, 2131296557, 2131296558, 2131296587,
            2131296588, 2131296591, 2131296592, 2131296593, 2131296594, 2131296595, 2131296596, 2131296597,
            2131296598, 2131296599, 2131296600, 2131296601, 2131296635, 2131296648, 2131296675, 2131296699,
            2131296700, 2131296704, 2131296705, 2131296706, 2131296707, 2131296708, 2131296713, 2131296714,
            2131296717, 2131296724, 2131296733, 2131296746, 2131296751, 2131296772, 2131296773, 2131296776,
            2131296799, 2131296801, 2131296837, 2131296844, 2131296856, 2131296862, 2131296864, 2131296865,
            2131296869, 2131296870, 2131296883, 2131296894, 2131296895, 2131296896};
    /**
     * Includes the two snackbar layouts; everyLayoutInflates skips them, and they are pinned
     * against Material's constants instead.
     */
    static final int[] LAYOUTS = {
            2131492892, 2131492893, 2131492894, 2131492895, 2131492896, 2131492897,
            2131492898, 2131492899, 2131492900, 2131492905, 2131492924, 2131492925,
            2131492926, 2131492927, 2131492928, 2131492929, 2131492930, 2131492931,
            2131492932, 2131492955, 2131492974, 2131492989, 2131493012, 2131493013,
            2131493015, 2131493016, 2131493017, 2131493018, 2131493019, 2131493020,
            2131493024, 2131493025, 2131493026, 2131493029, 2131493031};
    static final int[] MENUS = {2131623936, 2131623937, 2131623939, 2131623940};
    /**
     * Every mipmap must also load as a drawable.
     */
    static final int[] MIPMAPS = {
            2131689472, 2131689473, 2131689474, 2131689475, 2131689476, 2131689477,
            2131689478, 2131689479, 2131689480, 2131689481, 2131689483, 2131689484,
            2131689485, 2131689486, 2131689495, 2131689496, 2131689497, 2131689498,
            2131689499, 2131689501, 2131689502, 2131689503, 2131689504, 2131689505};
    /**
     * Every string here must also be non-empty.
     */
    static final int[] STRINGS = {
            2131886112, 2131886118, 2131886135, 2131886136, 2131886137, 2131886147,
            2131886148, 2131886150, 2131886152, 2131886154, 2131886155, 2131886168,
            2131886169, 2131886170, 2131886171, 2131886201, 2131886202, 2131886203,
            2131886207, 2131886208, 2131886209, 2131886210, 2131886211, 2131886215,
            2131886220, 2131886222, 2131886227, 2131886228, 2131886229, 2131886232,
            2131886234, 2131886237, 2131886238, 2131886239, 2131886243, 2131886257,
            2131886258, 2131886261, 2131886262, 2131886263, 2131886264, 2131886265,
            2131886266, 2131886269, 2131886275, 2131886276, 2131886278, 2131886279,
            2131886280, 2131886281, 2131886282, 2131886288, 2131886289, 2131886345,
            2131886409, 2131886410, 2131886412, 2131886424, 2131886425, 2131886427,
            2131886475, 2131886476, 2131886479, 2131886480, 2131886496, 2131886497,
            2131886498, 2131886500, 2131886501, 2131886502, 2131886505, 2131886506,
            2131886507, 2131886508, 2131886509, 2131886521, 2131886529, 2131886530,
            2131886533, 2131886536, 2131886538, 2131886541, 2131886548, 2131886549,
            2131886550, 2131886551, 2131886554, 2131886559, 2131886562, 2131886563,
            2131886567, 2131886573, 2131886577, 2131886581, 2131886590, 2131886599,
            2131886600, 2131886602, 2131886604, 2131886605, 2131886609, 2131886614,
            2131886615, 2131886616, 2131886617, 2131886619, 2131886621, 2131886622,
            2131886623, 2131886634, 2131886635, 2131886662, 2131886663, 2131886668,
            2131886671, 2131886675, 2131886676, 2131886677, 2131886683};
    static final int[] STYLES = {2131951629, 2131951630, 2131951631, 2131951633, 2131951634, 2131951635};
    /** Material's snackbar layouts, pinned under their library names (ShoppingDialogs.showSnackbar). */
    static final int SNACKBAR = 2131492905, SNACKBAR_MTRL = 2131492974;

    /**
     * Wrapping the application in AppTheme lets layouts and menus resolve theme attributes and
     * gives appcompat widgets such as SearchView a theme.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    private final Resources res = context.getResources();

    /**
     * getResourceTypeName throws for an id with no resource, so a missing literal fails here as
     * well as a mistyped one.
     */
    private void assertType(String type, int[] ids) {
        for (int id : ids) {
            assertEquals(id + " is a " + type, type, res.getResourceTypeName(id));
        }
    }

    @Test
    public void everyLiteralResolvesToAResourceOfItsKind() {
        assertType("color", COLORS);
        assertType("drawable", DRAWABLES);
        assertType("id", IDS);
        assertType("layout", LAYOUTS);
        assertType("menu", MENUS);
        assertType("mipmap", MIPMAPS);
        assertType("string", STRINGS);
        assertType("style", STYLES);
        // An empty string would show blank text wherever the code names it by number.
        for (int id : STRINGS) {
            assertFalse(res.getResourceEntryName(id), res.getString(id).isEmpty());
        }
        for (int id : MIPMAPS) {
            assertNotNull(res.getDrawable(id, null));
        }
        for (int id : DRAWABLES) {
            assertNotNull(res.getDrawable(id, null));
        }
        // The search field id must be appcompat's own search_src_text, so code that finds the
        // SearchView's text field by number still reaches it.
        assertEquals("search_src_text", res.getResourceEntryName(2131296746));
        assertEquals(androidx.appcompat.R.id.search_src_text, 2131296746);
        // The two snackbar literals must equal Material's layout ids.
        assertEquals(com.google.android.material.R.layout.design_layout_snackbar_include, SNACKBAR);
        assertEquals(com.google.android.material.R.layout.mtrl_layout_snackbar_include, SNACKBAR_MTRL);
        // The two menu items the recipes tab names while the code elsewhere uses the numbers.
        assertEquals(2131296588, R.id.contextmenu_add);
        assertEquals(2131296598, R.id.contextmenu_sync_wear);
    }

    @Test
    public void everyLayoutInflates() {
        // A null root with attachToRoot false inflates each layout on its own; a failure reports
        // the layout's entry name.
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int id : LAYOUTS) {
            if (id != SNACKBAR && id != SNACKBAR_MTRL) {
                assertNotNull(res.getResourceEntryName(id), inflater.inflate(id, null, false));
            }
        }
        // The cart and main layouts that code names through R are inflated as well.
        for (int id : new int[]{R.layout.activity_main, R.layout.fragment_cart, R.layout.listrow_cart,
                R.layout.listrow_cart_shopping, R.layout.listrow_cart_item}) {
            assertNotNull(inflater.inflate(id, null, false));
        }
        // QuickActionPopup.addItem inserts action n at n + 1: the track needs a leading child.
        ViewGroup popup = (ViewGroup) inflater.inflate(2131493012, null, false);
        ViewGroup track = popup.findViewById(2131296844);
        // addView at index 1 throws if the track has no child at index 0. After the insert, view
        // 2131296347 must carry margin-capable layout params.
        track.addView(inflater.inflate(2131492893, null, false), 1);
        assertTrue(popup.findViewById(2131296347).getLayoutParams() instanceof ViewGroup.MarginLayoutParams);
    }

    private Menu inflateMenu(int id) {
        // A PopupMenu on a throwaway anchor supplies a menu and a themed inflater, so action views
        // such as SearchView are built when the menu is inflated.
        PopupMenu popup = new PopupMenu(context, new LinearLayout(context));
        popup.getMenuInflater().inflate(id, popup.getMenu());
        return popup.getMenu();
    }

    /**
     * Recurses into submenus; an item with a missing or empty title fails, named by the entry name
     * of its id.
     */
    private void assertTitled(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            assertFalse(res.getResourceEntryName(item.getItemId()), item.getTitle().toString().isEmpty());
            if (item.hasSubMenu()) {
                assertTitled(item.getSubMenu());
            }
        }
    }

    @Test
    public void menusHoldTheItemsTheirHandlersAnswer() {
        // Both menus share the add item, the search action view, the lists submenu and the common
        // actions checked below.
        for (int id : new int[]{2131623936, 2131623937}) {
            Menu menu = inflateMenu(id);
            assertTitled(menu);
            assertNotNull(menu.findItem(2131296588));
            assertTrue(menu.findItem(2131296599).getActionView() instanceof SearchView);
            // ShoppingDialogs drops the lists submenu's order-0 entries and rebuilds them.
            Menu lists = menu.findItem(2131296596).getSubMenu();
            for (int fixed : new int[]{2131296328, 2131296717, 2131296430}) {
                // A fixed entry at order 0 would be dropped together with the rebuilt ones.
                assertNotEquals(0, lists.findItem(fixed).getOrder());
            }
            for (int shared : new int[]{2131296591, 2131296592, 2131296594, 2131296595, 2131296597,
                    2131296600, 2131296593, 2131296587}) {
                assertNotNull(res.getResourceEntryName(shared), menu.findItem(shared));
            }
        }
        // 2131623936 carries the item pinned as contextmenu_sync_wear, and the other two menus
        // each carry contextmenu_add.
        assertNotNull(inflateMenu(2131623936).findItem(2131296598));
        assertNotNull(inflateMenu(2131623939).findItem(2131296588));
        assertNotNull(inflateMenu(2131623940).findItem(2131296588));
        // The cart menu, named through R, is checked for titles, the search view and its three
        // cart actions.
        Menu cart = inflateMenu(R.menu.menu_cart);
        assertTitled(cart);
        assertTrue(cart.findItem(2131296599).getActionView() instanceof SearchView);
        for (int id : new int[]{R.id.actionSendToWatch, R.id.actionRemoveCart, R.id.actionClearCart}) {
            assertNotNull(cart.findItem(id));
        }
    }

    @Test
    public void textsTakeTheArgumentsTheirCallersPass() {
        // Shown through String.format(text, args) with no argument: a specifier would throw.
        for (int id : new int[]{2131886208, 2131886234, 2131886266, 2131886621, 2131886663, 2131886676}) {
            // Formatting with no arguments leaves a text unchanged only if it has no specifier and
            // no escaped percent: "50%%" formats to "50%" and fails.
            assertEquals(res.getString(id), String.format(res.getString(id)));
        }
        for (int id : new int[]{2131886169, 2131886170, 2131886171, 2131886238, 2131886239, 2131886258,
                2131886263, 2131886264, 2131886265, 2131886275, 2131886276, 2131886614, 2131886668}) {
            // Each of these takes one argument, and formatting with "Milk" must put it into the
            // text.
            assertTrue(res.getResourceEntryName(id), String.format(res.getString(id), "Milk").contains("Milk"));
        }
        // The total-cost text must place its two arguments side by side, currency first: "$" and
        // "1.50" give "$1.50".
        assertTrue(res.getString(R.string.cart_totalCost, "$", "1.50").contains("$1.50"));
        assertTrue(res.getString(R.string.cart_itemCounter, 3).contains("3"));
        // AboutDialog formats the version view's own text with the version.
        View about = LayoutInflater.from(context).inflate(2131492892, null, false);
        String version = ((android.widget.TextView) about.findViewById(2131296344)).getText().toString();
        // The version view's text must take one argument, as the About dialog fills it.
        assertTrue(String.format(version, "2.0 (200)").contains("2.0 (200)"));
    }

    @Test
    public void preferenceKeysAreDistinctAndTheCartReadsTheShownSettings() {
        int[] keys = {2131886533, 2131886538, 2131886541, 2131886548, 2131886549, 2131886550, 2131886551,
                2131886554, 2131886559, 2131886562, 2131886563, 2131886567, 2131886573, 2131886577, 2131886581,
                R.string.keySavedListPosition, R.string.keySavedListTop};
        // HashSet.add returns false for a string already seen, so a duplicate key fails with its
        // own text as the message.
        Set<String> seen = new HashSet<>();
        for (int key : keys) {
            assertTrue(res.getString(key), seen.add(res.getString(key)));
        }
        // The literal keys and the R-named keys must be the same strings, so settings written
        // under a literal are read back under the R name.
        assertEquals(res.getString(2131886573), res.getString(R.string.keyListSelectionMode));
        assertEquals(res.getString(2131886577), res.getString(R.string.keyShowTotalsSelectionMode));
    }
}
