/*
 * Cursor adapter whose constructor picks its role. The first constructor takes the mode from the
 * caller and sets no delegate, the second builds a CategoryAdapterDelegate in mode 0, and the
 * third builds a CategoryItemsAdapterDelegate bound to its list in mode 1. Only mode 1 adds work
 * to refreshing.
 */
package app.categories;

import android.content.Context;
import android.database.Cursor;
import android.widget.ListView;

import app.base.CursorAdapterBase;
import app.categoryitems.CategoryItemsAdapterDelegate;
import app.popup.QuickActionPopup;

public final class ListCursorAdapter extends CursorAdapterBase {
    public final int mode;

    public ListCursorAdapter(Context context, int layout, Cursor cursor, String[] from, int[] to, int mode) {
        super(context, layout, cursor, from, to);
        this.mode = mode;
    }

    public ListCursorAdapter(Context context, QuickActionPopup quickActions, int layout, Cursor cursor, String[] from, int[] to) {
        super(context, layout, cursor, from, to);
        this.mode = 0;
        this.delegate = new CategoryAdapterDelegate(context, quickActions);
    }

    public ListCursorAdapter(ListView listView, QuickActionPopup quickActions, int layout, Cursor cursor, String[] from, int[] to) {
        super(listView.getContext(), layout, cursor, from, to);
        this.mode = 1;
        this.delegate = new CategoryItemsAdapterDelegate(listView, this, quickActions);
    }

    /**
     * In mode 1 the delegate reloads its display preferences before the list redraws, so each data
     * change also picks up changed preferences. A mode-1 adapter without a delegate just redraws.
     */
    @Override
    public void notifyDataSetChanged() {
        switch (this.mode) {
            case 1:
                CategoryItemsAdapterDelegate itemsDelegate = (CategoryItemsAdapterDelegate) this.delegate;
                if (itemsDelegate != null) {
                    itemsDelegate.loadDisplayPreferences();
                }
                super.notifyDataSetChanged();
                return;
            default:
                super.notifyDataSetChanged();
                return;
        }
    }
}
