package com.brivelio.mobileshopper2.neededitems;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivelio.mobileshopper2.R;

public class NeededItemsListFragment_ViewBinding implements Unbinder {

    /**
     * All four views are required. A layout without any of these ids fails when binding, instead
     * of leaving a field null.
     */
    public NeededItemsListFragment_ViewBinding(NeededItemsListFragment target, View source) {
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
     * Nothing is released; the bound fields stay set.
     */
    @Override
    public void unbind() {}
}
