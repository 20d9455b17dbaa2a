/*
 * Search suggestion provider that answers two kinds of query against the item database: a text
 * search that gives one row per matching item with its category's icon, and a shortcut lookup that
 * gives one item by id. Before either, query opens the database file named in preferences if that
 * file exists and is closed. The search rows store the database file name as extra data, and the
 * shortcut branch reads it back to switch to that file. Insert, update and delete always throw.
 */
package com.brivelio.mobileshopper2.misc;

import android.content.ContentValues;
import android.content.Context;
import android.content.SearchRecentSuggestionsProvider;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.brivelio.common.data.CategoryId;

import app.db.DatabaseAccess;
import app.db.ItemValues;

import dagger.android.AndroidInjection;

import errors.DatabaseClosedException;

import app.shopper.PreferenceStore;

import java.util.Objects;

import javax.inject.Inject;

public class CustomSuggestionProvider extends SearchRecentSuggestionsProvider {
    @Inject public PreferenceStore preferenceStore;
    @Inject public DatabaseAccess database;
    public static final UriMatcher uriMatcher;

    static {
        // Both URIs use the class name as authority, matching setupSuggestions; code 0 is a text
        // search and code 1 a shortcut lookup, with or without a trailing segment.
        String name = CustomSuggestionProvider.class.getName();
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(name, "search_suggest_query", 0);
        uriMatcher.addURI(name, "search_suggest_query/*", 0);
        uriMatcher.addURI(name, "search_suggest_shortcut", 1);
        uriMatcher.addURI(name, "search_suggest_shortcut/*", 1);
    }

    public CustomSuggestionProvider() {
        setupSuggestions("com.brivelio.mobileshopper2.misc.CustomSuggestionProvider", DATABASE_MODE_QUERIES | DATABASE_MODE_2LINES);
    }

    @Override // android.content.ContentProvider
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override // android.content.ContentProvider
    public final String getType(Uri uri) {
        // Code 0 maps to the directory suggestion type, code 1 to the single-item type, and any
        // other code throws.
        int match = uriMatcher.match(uri);
        if (match != 0) {
            if (match != 1) {
                throw new IllegalArgumentException("Unknown URL " + uri);
            }
            return "vnd.android.cursor.item/vnd.android.search.suggest";
        }
        return "vnd.android.cursor.dir/vnd.android.search.suggest";
    }

    @Override // android.content.ContentProvider
    public final Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override // android.content.SearchRecentSuggestionsProvider, android.content.ContentProvider
    public final boolean onCreate() {
        // Injection runs after super.onCreate; the application must be a HasAndroidInjector.
        // Without a context nothing is injected and false is returned.
        boolean created = super.onCreate();
        Context context = getContext();
        if (context != null) {
            AndroidInjection.inject(this);
            return created;
        }
        return false;
    }

    @Override // android.content.SearchRecentSuggestionsProvider, android.content.ContentProvider
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String itemId;
        MatrixCursor matrixCursor;
        // The stored file name, with shopping_Groceries.db passed as the fallback.
        String databaseName = this.preferenceStore.getDatabaseFileName("shopping_Groceries.db");
        // Opens only a file that exists and is not open yet; if the file is missing, this step is
        // skipped and the database stays in its current state.
        if (this.database.exists(databaseName) && !this.database.isOpen()) {
            try {
                this.database.open(databaseName);
            } catch (Exception unused) {
                // A list that cannot be opened gives no suggestions.
                return null;
            }
        }
        int match = uriMatcher.match(uri);
        MatrixCursor result = null;
        String[] shortcutColumns = {"_id", "suggest_intent_data", "suggest_intent_query", "suggest_intent_extra_data", "suggest_shortcut_id", "suggest_text_1", "suggest_text_2"};
        if (match == 0) {
            // The first selection argument is the typed text; null or empty text returns a null
            // cursor.
            if (selectionArgs == null) {
                throw new IllegalArgumentException("SelectionArgs must be provided for the Uri: " + uri);
            }
            String text = selectionArgs[0];
            if (text != null && !text.isEmpty()) {
                Cursor matches = this.database.searchItems(text);
                // When nothing matches, the result is a null cursor, not an empty one.
                if (matches.moveToFirst()) {
                    String[] suggestionColumns = {"_id", "suggest_intent_data", "suggest_intent_query", "suggest_intent_extra_data", "suggest_shortcut_id", "suggest_text_1", "suggest_text_2", "suggest_icon_1"};
                    matrixCursor = new MatrixCursor(suggestionColumns);
                    // The row counter becomes suggest_intent_data, so the rows carry 0, 1, 2 and
                    // so on.
                    int row = 0;
                    do {
                        ContentValues contentValues = ItemValues.readItem(matches);
                        String categoryName = contentValues.getAsString("category_name");
                        SQLiteDatabase db = this.database.database;
                        if (db == null) {
                            throw new DatabaseClosedException();
                        }
                        CategoryId categoryId;
                        // Each match runs its own lookup in categories by the item's category
                        // name.
                        try (Cursor query = db.query("categories", null, "name=?", new String[]{categoryName}, null, null, null)) {
                            // Only exactly one matching category yields an id; none or several
                            // give null, which falls back to ALL below. A stored id that names no
                            // constant throws.
                            categoryId = query.moveToFirst() && query.getCount() == 1 ? CategoryId.valueOf(query.getString(query.getColumnIndex("id"))) : null;
                        }
                        // This file name is stored as the row's extra data and is compared later
                        // in the shortcut branch.
                        String databaseFileName = this.database.getDatabaseFileName();
                        if (categoryId == null) {
                            categoryId = CategoryId.ALL;
                        }
                        // Values follow the order of the eight columns in suggestionColumns.
                        matrixCursor.addRow(new Object[]{contentValues.get("_id"), row, text, databaseFileName, contentValues.get("_id"), contentValues.get("name"), contentValues.get("category_name"), categoryId.getIconResId()});
                        row++;
                    } while (matches.moveToNext());
                } else {
                    matrixCursor = null;
                }
                matches.close();
                result = matrixCursor;
            }
        } else {
            if (match != 1) {
                throw new IllegalArgumentException("Unknown Uri: " + uri);
            }
            // The last path segment is the item id.
            String lastPathSegment = uri.getLastPathSegment();
            String encodedQuery = uri.getEncodedQuery();
            Objects.requireNonNull(encodedQuery);
            // The shortcut's extra data carries the database file name.
            String shortcutDatabase = encodedQuery.replace("suggest_intent_extra_data=", "");
            // A shortcut from another list closes the current database and opens that one; if
            // opening fails, the fixed id "999999" is looked up instead of the shortcut's id.
            if (!shortcutDatabase.equals(this.database.getDatabaseFileName())) {
                this.database.close();
                try {
                    this.database.open(shortcutDatabase);
                    itemId = lastPathSegment;
                } catch (Exception unused2) {
                    itemId = "999999";
                }
            } else {
                itemId = lastPathSegment;
            }
            SQLiteDatabase db = this.database.database;
            if (db == null) {
                throw new DatabaseClosedException();
            }
            // Only the first row for the id is used.
            Cursor itemCursor = db.query("items", null, "_id=?", new String[]{itemId}, null, null, null);
            if (itemCursor.moveToFirst()) {
                MatrixCursor shortcut = new MatrixCursor(shortcutColumns);
                ContentValues item = ItemValues.readItem(itemCursor);
                // The seven values follow shortcutColumns, with 0 as intent data and the item name
                // as intent query.
                shortcut.addRow(new Object[]{item.get("_id"), 0, item.get("name"), this.database.getDatabaseFileName(), item.get("_id"), item.get("name"), item.get("category_name")});
                result = shortcut;
            }
            itemCursor.close();
        }
        // Null when the text was empty, when nothing matched, or when the shortcut's item was not
        // found.
        return result;
    }

    @Override // android.content.ContentProvider
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
