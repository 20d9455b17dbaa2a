/*
 * Holds the single open connection to a shopping list database file and provides the queries and
 * edits the app runs on it. open replaces the helper and connection with ones for a file in the
 * app's database directory, and close releases both. Most query methods throw
 * DatabaseClosedException while no connection is open. Edits that touch several rows (deleting
 * with references, renaming, reordering) each run in one transaction, so they apply together or
 * not at all.
 */
package app.db;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import app.dialog.ShoppingDialogs;

import errors.DatabaseClosedException;

import di.ComponentHolder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"WeakerAccess", "unused"})
abstract public class DatabaseManager {
    public final Application application;
    public final String dataDirectory;
    public DatabaseHelper helper;
    public SQLiteDatabase database;

    public DatabaseManager(Application application) {
        ((ComponentHolder)application).getComponent().inject( this );
        this.application = application;
        // getDatabasePath is used only for its parent, which is the directory where the app's
        // database files live whatever name is passed.
        dataDirectory = application.getDatabasePath("abc").getParent();
    }

    public final boolean isClosed   () { return database == null; }
    public final boolean isOpen     () { return database != null; }
    public final void endTransaction   () {
        if( database == null ) throw new DatabaseClosedException();
        database.endTransaction();
    }

    // Deletes the cursor's current row by its _id, then every row of refTable whose column name
    // equals the deleted row's name. The cursor must sit on a row that has name and _id columns.
    // If the first delete does not remove exactly one row, the exception is swallowed and the
    // transaction rolls back, so the caller sees no error.
    public final void deleteRowAndReferences(String table, String refTable, String name, Cursor cursor) {
        database.beginTransaction();
        try {
            String refValue =
            cursor.getString( cursor.getColumnIndex("name") );
            ContentValues values = new ContentValues();
            DatabaseUtils.cursorRowToContentValues( cursor, values );
            long id = cursor.getLong( cursor.getColumnIndex("_id") );
            if( database.delete(table, "_id=?", new String[]{Long.toString(id)}) != 1 )
                throw new DatabaseClosedException();
            // Example: deleting category "Dairy" with refTable "items" and name "category_name"
            // also removes every item whose category_name is "Dairy".
            database.delete( refTable, name + "=?", new String[]{refValue} );
            database.setTransactionSuccessful();
        } catch(Exception e) {
            // A failed delete leaves the transaction rolled back.
        } finally {
            database.endTransaction();
        }
    }

    // Calling again on an open database does nothing unless the file name is different.
    public final void open(String databaseFile) {
        // helper is checked only when database is non-null, since open and close always set and
        // clear the two together.
        if(  database != null && helper.getDatabaseName().equals(databaseFile) ) return;
        // A missing file throws here, so the helper never gets the chance to create an empty
        // database with no tables.
        if( !new File(dataDirectory + File.separator + databaseFile).exists () )
            throw new DatabaseClosedException();
        close();
        // The helper's version comes from the app's version code; because onUpgrade is empty, a
        // higher version code only rewrites the stored version number.
        helper = new DatabaseHelper( application, databaseFile, null, ShoppingDialogs.getVersionCode( application ) );
        database = helper.getWritableDatabase();
    }

    public final void close() {
        if( helper   != null ) { helper  .close(); helper   = null; }
        if( database != null ) { database.close(); database = null; }
    }

    public final Cursor queryOrdered(String table, String orderBy) {
        if( database == null ) throw new DatabaseClosedException();
        // orderBy is a column name: "sortorder" becomes "sortorder ASC".
        return database.query(table, null, null, null, null, null, orderBy + " ASC" );
    }

    public final Cursor queryIngredients(String recipeName, boolean isStaple) {
        if( database == null ) throw new DatabaseClosedException();
        // The staple flag is stored as an integer, so true matches is_staple=1 and false matches
        // 0.
        return database.query("ingredients", null, " (recipe_name=?) AND (is_staple=?)"
            ,new String[]{recipeName,isStaple?"1":"0"}, null, null, null);
    }

    public final Cursor searchItems(String s) {
        if( database == null ) throw new DatabaseClosedException();
        // Single quotes in the search text are doubled so the LIKE literal stays intact (Dad's
        // becomes 'Dad''s'); % and _ in the text still act as wildcards.
        return database.query("items", null, "name LIKE '%" + s.replace("'", "''") + "%'", null, null, null, "name ASC");
    }

    public final Cursor queryById(String table, long id) {
        if( database == null ) throw new DatabaseClosedException();
        return database.query(table, null, "_id=?", new String[]{Long.toString(id)}, null, null, null );
    }

    public final void deleteRow(String table, long id) {
        Cursor cursor =
        queryById(table, id);
        if( cursor.moveToFirst() ) {
            ContentValues values = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(cursor, values);
        }
        cursor.close();
        database.delete(table, "_id=?", new String[]{Long.toString(id)});
    }

    public final void updateRow(String table, long id, ContentValues values) {
        database.update(table, values, "_id=?", new String[]{Long.toString(id)});
    }

    public final boolean insertRow(String table, ContentValues values) {
        long rowId;
        try {
            // insertOrThrow raises on constraint conflicts such as a duplicate unique name, and
            // the catch turns that, or any other failure, into false.
            rowId = database.insertOrThrow(table, null, values);
        } catch(Exception e) {
            rowId = -1;
        }
        return rowId >= 0;
    }

    public final Cursor queryByColumn(String table, String column, String value) {
        if( database == null ) throw new DatabaseClosedException();
        return database.query(table, null, column + "=?", new String[] {value}, null, null, "name ASC" );
    }

    public final Cursor queryMaxSortOrder(String table) {
        if( database == null ) throw new DatabaseClosedException();
        // The single result column MAX_VALUE is null when the table has no rows.
        return database.query(table, new String[] {"max(" + "sortorder" + ") as MAX_VALUE"}
        , null, null, null, null, null);
    }

    // Moves the row at position origin to position destination; the rows
    // in between shift their sort order by one place.
    public final void swapSortOrder(int origin, int destination, String table)
    {
        if( database == null ) throw new DatabaseClosedException();

        // Maps each row id to its new sort order value.
        HashMap<Long, Integer> map = new HashMap<>();

        // origin and destination are positions in ascending sortorder, not sortorder values, and
        // both must be valid cursor positions.
        Cursor cursor = database.query(table, null, null, null, null, null, "sortorder ASC");
        int sortOrderColumn = cursor.getColumnIndex("sortorder");

        cursor.moveToPosition(origin);
        int originSortOrder = cursor.getInt(sortOrderColumn);

        cursor.moveToPosition(destination);
        int destinationSortOrder = cursor.getInt(sortOrderColumn);

        cursor.close();

        // Example with sortorders 0 to 4, moving position 1 to 3: the ascending rows 1, 2, 3
        // become 3, 1, 2, because the first row takes the destination's value and each later row
        // takes the previous row's old value. Moving backwards uses descending order, so the same
        // shift runs the other way.
        if( origin < destination ) {
            cursor = database.query(table, null,
                    "sortorder" + " BETWEEN " + originSortOrder + " AND " + destinationSortOrder,
                    null, null, null, "sortorder" + " ASC");
        } else {
            cursor = database.query(table, null,
                    "sortorder" + " BETWEEN " + destinationSortOrder + " AND " + originSortOrder,
                    null, null, null, "sortorder" + " DESC");
        }

        if( cursor.moveToFirst() ) {
            int idColumn = cursor.getColumnIndex("_id");
            int     previousSortOrder = -1;
            boolean first = true;

            for(; ;) {
                long currentId = cursor.getLong(idColumn);
                map.put(currentId, first ? destinationSortOrder : previousSortOrder);

                previousSortOrder =
                        cursor.getInt(sortOrderColumn);

                if( !cursor.moveToNext() ) break;
                first = false;
            }
        }
        cursor.close();

        ContentValues values = new ContentValues();

        // All new values are written in one transaction after the reads are done; an exception
        // rolls back every update.
        database.beginTransaction();
        try {
            for(Map.Entry<Long, Integer> entry : map.entrySet()) {
                values.put("sortorder", entry.getValue());
                database.update(table, values, "_id" + "=?", new String[]{Long.toString(entry.getKey())});
            }
            database.setTransactionSuccessful();

        } finally
        {
            database.endTransaction();
            values.clear();
            map.clear();
        }
    }

    // forMyList true zeroes both flags on items that are in the cart; false zeroes them on items
    // marked needed, and other rows are left untouched.
    public final void resetItemFlags(boolean forMyList) {
        ContentValues values = new ContentValues();
        values.put("needed" , 0);
        values.put("in_cart", 0);

        // Clear the needed and in-cart flags of the matching items.
        if( forMyList ) database.update("items", values, "in_cart=?" , new String[]{"1"});
        else            database.update("items", values, "needed=?"  , new String[]{"1"});
    }

    // Renames by inserting a copy under newName and deleting the old row, so the renamed row gets
    // a new _id. It then rewrites column columns[i] of table references[i] from the old name to
    // the new one. values must hold the row's _id and name, and columns must be at least as long
    // as references. A unique-name conflict, or a delete count other than one, rolls everything
    // back and returns false.
    public final boolean renameRow
    (String table, String[] references, String[] columns, ContentValues values, String newName) {
        long id = values.getAsLong("_id");
        String oldName = values.getAsString("name");
        ContentValues revised = new ContentValues(values);
        revised.put("name", newName);
        revised.remove("_id");

        database.beginTransaction();
        try {
            database.insertOrThrow(table, null, revised);

            if( database.delete(table, "_id=?", new String[]{Long.toString(id)}) != 1 )
                throw new DatabaseClosedException();

            if( references != null ) for(int i=0; i < references.length; i++ ) {
                revised.clear();
                revised.put( columns[i], newName );
                // Example: renaming category "Fruit" to "Produce" with references {"items"} and
                // columns {"category_name"} moves every item from "Fruit" to "Produce".
                database.update(references[i], revised, columns[i] + "=?", new String[]{oldName});
            }
            database.setTransactionSuccessful();

        } catch(Exception e) {
            return false;
        } finally {
            database.endTransaction();
        }

        return true;
    }

    public final String getDatabaseFileName() {
        // Returns only the last path segment, for example "shopping_1.db", or null while the
        // database is closed.
        return
        database == null ? null : (new File(database.getPath())).getName();
    }
}
