/*
 * Binds the fragment's list, empty view, item count view and cost view by ID, failing with the
 * field's name if any of them is missing. It keeps the fragment so that unbind can set those four
 * fields back to null.
 */
package com.brivelio.mobileshopper2.neededitems;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivelio.mobileshopper2.R;

public class NeededItemsListFragment_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the fragment.
     */
    private NeededItemsListFragment target;

    public NeededItemsListFragment_ViewBinding(NeededItemsListFragment target, View source) {
        this.target = target;
        target.mListView = Utils.findRequiredViewAsType(source,
                R.id.list,
                "field 'mListView'",
                ListView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source,
                R.id.empty,
                "field 'mEmptyView'",
                TextView.class);
        target.mItemsCountView = Utils.findRequiredViewAsType(source,
                R.id.items_count,
                "field 'mItemsCountView'",
                TextView.class);
        target.mItemsCostView = Utils.findRequiredViewAsType(source,
                R.id.items_cost,
                "field 'mItemsCostView'",
                TextView.class);
    }

    /**
     * Releases the bound views.
     */
    @Override
    public void unbind() {
        NeededItemsListFragment target = this.target;
        // The binding drops its own reference first, so after unbind it holds nothing, and the
        // fragment's four view fields are nulled.
        this.target = null;
        target.mListView = null;
        target.mEmptyView = null;
        target.mItemsCountView = null;
        target.mItemsCostView = null;
    }
}
