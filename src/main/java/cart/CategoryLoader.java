/*
 * Builds the cart list's rows from a cursor of categories. For each category it queries that
 * category's items that are needed and not in the cart, sorted by name; a category with matches
 * gets a CategorySection carrying a quantity*price total from a second, SUM query. After the
 * categories, one more row collects every in-cart item under the CART section. Item cursors that
 * end up in a row stay open for the adapters; empty ones are closed here. If the category cursor
 * is empty, no rows are built at all, the cart row included.
 */
package cart;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brivelio.common.data.CategoryId;
import com.brivelio.mobileshopper2.R;

import app.db.DatabaseAccess;

import errors.DatabaseClosedException;

import java.util.ArrayList;

public final class CategoryLoader {
    public final Context context;
    public final Cursor cursor;
    /**
     * Its database field is read again before each query; null there makes buildCategories throw
     * DatabaseClosedException.
     */
    public DatabaseAccess helper;

    public CategoryLoader(Context context, Cursor cursor, DatabaseAccess helper) {
        this.context = context;
        this.cursor = cursor;

        this.helper = helper;
    }

    public final ArrayList<CategoryRow> buildCategories() {
        ArrayList<CategoryRow> rows = new ArrayList<>();
        Cursor items;
        CategorySection section;
        Cursor categories = cursor;

        // moveToFirst returns false for an empty cursor, which leads to the empty list at the end.
        if (categories.moveToFirst()) {
            do {
                int column = categories.getColumnIndex("name");
                String categoryName = categories.getString(column);

                SQLiteDatabase database = helper.database;
                if (database == null) {
                    throw new DatabaseClosedException();
                }
                // The arguments "1" and "0" select needed items that are not yet in the cart.
                items = database.query("items", null, " (category_name=?) AND (needed=?) AND (in_cart=?)", new String[] {
                        categoryName,
                        "1",
                        "0"
                }, null, null, "name ASC");

                // Only categories with matching items get a section; an empty cursor is closed in
                // the else branch.
                if (items.moveToFirst()) {
                    SQLiteDatabase totalDatabase = helper.database;
                    if (totalDatabase == null) {
                        throw new DatabaseClosedException();
                    }
                    // SUM without GROUP BY gives one row over all matching items: for example, 2
                    // at 1.50 plus 1 at 3.00 gives total_price 6.0. The other columns of that row
                    // are not read.
                    Cursor totalCursor = totalDatabase.query("items", new String[] {
                            "_id",
                            "name",
                            "category_name",
                            "needed",
                            "quantity",
                            "units",
                            "price",
                            "in_cart",
                            "SUM((quantity*price)) AS total_price"
                    }, "(category_name=?) AND (needed=?) AND (in_cart=?)", new String[] {
                            categoryName,
                            "1",
                            "0"
                    }, null, null, "name");
                    // The cursor must be moved to its row before the total can be read.
                    totalCursor.moveToFirst();

                    float total = totalCursor.getFloat(totalCursor.getColumnIndex("total_price"));
                    totalCursor.close();

                    String idName = categories.getString(categories.getColumnIndex("id"));
                    // The category's "id" value must be the name of a CategoryId constant, or
                    // valueOf throws IllegalArgumentException.
                    CategoryId categoryId = CategoryId.valueOf(idName);
                    // name holds the enum name and label holds the category's display name.
                    section = new CategorySection(categoryId.name(), categoryId.getIconResId(), categoryName, total);

                    CategoryRow row = new CategoryRow(section, items);
                    rows.add(row);
                } else {
                    items.close();
                }
            } while (categories.moveToNext());

            SQLiteDatabase database = helper.database;
            if (database == null) {
                throw new DatabaseClosedException();
            }
            // The cart row takes every in-cart item, whatever its category or needed flag.
            items = database.query("items", null, "in_cart=?", new String[] {
                    "1"
            }, null, null, "name ASC");
            if (items.moveToFirst()) {
                SQLiteDatabase totalDatabase = helper.database;
                if (totalDatabase == null) {
                    throw new DatabaseClosedException();
                }
                Cursor totalCursor = totalDatabase.query("items", new String[] {
                        "_id",
                        "name",
                        "category_name",
                        "needed",
                        "quantity",
                        "units",
                        "price",
                        "in_cart",
                        "SUM((quantity*price)) AS total_price"
                }, "in_cart=?", new String[] {
                        "1"
                }, null, null, "name");
                totalCursor.moveToFirst();

                float total = totalCursor.getFloat(totalCursor.getColumnIndex("total_price"));
                totalCursor.close();

                // CartFragment compares section names with CART's name to pick the cart layouts.
                CategoryId categoryId = CategoryId.CART;
                // CartListAdapter.getView compares header titles with this label to recognise a
                // recycled cart header.
                String categoryName = context.getString(R.string.cart_name);
                section = new CategorySection(categoryId.name(), categoryId.getIconResId(), categoryName, total);

                CategoryRow row = new CategoryRow(section, items);
                rows.add(row);
            } else {
                items.close();
            }
        }

        return rows;
    }
}
