/*
 * Runs the search query for the items list filter. It returns the items rows whose name contains
 * the typed text, sorted by name, limited to the fragment's category unless that category is ALL.
 * A null database handle raises DatabaseClosedException.
 */
package app.categoryitems;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.FilterQueryProvider;

import com.brivelio.common.data.CategoryId;

import app.db.DatabaseAccess;

import errors.DatabaseClosedException;

public final class ItemsQueryProvider implements FilterQueryProvider {
    public final CategoryItemsFragment fragment;

    public ItemsQueryProvider(CategoryItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Cursor runQuery(CharSequence constraint) {
        CategoryItemsFragment fragment = this.fragment;
        if (fragment.category == CategoryId.ALL) {
            DatabaseAccess database = fragment.database;
            // For example, the text ap gives name LIKE '%ap%'. Empty text gives '%%', which
            // matches every non-null name, and a % or _ typed by the user acts as a wildcard.
            String filter = constraint.toString();
            SQLiteDatabase db = database.database;
            if (db == null) {
                throw new DatabaseClosedException();
            }
            // Single quotes are doubled so the filter text stays inside the SQL string literal
            return db.query("items", null, "name LIKE '%" + filter.replace("'", "''") + "%'", null, null, null, "name ASC");
        }
        DatabaseAccess database = fragment.database;
        String categoryName = fragment.categoryName;
        String filter = constraint.toString();
        SQLiteDatabase db = database.database;
        if (db == null) {
            throw new DatabaseClosedException();
        }
        // The category name is bound as a ? argument, while the search text is inlined.
        return db.query("items", null, " (category_name=?) AND (name LIKE '%" + filter.replace("'", "''") + "%')",
                new String[]{categoryName}, null, null, "name ASC");
    }
}
