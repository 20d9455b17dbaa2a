/*
 * Handles suggestion events for one search view. A click reads the row's first text column and
 * submits it as the query, while key selection is left to the view's default handling.
 */
package app.dialog;

import android.app.SearchManager;
import android.database.Cursor;

import androidx.appcompat.widget.SearchView;

/**
 * A tapped search suggestion becomes the query of the search view, which is submitted.
 */
public final class SuggestionClickListener implements SearchView.OnSuggestionListener {
   public final SearchView searchView;

   public SuggestionClickListener(SearchView searchView) {
      this.searchView = searchView;
   }

   @Override
   public final boolean onSuggestionSelect(int position) {
      return false;
   }

   @Override
   public final boolean onSuggestionClick(int position) {
      // The adapter item at a position is a cursor moved to that row. A row without the text
      // column throws here.
      Cursor cursor = (Cursor) this.searchView.getSuggestionsAdapter().getItem(position);
      String query = cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1));
      this.searchView.setQuery(query, true);
      // Returning true marks the click as handled.
      return true;
   }
}
