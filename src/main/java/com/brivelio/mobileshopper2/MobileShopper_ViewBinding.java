/*
 * Finds the view pager and the tab strip in the given source view by ID and assigns them to the
 * target activity. Each lookup is required and fails, naming its field, if the view is missing.
 * unbind keeps nothing and does nothing.
 */
package com.brivelio.mobileshopper2;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class MobileShopper_ViewBinding implements Unbinder {

    public MobileShopper_ViewBinding(MobileShopper target, View source) {
        target.mViewPager = Utils.findRequiredViewAsType(source,
                R.id.view_pager,
                "field 'mViewPager'",
                ViewPager.class);
        target.mTabs = Utils.findRequiredViewAsType(source,
                R.id.tabs,
                "field 'mTabs'",
                TabLayout.class);
    }

    @Override
    public void unbind() {}
}
