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
    @Inject public ShoppingDialogs actionBarHelper;
    public CharSequence actionBarHandle;
    @Inject public Bus categoryPresenter;
    @Inject public DatabaseAccess itemRepository;

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        // On API 35 and newer, edge-to-edge is enabled before super.onCreate.
        if (Build.VERSION.SDK_INT >= 35) {
            EdgeToEdge.enable(this);
        }
        super.onCreate(bundle);
        // These defaults apply only when the intent carries no extras at all.
        String string = "All";
        CategoryId valueOf = CategoryId.ALL;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String string2 = extras.getString("CATEGORY_NAME");
            // With extras present, CATEGORY_NAME must be set or this throws, and CATEGORY_ID must
            // name a CategoryId constant or valueOf throws.
            Objects.requireNonNull(string2);
            string = string2;
            valueOf = CategoryId.valueOf(extras.getString("CATEGORY_ID"));
        }
        // The previous subtitle is kept so that onDestroy can put it back.
        this.actionBarHandle = ShoppingDialogs.setSubtitleAndGetOld(this, string);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager may already hold the fragment under
        // android.R.id.content; it is reused instead of adding a second one.
        CategoryItemsFragment categoryItemsFragment = (CategoryItemsFragment) supportFragmentManager.findFragmentById(android.R.id.content);
        if (categoryItemsFragment == null) {
            CategoryItemsFragment categoryItemsFragment2 = new CategoryItemsFragment();
            Bus categoryPresenter = this.categoryPresenter;
            DatabaseAccess databaseAccess = this.itemRepository;
            ShoppingDialogs shoppingDialogs2 = this.actionBarHelper;
            categoryItemsFragment2.bus = categoryPresenter;
            categoryItemsFragment2.database = databaseAccess;
            categoryItemsFragment2.dialogs = shoppingDialogs2;
            categoryItemsFragment2.categoryName = string;
            categoryItemsFragment2.category = valueOf;
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            fragmentTransaction.add(android.R.id.content, categoryItemsFragment2);
            // Committed before returning, so the fields set above are already on the
            // new fragment.
            fragmentTransaction.commit();
            return;
        }
        // A restored fragment is rebuilt without these plain fields, so they are assigned again on
        // this path as well.
        Bus categoryPresenter2 = this.categoryPresenter;
        DatabaseAccess databaseAccess2 = this.itemRepository;
        ShoppingDialogs shoppingDialogs3 = this.actionBarHelper;
        categoryItemsFragment.bus = categoryPresenter2;
        categoryItemsFragment.database = databaseAccess2;
        categoryItemsFragment.dialogs = shoppingDialogs3;
        categoryItemsFragment.categoryName = string;
        categoryItemsFragment.category = valueOf;
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        // The subtitle is restored before super.onDestroy.
        CharSequence charSequence = this.actionBarHandle;
        ShoppingDialogs.setSubtitleText(this, charSequence);
        super.onDestroy();
    }

    @Override // android.app.Activity
    public final void onResume() {
        // After resuming, this activity records itself as the app's currentActivity.
        super.onResume();
        ((MobileShopperApp) getApplicationContext()).currentActivity = this;
    }
}
