/*
 * Opens RecipeActivity from the main activity's recipes tab: open starts on that tab, clicks the
 * named recipe's row, and builds the activity from the intent that click started. The tests then
 * work on RecipeDetailFragment's ingredient list, its yield field, the add and edit dialogs, the
 * row popup and the page button, and check the database with RecipeTestSupport helpers.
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
import android.database.Cursor;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.brivelio.mobileshopper2.MobileShopper;
import com.brivelio.mobileshopper2.recipe.RecipeActivity;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The recipe screen, opened by tapping a recipe on the main screen's recipes tab. */
@RunWith(RobolectricTestRunner.class)
public class RecipeScreenTest {

    private MobileShopper shopper;
    private RecipeActivity screen;
    private RecipeDetailFragment detail;
    private ListView list;

    /**
     * The detail fragment sits in android.R.id.content, and its list shows the recipe's
     * ingredients.
     */
    private void open(String recipe) {
        shopper = startOnRecipesTab();
        ListView recipes = tab(shopper).binding.list;
        recipes.performItemClick(rowView(recipes, recipe, 0), position(recipes, recipe), 0);
        Intent intent = shadowOf(shopper).getNextStartedActivity();
        screen = Robolectric.buildActivity(RecipeActivity.class, intent).setup().get();
        settle();
        detail = (RecipeDetailFragment) screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
        list = detail.getListView();
    }

    /**
     * The spinner's items are cursors, matched on their name column; settling after the selection
     * lets any reload it triggers finish, and fail ends the test when no row matches.
     */
    private static void select(Spinner spinner, String name) {
        for (int i = 0; i < spinner.getCount(); i++) {
            Cursor c = (Cursor) spinner.getItemAtPosition(i);
            if (name.equals(c.getString(c.getColumnIndex("name")))) {
                spinner.setSelection(i);
                settle();
                return;
            }
        }
        fail("no " + name);
    }

    @Test
    public void showsTheIngredientsAndStoresANewYield() {
        open("Minestrone");
        assertEquals("Carrot,Salt", names(list));
        EditText yield = detail.binding.editText;
        assertEquals("2", yield.getText().toString());
        // The yield is stored as it is typed, with no confirm step.
        yield.setText("6");
        assertEquals(6, (int) row(shopper.database, "recipes", "Minestrone").getAsInteger("yield"));
        // 99999999999 is outside the int range, so the stored yield stays 6.
        yield.setText("99999999999");
        assertEquals(6, (int) row(shopper.database, "recipes", "Minestrone").getAsInteger("yield"));
    }

    @Test
    public void addingAnIngredientTakesTheChosenItem() {
        open("Mom's stew");
        shadowOf(screen).clickMenuItem(2131296588);
        AlertDialog dialog = dialog();
        settle();
        // The category is chosen before the item, and the quantity field gets 2.
        select(dialog.findViewById(2131296381), "Veg");
        select(dialog.findViewById(2131296535), "Sugar");
        ((EditText) dialog.findViewById(2131296707)).setText("2");
        ok(dialog);
        // The doubled apostrophe escapes the quote inside the SQL string.
        assertEquals(1, count(shopper.database, "ingredients", "recipe_name='Mom''s stew' AND name='Sugar' AND category_name='Veg' AND quantity=2"));
        assertEquals("Carrot,Sugar", names(list));
    }

    @Test
    public void anIngredientChosenUnderAllIsSavedUnderItsItemsCategory() {
        open("Mom's stew");
        shadowOf(screen).clickMenuItem(2131296588);
        AlertDialog dialog = dialog();
        settle();
        // Sugar is picked under All, but the ingredient is saved with the item's own category,
        // Veg.
        select(dialog.findViewById(2131296381), "All");
        select(dialog.findViewById(2131296535), "Sugar");
        ok(dialog);
        assertEquals(1, count(shopper.database, "ingredients", "recipe_name='Mom''s stew' AND name='Sugar' AND category_name='Veg'"));
    }

    @Test
    public void editingAnIngredientKeepsItsRowAndChangesItsAmount() {
        open("Minestrone");
        list.performItemClick(rowView(list, "Carrot", 0), position(list, "Carrot"), 0);
        AlertDialog dialog = dialog();
        settle();
        EditText quantity = dialog.findViewById(2131296707);
        // The expected text is built with formatAmount, so it follows the app's own number
        // formatting.
        assertEquals(app.dialog.ShoppingDialogs.formatAmount(3f), quantity.getText().toString());
        quantity.setText("5");
        ok(dialog);
        assertEquals(1, count(shopper.database, "ingredients", "recipe_name='Minestrone' AND name='Carrot' AND quantity=5"));
        // Editing updates the Carrot row in place, so the recipe still has 2 ingredients.
        assertEquals(2, count(shopper.database, "ingredients", "recipe_name='Minestrone'"));
    }

    @Test
    public void deletingIngredientsFromTheirPopupAndTheLastOneHidesThePageButton() {
        open("Minestrone");
        // The popup opens from the view in Salt's row and is held on the fragment.
        rowView(list, "Salt", 2131296706).performClick();
        pick(detail.popup, 4);
        ok(dialog());
        assertEquals(0, count(shopper.database, "ingredients", "recipe_name='Minestrone' AND name='Salt'"));
        assertEquals("Carrot", names(list));
        // The button stays while one ingredient is left and hides once the last one is deleted.
        assertEquals(View.VISIBLE, detail.binding.button.getVisibility());
        rowView(list, "Carrot", 2131296706).performClick();
        pick(detail.popup, 4);
        ok(dialog());
        assertEquals(View.GONE, detail.binding.button.getVisibility());
    }

    @Test
    public void theRecipePageIsShownFromItsFile() throws Exception {
        // The page is written before the screen opens, under the recipe's category and name in the
        // app's external files directory.
        File page = new File(org.robolectric.RuntimeEnvironment.getApplication().getExternalFilesDir(null), "MobileShopper/recipes/Soups/Minestrone.html");
        page.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(page)) { out.write("<html><body>Boil.</body></html>"); }
        open("Minestrone");
        Button button = detail.binding.button;
        assertEquals(screen.getString(2131886609), button.getText().toString());
        // With a page present, the click loads the file's URL into the web view.
        button.performClick();
        assertEquals(page.toURI().toURL().toString(), shadowOf(detail.binding.webView).getLastLoadedUrl());
    }

    @Test
    public void withoutAPageTheButtonShowsTheIngredientsAsAPage() {
        open("Minestrone");
        Button button = detail.binding.button;
        assertEquals(screen.getString(2131886209), button.getText().toString());
        assertEquals(View.VISIBLE, button.getVisibility());
        // Without a page, the click loads HTML built from the ingredients, so it contains Carrot.
        button.performClick();
        WebView web = detail.binding.webView;
        assertTrue(shadowOf(web).getLastLoadData().data.contains("Carrot"));
    }
}
