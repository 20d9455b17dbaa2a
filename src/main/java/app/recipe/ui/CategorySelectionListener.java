/*
 * Reloads the item spinner in the ingredient dialog whenever a category is picked, querying the
 * fragment's database. The fragment's spinnerReady flag is cleared by showEditDialog. The first
 * callback therefore passes without reloading and then sets the flag, so later selections reload.
 */
package app.recipe.ui;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.brivelio.common.data.CategoryId;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

public final class CategorySelectionListener implements AdapterView.OnItemSelectedListener {
    public final RecipeDetailFragment fragment;
    public final SimpleCursorAdapter itemAdapter;
    public final Spinner itemSpinner;

    public CategorySelectionListener(RecipeDetailFragment fragment, SimpleCursorAdapter itemAdapter, Spinner itemSpinner) {
        this.fragment = fragment;
        this.itemAdapter = itemAdapter;
        this.itemSpinner = itemSpinner;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        Cursor items;
        RecipeDetailFragment recipeDetailFragment = this.fragment;
        // the first selection comes from setting up the dialog and is skipped
        if (recipeDetailFragment.spinnerReady) {
            Cursor cursor = (Cursor) adapterView.getItemAtPosition(position);
            // The ALL category lists every item ordered by name; any other category lists items
            // whose category_name equals its name.
            if (CategoryId.valueOf(cursor.getString(cursor.getColumnIndex("id"))) == CategoryId.ALL) {
                items = recipeDetailFragment.database.queryOrdered("items", "name");
            } else {
                items = recipeDetailFragment.database.queryByColumn("items", "category_name", cursor.getString(cursor.getColumnIndex("name")));
            }
            // changeCursor closes the previous item cursor, leaving only the current one for the
            // save handler to close.
            this.itemAdapter.changeCursor(items);
            this.itemSpinner.setSelection(0);
        }
        recipeDetailFragment.spinnerReady = true;
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
