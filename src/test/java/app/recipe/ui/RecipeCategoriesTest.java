/*
 * Reaches the recipe categories screen the way a user does. A main-activity menu item starts the
 * settings activity; the preference whose intent targets RecipeCategoriesListActivity is found and
 * clicked, and the intent it starts builds the screen. fill seeds the recipe data first. The tests
 * then check order, drag reordering, recreation, add, rename and delete through the list and its
 * row popup, and read the database with count.
 */
package app.recipe.ui;

import static app.recipe.ui.RecipeTestSupport.*;
import static cart.TestLists.pick;
import static cart.TestLists.position;
import static cart.TestLists.settle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

import com.brivelio.mobileshopper2.MobileShopper;
import com.brivelio.mobileshopper2.R;
import com.brivelio.mobileshopper2.recipe.RecipeCategoriesListActivity;
import com.brivelio.mobileshopper2.settings.CombinedSettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The recipe categories screen, opened from the settings screen's entry. */
@RunWith(RobolectricTestRunner.class)
public class RecipeCategoriesTest {

    private MobileShopper shopper;
    private ActivityController<RecipeCategoriesListActivity> controller;
    private RecipeCategoriesListActivity screen;
    private CategoryListFragment fragment;
    private ListView list;

    @Before
    public void start() {
        shopper = Robolectric.buildActivity(MobileShopper.class).setup().get();
        // Seeds the data the tests expect: Soups with two recipes, then Desserts with one.
        fill(shopper);
        // The click only records the started intent, so the settings activity is built from it by
        // hand.
        shadowOf(shopper).clickMenuItem(2131296600);
        Intent settingsIntent = shadowOf(shopper).getNextStartedActivity();
        assertEquals(CombinedSettingsActivity.class.getName(), settingsIntent.getComponent().getClassName());
        CombinedSettingsActivity settings = Robolectric.buildActivity(CombinedSettingsActivity.class, settingsIntent).setup().get();
        settle();
        Preference entry = null;
        // Searches each preference fragment's screen; entry stays null if no preference targets
        // the categories screen.
        for (Fragment f : settings.getSupportFragmentManager().getFragments()) {
            if (f instanceof PreferenceFragmentCompat) entry = find(((PreferenceFragmentCompat) f).getPreferenceScreen());
        }
        entry.performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        controller = Robolectric.buildActivity(RecipeCategoriesListActivity.class, intent).setup();
        screen = controller.get();
        settle();
        fragment = (CategoryListFragment) screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
        list = fragment.getListView();
    }

    /**
     * Depth-first search through nested groups for a preference whose intent names
     * RecipeCategoriesListActivity as its component; returns null when none is found.
     */
    private static Preference find(PreferenceGroup group) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference p = group.getPreference(i);
            Intent intent = p.getIntent();
            if (intent != null && intent.getComponent() != null
                    && RecipeCategoriesListActivity.class.getName().equals(intent.getComponent().getClassName())) return p;
            if (p instanceof PreferenceGroup && find((PreferenceGroup) p) != null) return find((PreferenceGroup) p);
        }
        return null;
    }

    /**
     * Clicking the named row opens fragment.popup, and the action index picks one of its entries.
     */
    private void popup(String name, int action) {
        int position = position(list, name);
        list.performItemClick(rowView(list, name, 0), position, list.getItemIdAtPosition(position));
        pick(fragment.popup, action);
    }

    @Test
    public void listsTheCategoriesInOrderAndADropReordersThem() {
        assertEquals("Soups,Desserts", names(list));
        View from = rowView(list, "Soups", 0);
        View to = rowView(list, "Desserts", 0);
        // The long click on position 0 starts dragging Soups; the ACTION_UP at the vertical middle
        // of the Desserts row drops it there.
        list.getOnItemLongClickListener().onItemLongClick(list, from, 0, 0);
        long now = SystemClock.uptimeMillis();
        float y = to.getTop() + to.getHeight() / 2f;
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, to.getLeft() + 1, y, 0));
        settle();
        assertEquals("Desserts,Soups", names(list));
    }

    @Test
    public void aRecreatedScreenListsTheCategories() {
        // Recreation must reload the list from the database, in the same order.
        controller.recreate();
        settle();
        fragment = (CategoryListFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals("Soups,Desserts", names(fragment.getListView()));
    }

    @Test
    public void addingACategoryAndATakenNameIsRefused() {
        shadowOf(screen).clickMenuItem(R.id.contextmenu_add);
        AlertDialog dialog = dialog();
        EditText name = dialog.findViewById(2131296379);
        // OK stays disabled until a name is typed.
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        name.setText("Breads");
        ok(dialog);
        assertEquals("Soups,Desserts,Breads", names(list));
        shadowOf(screen).clickMenuItem(R.id.contextmenu_add);
        dialog = dialog();
        ((EditText) dialog.findViewById(2131296379)).setText("Soups");
        ok(dialog);
        assertEquals(1, count(shopper.database, "recipecategories", "name='Soups'"));
    }

    @Test
    public void renamingACategoryCarriesItsRecipes() {
        popup("Soups", 3);
        AlertDialog dialog = dialog();
        EditText name = dialog.findViewById(2131296379);
        assertEquals("Soups", name.getText().toString());
        name.setText("Stews");
        ok(dialog);
        assertEquals("Stews,Desserts", names(list));
        // Both Soups recipes move to the new name.
        assertEquals(2, count(shopper.database, "recipes", "category_name='Stews'"));
    }

    @Test
    public void deletingACategoryTakesItsRecipes() {
        popup("Soups", 4);
        ok(dialog());
        assertEquals("Desserts", names(list));
        // Deleting Soups removes its recipes and leaves the one Desserts recipe.
        assertEquals(0, count(shopper.database, "recipes", "category_name='Soups'"));
        assertEquals(1, count(shopper.database, "recipes", "category_name='Desserts'"));
    }
}
