package app.categories;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.brivelio.common.data.CategoryId;

import app.dialog.RowTag;
import app.dialog.ShoppingDialogs;
import app.popup.QuickActionPopup;

import di.ComponentHolder;

import javax.inject.Inject;

/**
 * Binds category rows for ListCursorAdapter: the "id" column becomes the category's icon, which
 * opens the quick actions when a popup is given; the "name" column is left to the plain text
 * binding.
 */
public final class CategoryAdapterDelegate implements SimpleCursorAdapter.ViewBinder, View.OnClickListener {
    public final Context context;
    public final QuickActionPopup popup;
    @Inject public ShoppingDialogs dialogs;

    public CategoryAdapterDelegate(Context context, QuickActionPopup popup) {
        // The context must be an activity that implements ComponentHolder.
        ((ComponentHolder) context).getComponent().inject(this);
        this.context = context;
        this.popup = popup;
    }

    @Override
    public final boolean setViewValue(View view, Cursor cursor, int columnIndex) {
        if (cursor.getColumnIndex("id") != columnIndex) {
            return false;
        }
        ImageView icon = (ImageView) view;
        String name = cursor.getString(cursor.getColumnIndex("name"));
        // Custom icons from the MobileShopper folder replace the built-in one when the setting asks.
        this.dialogs.setCategoryIcon(this.context, icon, CategoryId.valueOf(cursor.getString(columnIndex)).getIconResId(), name);
        if (this.popup != null) {
            // The tag pairs the row position with the category's _id for the popup.
            icon.setTag(new RowTag(cursor.getPosition(), cursor.getLong(cursor.getColumnIndex("_id"))));
            icon.setOnClickListener(this);
        }
        return true;
    }

    @Override
    public final void onClick(View view) {
        RowTag tag = (RowTag) view.getTag();
        this.popup.show(view, tag.position, tag.id);
    }
}
