/*
 * Robolectric tests for the recipes tab, each run on a fresh main screen seeded by
 * RecipeTestSupport. They act through the options menu, the row check boxes, each row's action
 * popup and the dialogs that follow. They then assert both on stored rows and on the names the
 * list shows. Across the tests the popup's action indexes are 1 for using a recipe with staples, 2
 * for moving, 3 for renaming and 4 for deleting.
 */
package app.recipe.ui;

import static app.recipe.ui.RecipeTestSupport.*;
import static cart.TestLists.pick;
import static cart.TestLists.position;
import static cart.TestLists.settle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.brivelio.mobileshopper2.MobileShopper;
import com.brivelio.mobileshopper2.R;
import com.brivelio.mobileshopper2.recipe.RecipeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The recipes tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class RecipesTabTest {

    private MobileShopper shopper;
    private RecipeListFragment tab;
    private ListView list;

    @Before
    public void start() {
        // A new activity and freshly seeded tables for each test, so changes made by one test
        // never reach the next.
        shopper = startOnRecipesTab();
        tab = tab(shopper);
        list = tab.binding.list;
    }

    private void popup(String recipe, int action) {
        // Tapping the row's category view opens the popup kept by the adapter's delegate; pick
        // then chooses the action at that index.
        rowView(list, recipe, R.id.productCat).performClick();
        pick(((CategoryRowBinder) tab.adapter.delegate).popup, action);
    }

    @Test
    public void choosingACategoryShowsItsRecipesAndIsRemembered() {
        Spinner spinner = tab.binding.spinner;
        // Spinner entries are cursor rows, so the shown category is read from the name column.
        android.database.Cursor selected = (android.database.Cursor) spinner.getSelectedItem();
        assertEquals("Soups", selected.getString(selected.getColumnIndex("name")));
        assertEquals("Minestrone,Mom's stew", names(list));
        // Position 1 is Desserts, the second category by sortorder.
        spinner.setSelection(1);
        settle();
        assertEquals("Pie", names(list));
        // The newly chosen category replaces "Soups" in the stored preference.
        assertEquals("Desserts", shopper.database.getStringPreference(2131886550, shopper, ""));
    }

    @Test
    public void addingARecipePutsItInTheChosenCategoryAndAnEmptyNameIsRefused() {
        shadowOf(shopper).clickMenuItem(R.id.contextmenu_add);
        AlertDialog dialog = dialog();
        EditText name = dialog.findViewById(2131296713);
        // OK stays disabled while the name field is empty.
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        name.setText("Gazpacho");
        ok(dialog);
        ContentValues recipe = row(shopper.database, "recipes", "Gazpacho");
        assertEquals("Soups", recipe.getAsString("category_name"));
        // A new recipe starts with a yield of 1 and takes the spinner's category.
        assertEquals(1, (int) recipe.getAsInteger("yield"));
        assertTrue(position(list, "Gazpacho") >= 0);
    }

    @Test
    public void renamingARecipeCarriesItsIngredientsAndATakenNameIsRefused() {
        popup("Minestrone", 3);
        AlertDialog dialog = dialog();
        EditText name = dialog.findViewById(2131296713);
        // The rename dialog opens with the current name filled in.
        assertEquals("Minestrone", name.getText().toString());
        name.setText("Vegetable soup");
        ok(dialog);
        assertNull(row(shopper.database, "recipes", "Minestrone"));
        // Both Minestrone ingredients, Carrot and Salt, now point at the new name.
        assertEquals(2, count(shopper.database, "ingredients", "recipe_name='Vegetable soup'"));

        popup("Vegetable soup", 3);
        dialog = dialog();
        ((EditText) dialog.findViewById(2131296713)).setText("Pie");
        // "Pie" already exists, so the rename is refused and the old row stays.
        ok(dialog);
        assertNotNull(row(shopper.database, "recipes", "Vegetable soup"));
    }

    @Test
    public void movingARecipeChangesItsCategory() {
        popup("Minestrone", 2);
        AlertDialog dialog = dialog();
        // The move dialog marks the current category, Soups at 0; choosing 1 moves the recipe to
        // Desserts and out of the shown list.
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(1);
        settle();
        assertEquals("Desserts", row(shopper.database, "recipes", "Minestrone").getAsString("category_name"));
        assertEquals("Mom's stew", names(list));
    }

    @Test
    public void deletingARecipeTakesItsIngredientsOnlyAfterYes() {
        popup("Minestrone", 4);
        // No closes the dialog and leaves the recipe in place.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertNotNull(row(shopper.database, "recipes", "Minestrone"));
        popup("Minestrone", 4);
        ok(dialog());
        assertNull(row(shopper.database, "recipes", "Minestrone"));
        assertEquals(0, count(shopper.database, "ingredients", "recipe_name='Minestrone'"));
        // Only the deleted recipe's ingredients go; the stew's single row stays, its quote doubled
        // for the raw where.
        assertEquals(1, count(shopper.database, "ingredients", "recipe_name='Mom''s stew'"));
        assertEquals("Mom's stew", names(list));
    }

    @Test
    public void usingARecipeScalesItsIngredientsAndAddsOnlyTickedStaples() {
        // An empty amount adds nothing.
        rowView(list, "Minestrone", R.id.checkBox).performClick();
        AlertDialog yield = dialog();
        ((EditText) yield.findViewById(2131296415)).setText("");
        ok(yield);
        // Carrot stays off the list after the empty amount.
        assertEquals(0, (int) row(shopper.database, "items", "Carrot").getAsInteger("needed"));

        rowView(list, "Minestrone", R.id.checkBox).performClick();
        yield = dialog();
        ((EditText) yield.findViewById(2131296415)).setText("4");
        // Asking for 4 of a recipe with yield 2 doubles each amount: Carrot 3 × 4 / 2 = 6. Salt is
        // a staple and none was ticked, so it is left off.
        ok(yield);
        ContentValues carrot = row(shopper.database, "items", "Carrot");
        assertEquals(1, (int) carrot.getAsInteger("needed"));
        assertEquals(6f, carrot.getAsFloat("quantity"), 0.001f);
        assertEquals(0, (int) row(shopper.database, "items", "Salt").getAsInteger("needed"));

        popup("Minestrone", 1);
        // The use action opens the amount dialog with a button that opens a second dialog listing
        // staples; item 0 is Salt, the only one.
        yield = dialog();
        ((EditText) yield.findViewById(2131296415)).setText("2");
        yield.findViewById(2131296751).performClick();
        AlertDialog staples = dialog();
        shadowOf(staples).clickOnItem(0);
        ok(staples);
        ok(yield);
        // Yield 2 adds 3 more carrots, 6 + 3 = 9, and the ticked Salt is now needed.
        assertEquals(1, (int) row(shopper.database, "items", "Salt").getAsInteger("needed"));
        assertEquals(9f, row(shopper.database, "items", "Carrot").getAsFloat("quantity"), 0.001f);

        // A quote in the recipe's name: its ingredients are found all the same.
        rowView(list, "Mom's stew", R.id.checkBox).performClick();
        // The amount is accepted as shown and adds the stew's 2 carrots unscaled: 9 + 2 = 11.
        ok(dialog());
        assertEquals(11f, row(shopper.database, "items", "Carrot").getAsFloat("quantity"), 0.001f);
    }

    @Test
    public void inBundleModeTheStapleChoiceIsNotOffered() {
        // "2" is written straight into the list preferences; the test treats that value as bundle
        // mode.
        shopper.database.listPreferences(shopper).edit().putString(shopper.getString(2131886559), "2").commit();
        rowView(list, "Minestrone", R.id.checkBox).performClick();
        assertNotEquals(android.view.View.VISIBLE, dialog().findViewById(2131296751).getVisibility());
    }

    @Test
    public void tappingARecipeOpensItsScreen() {
        // A tap on the row starts RecipeActivity with the recipe's name as the RECIPE_NAME extra.
        list.performItemClick(rowView(list, "Minestrone", 0), position(list, "Minestrone"), 0);
        Intent next = shadowOf(shopper).getNextStartedActivity();
        assertEquals(RecipeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Minestrone", next.getStringExtra("RECIPE_NAME"));
    }
}
