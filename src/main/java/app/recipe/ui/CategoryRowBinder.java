/*
 * Binds each cursor row of the recipe list to its views. The category image opens the action
 * popup, the name column fills a TextView, and the needed column becomes a button whose icon
 * depends on the list mode. The click listeners are created once in the constructor and shared by
 * every row. Each view's RowTag carries the cursor position and _id that a listener acts on.
 */
package app.recipe.ui;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.categories.ListCursorAdapter;
import androidx.cursoradapter.widget.SimpleCursorAdapter;

import di.ComponentHolder;

import app.db.DatabaseAccess;
import app.dialog.RowTag;
import app.dialog.ShoppingDialogs;
import app.popup.QuickActionPopup;

import javax.inject.Inject;

public final class CategoryRowBinder implements SimpleCursorAdapter.ViewBinder
{
    public final Activity activity;

    public final ListView listView;

    @Inject public ShoppingDialogs helper;

    public final CategoryActionListener popupListener;

    public final CategoryActionListener yieldListener;

    public final ItemLongClickListener longClickListener;

    @Inject public DatabaseAccess db;

    public final QuickActionPopup popup;

    public CategoryRowBinder(ListView listView, ListCursorAdapter adapter, QuickActionPopup popup)
    {
        // The listeners hold this binder and read helper, popup and activity only when they are
        // clicked, by which time the constructor has set all three.
        this.popupListener = new CategoryActionListener(this, 0);
        this.yieldListener = new CategoryActionListener(this, 1);
        this.longClickListener = new ItemLongClickListener(this);

        ((ComponentHolder) listView.getContext()).getComponent().inject(this);

        // Injection casts this same context to ComponentHolder, and the activity field casts it to
        // Activity, so the list must belong to an activity that is both.
        this.listView = listView;
        this.activity = (Activity) listView.getContext();
        this.popup = popup;
    }

    @Override
    public boolean setViewValue(View view, Cursor cursor, int columnIndex)
    {
        // The name is read for every column because both buttons' content descriptions include it.
        String name = cursor.getString(cursor.getColumnIndex("name"));
        final Context context = this.activity;

        // Each view is matched by comparing columnIndex with the index of a named column, so
        // binding does not depend on column order.
        if (cursor.getColumnIndex("category_name") == columnIndex)
        {
            ImageView imageView = (ImageView) view;
            long rowId = cursor.getLong(cursor.getColumnIndex("_id"));

            // One listener instance serves every row, so the row's position and _id travel on the
            // view's tag.
            imageView.setTag(new RowTag(cursor.getPosition(), rowId));
            imageView.setContentDescription(context.getString(2131886170, name));
            imageView.setOnClickListener(this.popupListener);

            return true;
        }
        else if (cursor.getColumnIndex("name") == columnIndex)
        {
            ((TextView) view).setText(cursor.getString(columnIndex));

            return true;
        }
        else if (cursor.getColumnIndex("needed") == columnIndex)
        {
            ImageButton yieldButton = (ImageButton) view;

            // Mode 0 gets one icon and any other mode the other; RecipeListFragment chooses its
            // popup entry with the same test.
            if (this.db.getListMode(context) == 0)
            {
                yieldButton.setImageResource(2131689472);
            }
            else
            {
                yieldButton.setImageResource(2131689503);
            }

            yieldButton.setContentDescription(context.getString(2131886171, name));
            long rowId = cursor.getLong(cursor.getColumnIndex("_id"));
            yieldButton.setTag(new RowTag(cursor.getPosition(), rowId));
            yieldButton.setOnClickListener(this.yieldListener);
            yieldButton.setOnLongClickListener(this.longClickListener);

            return true;
        }

        // Returning false for any other column lets SimpleCursorAdapter bind it in its default
        // way.
        return false;
    }
}
