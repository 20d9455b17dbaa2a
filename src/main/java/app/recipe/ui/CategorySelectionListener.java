package app.recipe.ui;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.brivelio.common.data.CategoryId;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

/**
 * Refills the item spinner when the category spinner changes: all items by name for the ALL
 * category, otherwise only items whose category_name matches the selected name.
 */
public final class CategorySelectionListener implements AdapterView.OnItemSelectedListener {
    public final RecipeDetailFragment fragment;
    public final SimpleCursorAdapter itemAdapter;
    public final Spinner itemSpinner;

    public CategorySelectionListener(RecipeDetailFragment recipeDetailFragment, SimpleCursorAdapter resourceCursorAdapter, Spinner spinner) {
        this.fragment = recipeDetailFragment;
        this.itemAdapter = resourceCursorAdapter;
        this.itemSpinner = spinner;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        Cursor queryByColumn;
        RecipeDetailFragment recipeDetailFragment = this.fragment;
        // the first selection comes from setting up the dialog and is skipped
        if (recipeDetailFragment.spinnerReady) {
            Cursor cursor = (Cursor) adapterView.getItemAtPosition(i);
            if (CategoryId.valueOf(cursor.getString(cursor.getColumnIndex("id"))) == CategoryId.ALL) {
                queryByColumn = recipeDetailFragment.database.queryOrdered("items", "name");
            } else {
                queryByColumn = recipeDetailFragment.database.queryByColumn("items", "category_name", cursor.getString(cursor.getColumnIndex("name")));
            }
            this.itemAdapter.changeCursor(queryByColumn);
            // Back to the first row so the selection never points past the end of the new,
            // possibly shorter list.
            this.itemSpinner.setSelection(0);
        }
        // Set after every call, so only the first callback after showEditDialog clears the flag is
        // ignored.
        recipeDetailFragment.spinnerReady = true;
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
