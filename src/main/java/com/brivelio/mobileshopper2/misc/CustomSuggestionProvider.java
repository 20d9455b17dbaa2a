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
import app.db.DatabaseManager;
import app.db.ItemValues;

import dagger.android.AndroidInjection;

import errors.DatabaseClosedException;

import app.shopper.PreferenceStore;

import java.util.Objects;

import javax.inject.Inject;

public class CustomSuggestionProvider extends SearchRecentSuggestionsProvider {
    @Inject public PreferenceStore databaseNameResolver;
    @Inject public DatabaseAccess databaseHelper;
    public static final UriMatcher uriMatcher;

    static {
        // The authority is the class name, the same string that is passed to setupSuggestions
        // below.
        String name = CustomSuggestionProvider.class.getName();
        // Unmatched URIs give -1; 0 marks a suggestion query and 1 a shortcut refresh, with or
        // without a trailing segment.
        UriMatcher uriMatcher2 = new UriMatcher(-1);
        uriMatcher = uriMatcher2;
        uriMatcher2.addURI(name, "search_suggest_query", 0);
        uriMatcher2.addURI(name, "search_suggest_query/*", 0);
        uriMatcher2.addURI(name, "search_suggest_shortcut", 1);
        uriMatcher2.addURI(name, "search_suggest_shortcut/*", 1);
    }

    public CustomSuggestionProvider() {
        // Mode 3 is DATABASE_MODE_QUERIES | DATABASE_MODE_2LINES.
        setupSuggestions("com.brivelio.mobileshopper2.misc.CustomSuggestionProvider", 3);
    }

    @Override // android.content.ContentProvider
    public final int delete(Uri uri, String str, String[] strArr) {
        throw new UnsupportedOperationException();
    }

    @Override // android.content.ContentProvider
    public final String getType(Uri uri) {
        // Code 0 gives the directory type and 1 the single-item type; any other URI throws.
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
    public final Uri insert(Uri uri, ContentValues contentValues) {
        throw new UnsupportedOperationException();
    }

    @Override // android.content.SearchRecentSuggestionsProvider, android.content.ContentProvider
    public final boolean onCreate() {
        // Injection runs after super.onCreate; the application must be a HasAndroidInjector.
        // Without a context nothing is injected and false is returned.
        boolean onCreate = super.onCreate();
        Context context = getContext();
        if (context != null) {
            AndroidInjection.inject(this);
            return onCreate;
        }
        return false;
    }

    @Override // android.content.SearchRecentSuggestionsProvider, android.content.ContentProvider
    public final Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        String string;
        MatrixCursor matrixCursor;
        String string2 = this.databaseNameResolver.getDatabaseFileName("shopping_Groceries.db");
        // The database is opened only when its file exists and it is not already open.
        if (this.databaseHelper.databaseExists(string2) && !this.databaseHelper.isOpen()) {
            try {
                this.databaseHelper.open(string2);
            } catch (Exception unused) {
                // A list that cannot be opened gives no suggestions.
                return null;
            }
        }
        int match = uriMatcher.match(uri);
        MatrixCursor matrixCursor2 = null;
        String[] strArr3 = {"_id", "suggest_intent_data", "suggest_intent_query", "suggest_intent_extra_data", "suggest_shortcut_id", "suggest_text_1", "suggest_text_2"};
        if (match == 0) {
            // selectionArgs is required, and its first element is the typed text.
            if (strArr2 == null) {
                throw new IllegalArgumentException("SelectionArgs must be provided for the Uri: " + uri);
            }
            String str3 = strArr2[0];
            // Null or empty text leaves the result null.
            if (str3 != null && !str3.isEmpty()) {
                Cursor searchItems = this.databaseHelper.searchItems(str3);
                DatabaseManager databaseManager = this.databaseHelper;
                // With no matches the result is null, not an empty cursor.
                if (searchItems.moveToFirst()) {
                    String[] strArr4 = {"_id", "suggest_intent_data", "suggest_intent_query", "suggest_intent_extra_data", "suggest_shortcut_id", "suggest_text_1", "suggest_text_2", "suggest_icon_1"};
                    matrixCursor = new MatrixCursor(strArr4);
                    // The row counter goes into suggest_intent_data; for example, the third match
                    // gets 2.
                    int i4 = 0;
                    do {
                        ContentValues contentValues = ItemValues.readItem(searchItems);
                        String asString = contentValues.getAsString("category_name");
                        SQLiteDatabase sQLiteDatabase = databaseManager.database;
                        if (sQLiteDatabase == null) {
                            throw new DatabaseClosedException();
                        }
                        CategoryId categoryId;
                        try (Cursor query = sQLiteDatabase.query("categories", null, "name=?", new String[]{asString}, null, null, null)) {
                            // A CategoryId is taken only when exactly one category row matches;
                            // its id must name a constant or valueOf throws. Zero or several
                            // matches fall back to ALL below.
                            categoryId = query.moveToFirst() && query.getCount() == 1 ? CategoryId.valueOf(query.getString(query.getColumnIndex("id"))) : null;
                        }
                        Object obj = contentValues.get("_id");
                        // The file name goes into suggest_intent_extra_data so that a shortcut
                        // refresh can reopen the same database.
                        String databaseFileName = databaseManager.getDatabaseFileName();
                        Object obj2 = contentValues.get("_id");
                        Object obj3 = contentValues.get("name");
                        Object obj4 = contentValues.get("category_name");
                        CategoryId categoryId2 = CategoryId.ALL;
                        if (categoryId == null) {
                            Objects.requireNonNull(categoryId2, "defaultObj");
                            categoryId = categoryId2;
                        }
                        // Values follow the order of the eight columns in strArr4.
                        matrixCursor.addRow(new Object[]{obj, Integer.valueOf(i4), str3, databaseFileName, obj2, obj3, obj4, Integer.valueOf(categoryId.getIconResId())});
                        i4++;
                    } while (searchItems.moveToNext());
                } else {
                    matrixCursor = null;
                }
                searchItems.close();
                matrixCursor2 = matrixCursor;
            }
        } else {
            if (match != 1) {
                throw new IllegalArgumentException("Unknown Uri: " + uri);
            }
            // The last segment is the item's _id, taken from suggest_shortcut_id.
            String lastPathSegment = uri.getLastPathSegment();
            String encodedQuery = uri.getEncodedQuery();
            // A shortcut URI without a query string throws here.
            Objects.requireNonNull(encodedQuery);
            // The shortcut's extra data carries the database file name.
            String replace = encodedQuery.replace("suggest_intent_extra_data=", "");
            // Another database is opened only when the name differs; if that open fails, the fixed
            // id below replaces the requested one.
            if (!replace.equals(this.databaseHelper.getDatabaseFileName())) {
                this.databaseHelper.close();
                try {
                    this.databaseHelper.open(replace);
                    string = lastPathSegment;
                } catch (Exception unused2) {
                    string = "999999";
                }
            } else {
                string = lastPathSegment;
            }
            SQLiteDatabase sQLiteDatabase2 = this.databaseHelper.database;
            if (sQLiteDatabase2 == null) {
                throw new DatabaseClosedException();
            }
            Cursor query2 = sQLiteDatabase2.query("items", null, "_id=?", new String[]{string}, null, null, null);
            DatabaseManager databaseManager2 = this.databaseHelper;
            // A missing item gives a null result; a found item fills the seven columns, without an
            // icon, and its name becomes the intent query.
            if (query2.moveToFirst()) {
                MatrixCursor matrixCursor3 = new MatrixCursor(strArr3);
                ContentValues contentValues2 = ItemValues.readItem(query2);
                matrixCursor3.addRow(new Object[]{contentValues2.get("_id"), 0, contentValues2.get("name"), databaseManager2.getDatabaseFileName(), contentValues2.get("_id"), contentValues2.get("name"), contentValues2.get("category_name")});
                matrixCursor2 = matrixCursor3;
            }
            query2.close();
        }
        return matrixCursor2;
    }

    @Override // android.content.ContentProvider
    public final int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        throw new UnsupportedOperationException();
    }
}
