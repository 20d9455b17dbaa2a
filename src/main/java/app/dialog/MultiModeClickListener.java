/*
 * Serves three dialogs with one confirm handler. It picks the work by mode and casts the untyped
 * target, payload and choice fields to what that mode expects. Each mode reads the typed name,
 * skips or writes the database accordingly, and then either refreshes or reports a snackbar.
 */
package app.dialog;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import app.db.DatabaseAccess;
import app.recipe.ui.RecipeListFragment;
import app.shopper.UnitsFragment;

import java.util.ArrayList;

/**
 * Click listener with three modes: 0 renames the current shopping list,
 * 1 adds or renames a recipe, and 2 updates a unit row.
 */
public final class MultiModeClickListener implements DialogInterface.OnClickListener {
   public final int mode;
   /**
    * For modes 0, 1 and 2 this is a ShoppingDialogs, a RecipeListFragment or a UnitsFragment.
    */
   public final Object target;
   public final EditText input;
   /**
    * For modes 0, 1 and 2 this is the activity, the recipe being renamed (or null for a new one),
    * or the unit row's ContentValues.
    */
   public final Object payload;
   /**
    * For modes 0, 1 and 2 this is the current list name, the recipe ContentValues or the mapping
    * spinner.
    */
   public final Object choice;

   public MultiModeClickListener(Object target, EditText input, Object payload, Object choice, int mode) {
      this.mode = mode;
      this.target = target;
      this.input = input;
      this.payload = payload;
      this.choice = choice;
   }

   public MultiModeClickListener(UnitsFragment target, ContentValues payload, Spinner choice, EditText input) {
      this.mode = 2;
      this.target = target;
      this.payload = payload;
      this.choice = choice;
      this.input = input;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // The default branch handles mode 2 and any other value.
      switch (this.mode) {
         case 0: {
            ShoppingDialogs owner = (ShoppingDialogs) this.target;
            String name = this.input.getText().toString();
            AppCompatActivity activity = (AppCompatActivity) this.payload;
            ArrayList<String> files = DatabaseAccess.listDatabases(activity);
            if (!name.equals(this.choice)) {
               // Example: "Party" becomes shopping_Party.db; if a file with that name already
               // exists, only a snackbar is shown.
               String fileName = "shopping_" + name + ".db";
               if (!files.contains(fileName)) {
                  try {
                     owner.database.renameDatabase(fileName);
                     owner.preferenceStore.setDatabaseFileName(fileName);
                     // The activity is recreated only after the new file name is stored; any
                     // exception in these steps shows a snackbar instead.
                     activity.recreate();
                  } catch (Exception e) {
                     ShoppingDialogs.showSnackbar(activity, activity.getString(2131886605));
                  }
               } else {
                  ShoppingDialogs.showSnackbar(activity, activity.getString(2131886600));
               }
            }
            return;
         }
         case 1: {
            RecipeListFragment recipes = (RecipeListFragment) this.target;
            String name = this.input.getText().toString();
            ContentValues values = (ContentValues) this.choice;
            // A null payload means a new recipe; otherwise the recipe is renamed only when its
            // name changed.
            if (this.payload == null) {
               values.put("name", name);
               values.put("category_name", recipes.categoryName);
               values.put("yield", 1);
               values.put("needed", 0);
               if (recipes.database.insertRow("recipes", values)) {
                  recipes.reloadCategories();
               } else {
                  AppCompatActivity activity = recipes.activity;
                  ShoppingDialogs.showSnackbarResource(activity, 2131886476);
               }
            } else if (!name.equals(values.getAsString("name"))) {
               // The ingredients table and its recipe_name column are passed along with the
               // rename.
               if (recipes.database.renameRow("recipes", new String[]{"ingredients"}, new String[]{"recipe_name"}, values, name)) {
                  recipes.reloadCategories();
               } else {
                  AppCompatActivity activity = recipes.activity;
                  ShoppingDialogs.showSnackbarResource(activity, 2131886476);
               }
            }
            return;
         }
         default: {
            UnitsFragment units = (UnitsFragment) this.target;
            // The first spinner entry maps to -1, so position 3 stores mapping 2.
            Integer mapping = ((Spinner) this.choice).getSelectedItemPosition() - 1;
            ContentValues values = (ContentValues) this.payload;
            values.put("mapping", mapping);
            EditText input = this.input;
            // An unchanged name updates the row by _id; a new name goes through renameRow.
            if (input.getText().toString().equals(values.getAsString("name"))) {
               units.database.updateRow("units", values.getAsLong("_id"), values);
               units.refreshUnits();
            } else if (units.database.renameRow("units", null, null, values, input.getText().toString())) {
               units.refreshUnits();
            } else {
               AppCompatActivity activity = units.activity;
               ShoppingDialogs.showSnackbarResource(activity, 2131886635);
            }
            return;
         }
      }
   }
}
