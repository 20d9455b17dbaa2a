/*
 * Text watcher shared by two screens and picked by kind: kind 0 filters a CategoryItemsFragment's
 * list as the search text changes, and any other kind saves a typed recipe yield. Only
 * afterTextChanged does any work.
 */
package app.categoryitems;

import android.content.ContentValues;
import android.text.Editable;
import android.text.TextWatcher;

import app.categories.ListCursorAdapter;
import app.recipe.ui.RecipeDetailFragment;

import androidx.fragment.app.ListFragment;

public final class TextChangeListener implements TextWatcher {
    public final int kind;
    public final ListFragment owner;

    public TextChangeListener(ListFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        switch (this.kind) {
            case 0: {
            }
            default: {
            }
        }
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        switch (this.kind) {
            case 0: {
            }
            default: {
            }
        }
    }

    @Override
    public final void afterTextChanged(final Editable s) {
        switch (this.kind) {
            case 0: {
                CategoryItemsFragment fragment = (CategoryItemsFragment) this.owner;
                ListCursorAdapter adapter = fragment.adapter;
                // The adapter's filter runs its FilterQueryProvider query off the UI thread and
                // then swaps the result cursor into the adapter.
                adapter.getFilter().filter(s.toString());
                return;
            }
            default: {
                // Empty, null or non-numeric text leaves the stored yield unchanged.
                if (s != null && s.length() > 0) {
                    RecipeDetailFragment fragment = (RecipeDetailFragment) this.owner;
                    ContentValues values = fragment.recipeValues;
                    try {
                        // values is the fragment's own recipeValues map, so the parsed yield, for
                        // example 4 for "4", is stored there. The whole map, _id included, is then
                        // written to that recipe's row.
                        values.put("yield", Integer.parseInt(s.toString()));
                    } catch (NumberFormatException e) {
                        return;
                    }
                    fragment.database.updateRow("recipes", fragment.recipeValues.getAsLong("_id"), values);
                }
                return;
            }
        }
    }
}
