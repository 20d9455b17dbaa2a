package app.parcel.creators;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import app.recipe.ui.RecipeListFragment;

/**
 * The recipes tab's category spinner (kind 1): the chosen category is stored as the current one
 * and the tab reloads its recipes.
 */
public final class SpinnerItemListener implements AdapterView.OnItemSelectedListener {
    public final RecipeListFragment fragment;

    public SpinnerItemListener(int kind, RecipeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        RecipeListFragment fragment = this.fragment;
        Cursor cursor = (Cursor) parent.getItemAtPosition(position);
        fragment.categoryName = cursor.getString(cursor.getColumnIndex("name"));
        fragment.database.setPreferenceString(2131886550, fragment.context, fragment.categoryName);
        // The event argument is never read.
        fragment.onRefreshView(null);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
