/*
 * Activity that shows one category's items in a single CategoryItemsFragment placed in the content
 * view. It reads the category name and id from the intent, falling back to "All" and ALL when
 * there are no extras. It passes them, with its injected bus, database and dialogs, to the
 * fragment by plain field assignment. The subtitle is replaced with the category name on create,
 * and the saved subtitle is put back on destroy.
 */
package com.brivelio.mobileshopper2.categoryitems;

import android.os.Build;
import android.os.Bundle;

import androidx.activity.EdgeToEdge;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import base.BaseActivity;

import com.brivelio.common.data.CategoryId;
import com.brivelio.mobileshopper2.MobileShopperApp;

import app.db.DatabaseAccess;

import app.dialog.ShoppingDialogs;

import app.categoryitems.CategoryItemsFragment;

import java.util.Objects;

import javax.inject.Inject;

import com.squareup.otto.Bus;

public class CategoryItemsListActivity extends BaseActivity {
    @Inject public ShoppingDialogs dialogs;
    /**
     * Subtitle that was shown before this activity replaced it; onDestroy restores it.
     */
    public CharSequence savedSubtitle;
    @Inject public Bus eventBus;
    @Inject public DatabaseAccess database;

    @Override // android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        // On API 35 and newer, edge-to-edge is enabled before super.onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            EdgeToEdge.enable(this);
        }
        super.onCreate(savedInstanceState);
        String categoryName = "All";
        CategoryId category = CategoryId.ALL;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            categoryName = extras.getString("CATEGORY_NAME");
            // When extras are present, a missing CATEGORY_NAME throws here rather than leaving the
            // subtitle blank.
            Objects.requireNonNull(categoryName);
            // The id must be an exact constant name: "FRUITS" gives FRUITS, while "Fruits" throws
            // IllegalArgumentException and a missing id throws NullPointerException.
            category = CategoryId.valueOf(extras.getString("CATEGORY_ID"));
        }
        this.savedSubtitle = ShoppingDialogs.setSubtitleAndGetOld(this, categoryName);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // A fragment already in the content view, as after a configuration change, is reused
        // instead of adding a second one.
        CategoryItemsFragment categoryItemsFragment = (CategoryItemsFragment) supportFragmentManager.findFragmentById(android.R.id.content);
        if (categoryItemsFragment == null) {
            CategoryItemsFragment newFragment = new CategoryItemsFragment();
            newFragment.bus = this.eventBus;
            newFragment.database = this.database;
            newFragment.dialogs = this.dialogs;
            newFragment.categoryName = categoryName;
            newFragment.category = category;
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            fragmentTransaction.add(android.R.id.content, newFragment);
            // Committed before returning, so the fields set above are already on the
            // new fragment.
            fragmentTransaction.commit();
            return;
        }
        // A reused fragment does not keep these fields across recreation, so they are set again
        // here.
        categoryItemsFragment.bus = this.eventBus;
        categoryItemsFragment.database = this.database;
        categoryItemsFragment.dialogs = this.dialogs;
        categoryItemsFragment.categoryName = categoryName;
        categoryItemsFragment.category = category;
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        ShoppingDialogs.setSubtitleText(this, this.savedSubtitle);
        super.onDestroy();
    }

    @Override // android.app.Activity
    public final void onResume() {
        super.onResume();
        ((MobileShopperApp) getApplicationContext()).currentActivity = this;
    }
}
