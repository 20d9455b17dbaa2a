/*
 * Shows the recipes of one chosen category in a list, with a spinner to pick the category and
 * dialogs to add, rename, move and delete recipes through DatabaseHelper. The chosen category name
 * is kept in selectedCategory and saved as a setting, so it is read back when the view is built
 * and whenever reloadCategories runs. List data comes from RecipesCursorLoader, created with the
 * current selectedCategory. Each cursor it returns is bound in a(loader, cursor), which builds a
 * new adapter when adapter is null and otherwise swaps in the new cursor. Every successful edit
 * calls reloadCategories so the spinner and the list are rebuilt from the database.
 */
package com.brivelio.mobileshopper2.recipe;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivelio.mobileshopper2.R;
import com.brivelio.mobileshopper2.data.DatabaseHelper;
import com.brivelio.mobileshopper2.data.CursorValues;
import com.brivelio.mobileshopper2.misc.RefreshEvent;
import com.brivelio.mobileshopper2.misc.RequiredFieldWatcher;
import com.brivelio.mobileshopper2.misc.AbstractCursorLoader;
import com.brivelio.mobileshopper2.misc.ItemActionHandler;
import com.brivelio.widgets.ItemSelectionHandler;
import com.brivelio.widgets.MenuOption;

import java.util.Objects;

public class RecipesListFragment extends d.a.i.e_2 implements AdapterView.OnItemClickListener, a.m.a.a_2.a_3<Cursor> {

    @BindView(R.id.list)
    ListView mListView;
    @BindView(R.id.empty)
    TextView mEmptyView;
    @BindView(R.id.category)
    Spinner mCategorySpinner;

    c.d.a.b_2 eventBus;

    DatabaseHelper database;

    ItemActionHandler actionHandler;

    private Context context;
    private androidx.fragment.app.d_2 activity;
    /**
     * Name of the category whose recipes are listed; it filters the loader, becomes category_name
     * for new recipes and picks the preselected entry in the move dialog.
     */
    private String selectedCategory;
    /**
     * Null means the next cursor delivery builds a fresh adapter and item menu; onRefreshView sets
     * it to null for that reason.
     */
    private RecipeListAdapter adapter;

    public static RecipesListFragment newInstance() {
        return new RecipesListFragment();
    }

    /**
     * Reload the data in the categories spinner
     */
    private void reloadCategories() {
        Cursor cursor = database.queryTable("recipecategories", "sortorder");
        ((a.h.a.d_2) mCategorySpinner.getAdapter()).c(cursor);
        // Restores the saved category; if the saved name is empty or no longer exists,
        // findCategoryPosition falls back to position 0, the first category by sortorder.
        mCategorySpinner.setSelection(findCategoryPosition(database.getSetting(this.context,
            R.string.setting_current_recipe_category_key, "")));
        a.m.a.a_2.a(RecipesListFragment.this).b(0, null, RecipesListFragment.this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Intent recipeIntent = new Intent().setClass(activity, RecipeActivity.class);
        Cursor cursor = (Cursor) parent.getItemAtPosition(position);
        // The recipe is identified to RecipeActivity by its name column under the RECIPE_NAME
        // extra, not by its row id.
        recipeIntent.putExtra("RECIPE_NAME", cursor.getString(
            cursor.getColumnIndex("name")));
        a(recipeIntent);
    }

    /**
     * When a refresh event is posted, refresh the ListView with the contents of the database
     *
     * @param event Refresh event
     */
    @c.d.a.h
    public void onRefreshView(RefreshEvent event) {
        adapter = null;
        reloadCategories();
    }

    @Override
    public boolean b(MenuItem item) {
        // The shared actionHandler gets the first chance at the item; only when it returns false
        // does the add item open the edit dialog in add mode (null cursor), and other items go to
        // the superclass.
        boolean handler = actionHandler.handleMenuItem(activity, item);
        if (!handler) {
            // Handler the actions available to this select list
            if (item.getItemId() == R.id.menu_add)
                showEditDialog(null);
            else
                handler = super.b(item);
        }
        return handler;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.recipes, container, false);
        ButterKnife.a(this, view);

        this.activity = g();
        this.context = mListView.getContext();
        g(true);
        // App mode 2 shows the bundles empty text; every other mode shows the recipes text.
        if (database.getAppMode(this.context) == 2)
            mEmptyView.setText(R.string.recipes_no_bundles);
        else
            mEmptyView.setText(R.string.recipes_no_recipes);

        // Read before the loader is created below, so the first query is already filtered by the
        // saved category.
        selectedCategory = database.getSetting(this.context, R.string.setting_current_recipe_category_key, "");
        // The spinner adapter starts without a cursor; the categories cursor is supplied later by
        // reloadCategories.
        a.h.a.c_2 adapterSpinner = new a.h.a.d_2(activity, R.layout.recipes_spinner_layout,
            null, new String[]{"name"},
            new int[]{android.R.id.text1}, 0);
        adapterSpinner.a(android.R.layout.simple_spinner_dropdown_item);
        mCategorySpinner.setAdapter(adapterSpinner);

        mCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position, long id) {
                Cursor cursor = (Cursor) mCategorySpinner.getItemAtPosition(position);
                int categoryName = cursor.getColumnIndex("name");
                selectedCategory = cursor.getString(categoryName);
                // Saving on each selection keeps the choice across restarts and lets
                // reloadCategories select it again.
                database.putSetting(context, R.string.setting_current_recipe_category_key, selectedCategory);
                onRefreshView(null); // Reload the list for the new selected category
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        a.m.a.a_2.a(this).a(0, null, this);
        return view;
    }

    /**
     * Linear scan of the spinner's category cursor by name, returning the first match. For
     * example, with categories Breakfast and Dinner, "Dinner" gives 1, while an unknown name gives
     * 0, as does an empty spinner.
     */
    private int findCategoryPosition(String name) {
        for (int x = 0; x < mCategorySpinner.getCount(); x++) {
            Cursor cursor = (Cursor) mCategorySpinner.getItemAtPosition(x);
            int categoryName = cursor.getColumnIndex("name");
            if (name.equals(cursor.getString(categoryName)))
                return x;
        }
        return 0;
    }

    @Override
    public void W() {
        // Passes this fragment to eventBus and then forces a full reload, so the categories and
        // the list are rebuilt each time W runs.
        super.W();
        eventBus.b(this);
        onRefreshView(null);
    }

    @Override
    public void V() {
        // Passes this fragment to eventBus.c before the superclass call, the reverse of the order
        // used in W.
        eventBus.c(this);
        super.V();
    }

    /**
     * A null cursor means add mode; a non-null cursor is the row to rename, and its columns are
     * copied into values so the old name can be compared and passed on.
     */
    private void showEditDialog(final Cursor cursor) {
        final View layout = Objects.requireNonNull((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
            inflate(R.layout.recipe_edit_dialog, null);
        final InputMethodManager mgr = (InputMethodManager) activity.getSystemService(
            Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard up for the name field; both buttons call toggleSoftInput(0, 0)
        // to toggle it back.
        Objects.requireNonNull(mgr).toggleSoftInput(InputMethodManager.SHOW_FORCED,
            InputMethodManager.HIDE_NOT_ALWAYS);
        final EditText editText = layout.findViewById(R.id.recipe_name);

        final ContentValues values = new ContentValues();
        String title = a(R.string.recipe_add_dialog_title);
        if (cursor != null) {
            ContentValues cursorValues = CursorValues.fromCursor(cursor);
            values.putAll(cursorValues);
            editText.setText(cursorValues.getAsString("name"));
            title = a(R.string.recipe_rename_dialog_title);
        }

        // Setup the dialog
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(layout)
            .setTitle(title)
            .setCancelable(true)
            .setPositiveButton(a(R.string.ok_button_label), (dialog, id) -> {
                mgr.toggleSoftInput(0, 0);
                String text = editText.getText().toString();
                if (cursor == null) {
                    // A new recipe goes into the currently selected category, with yield 1 and
                    // needed 0.
                    values.put("name", text);
                    values.put("category_name", selectedCategory);
                    values.put("yield", 1); // Set total yield to 1
                    values.put("needed", 0); // Set needed to 0
                    // A false result is reported as a duplicate recipe name.
                    if (database.insert("recipes", values)) {
                        reloadCategories();
                    } else {
                        Toast.makeText(activity, R.string.recipe_already_exists, Toast.LENGTH_LONG).show();
                    }
                } else if (!text.equals(values.getAsString("name"))) {
                    if (database.renameCascade("recipes",
                        "name",
                        new String[]{"ingredients"},
                        new String[]{"recipe_name"},
                        values, text)) {
                        reloadCategories();
                    } else {
                        Toast.makeText(activity, R.string.recipe_already_exists, Toast.LENGTH_LONG).show();
                    }
                }
            })
            .setNegativeButton(a(R.string.cancel_button_label), (dialog, id) ->
                mgr.toggleSoftInput(0, 0));
        final AlertDialog dialog = builder.create();
        dialog.show();

        // The required-field watcher is only attached in add mode. The positive button is fetched
        // after show(), because AlertDialog returns no button before the dialog is shown.
        if (cursor == null) {
            final Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            editText.addTextChangedListener(new RequiredFieldWatcher(editText, button));
        }
    }

    @Override
    public void a(Menu menu, MenuInflater i) {
        i.inflate(R.menu.menu, menu);
        a.g.k.g_2.a(menu, true);
    }

    @Override
    public a.m.b.b_2<Cursor> a(int id, Bundle args) {
        // The loader captures selectedCategory as it is at creation time.
        return new RecipesCursorLoader(activity, database, selectedCategory);
    }

    @Override
    public void a(a.m.b.b_2<Cursor> loader, Cursor cursor) {
        // Keeps the scroll offset: if row 5 is first visible and scrolled up 20 px, position 5 and
        // heightTop -20 restore the same view. A fresh adapter keeps position 0, so the list
        // returns to the top.
        View header = mListView.getChildAt(0);
        int heightTop = header == null ? 0 : header.getTop();
        int position = 0;
        if (adapter == null) {
            // Initialize the list view adapter
            adapter = new RecipeListAdapter(mListView, createItemMenu(), R.layout.recipesrow,
                cursor,
                new String[]{"category_name", "name",
                    "needed"},
                new int[]{R.id.qab_target, R.id.name, R.id.add});
        } else {
            position = mListView.getFirstVisiblePosition();
            adapter.c(cursor);
        }

        mListView.setOnItemClickListener(this);
        mListView.setAdapter(adapter);
        mListView.setSelectionFromTop(position, heightTop);
        // Shows either the list or the empty text, depending on the row count.
        if (mListView.getAdapter().getCount() > 0) {
            mListView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.INVISIBLE);
        } else {
            mListView.setVisibility(View.INVISIBLE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void a(a.m.b.b_2<Cursor> loader) {
        // On reset the adapter loses its cursor but is kept for reuse.
        if (adapter != null) {
            adapter.c(null);
        }
        mListView.setAdapter(adapter);
    }

    /**
     * Loads the recipes whose category_name equals the given name, sorted by name.
     */
    private static class RecipesCursorLoader extends AbstractCursorLoader {
        private final DatabaseHelper database;
        private final String categoryName;

        RecipesCursorLoader(Context context, DatabaseHelper database, String categoryName) {
            super(context);
            this.database = database;
            this.categoryName = categoryName;
        }

        @Override
        public Cursor w() {
            return database.queryTableWhere("recipes", "category_name",
                categoryName, "name");
        }
    }

    @SuppressWarnings("Constant")
    private ItemSelectionHandler createItemMenu() {
        final ItemSelectionHandler items = new ItemSelectionHandler(activity);

        int configurationCase = database.getAppMode(activity);

        int viewItemString = R.string.open_menu_item_label;
        int viewItemIcon = R.drawable.view;
        items.addOption(new MenuOption(0, a(viewItemString),
            z().getDrawable(viewItemIcon, null)));

        // Mode 0 offers the needed option (id 1, add icon); other modes offer the use option (id
        // 7, subtract icon). Both ids lead to the same changeQuantity call.
        if (configurationCase == 0) {
            int acquireItemString = R.string.needed_menu_item_label;
            int acquireItemIcon = R.mipmap.add;
            items.addOption(new MenuOption(1, a(acquireItemString),
                z().getDrawable(acquireItemIcon, null)));
        } else {
            int acquireItemString = R.string.use_menu_item_label;
            int acquireItemIcon = R.mipmap.subtract;
            items.addOption(new MenuOption(7, a(acquireItemString),
                z().getDrawable(acquireItemIcon, null)));
        }

        int moveItemIcon = R.mipmap.move;
        items.addOption(new MenuOption(2, a(R.string.move_menu_item_label),
            z().getDrawable(moveItemIcon, null)));

        int editItemIcon = R.mipmap.edit;
        items.addOption(new MenuOption(3, a(R.string.rename_menu_item_label),
            z().getDrawable(editItemIcon, null)));

        int deleteItemIcon = R.mipmap.delete;
        items.addOption(new MenuOption(4, a(R.string.delete_menu_item_label),
            z().getDrawable(deleteItemIcon, null)));

        items.setOnOptionClickListener((item, view, position, id) -> {
            // Used only as the parent of the delete confirmation dialog.
            final androidx.fragment.app.d_2 fragmentActivity = RecipesListFragment.this.g();
            switch (item.getId()) {
                case 0: // View this item
                    onItemClick(RecipesListFragment.this.mListView, view, position, id);
                    break;

                case 1: // Add quantity needed
                case 7: // Use ingredient
                    actionHandler.changeQuantity(RecipesListFragment.this.context, RecipesListFragment.this.adapter,
                        RecipesListFragment.this.mListView, view, position, id);
                    break;

                case 2: // Move this item
                    RecipesListFragment.this.showMoveDialog((Cursor) RecipesListFragment.this.mListView.getItemAtPosition(position));
                    break;

                case 3: // Rename this item
                    RecipesListFragment.this.showEditDialog((Cursor) RecipesListFragment.this.mListView.getItemAtPosition(position));
                    break;

                case 4: // Delete this item
                    actionHandler.showConfirmDialog(fragmentActivity, R.string.delete_recipe, R.string.recipe_delete_confirmation,
                        R.string.yes, R.string.no, () -> {
                            // The row cursor is looked up again from the position when the user
                            // confirms; deleteCascade is given ingredients.recipe_name as the
                            // dependent column.
                            database.deleteCascade("recipes",
                                "name",
                                "ingredients",
                                "recipe_name",
                                (Cursor) mListView.getItemAtPosition(position));
                            reloadCategories();
                        }, null);
                    break;

                default:
                    // Nothing to do here
                    break;
            }
        });
        return items;
    }

    /**
     * Brings up a dialog to select a recipe category
     *
     * @param cursor Correlates to the item that needs to be moved so that it can be assigned to a different recipe category
     */
    private void showMoveDialog(final Cursor cursor) {
        // A separate categories cursor, opened just for this dialog and closed when the dialog is
        // dismissed. Preselection uses findCategoryPosition, which indexes the spinner's cursor;
        // both come from the same table and sort order, so their positions line up.
        final Cursor categoryCursor = database.queryTable("recipecategories", "sortorder");
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.lists_prompt)
            .setSingleChoiceItems(categoryCursor, findCategoryPosition(selectedCategory), "name", (dialog, which) -> {
                // The 'which' argument contains the index position of the selected item
                ContentValues values = CursorValues.fromCursor(cursor);
                // Moves to the picked row to read its name; the recipe's copied columns are then
                // saved with only category_name changed, matched by the recipe's _id.
                categoryCursor.moveToPosition(which);
                values.put("category_name", categoryCursor.getString(
                    categoryCursor.getColumnIndex("name")));
                final int colIndex = cursor.getColumnIndex("_id");
                database.update("recipes", cursor.getLong(colIndex), values);
                dialog.dismiss();
                reloadCategories();
            })
            .setOnDismissListener(dialog -> categoryCursor.close());
        builder.create().show();
    }
}
