package com.brivelio.mobileshopper2.categoryitems;

import android.os.Build;
import android.os.Bundle;

import b.n_2;

import b0.I_2;
import b0.a_2;

import base.BaseActivity;

import com.brivelio.common.data.CategoryId;
import com.brivelio.mobileshopper2.MobileShopperApp;

import app.db.DatabaseAccess;

import app.dialog.ShoppingDialogs;

import app.categoryitems.CategoryItemsFragment;

import java.util.Objects;

import presenter.CategoryPresenter;

public class CategoryItemsListActivity extends BaseActivity {
    public ShoppingDialogs actionBarHelper;
    public CharSequence actionBarHandle;
    public CategoryPresenter categoryPresenter;
    public DatabaseAccess itemRepository;

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        // On API 35 and newer, n_2.a runs before super.onCreate.
        if (Build.VERSION.SDK_INT >= 35) {
            n_2.a(this);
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
        I_2 supportFragmentManager = q();
        // After recreation the fragment manager may already hold the fragment under
        // android.R.id.content; it is reused instead of adding a second one.
        CategoryItemsFragment categoryItemsFragment = (CategoryItemsFragment) supportFragmentManager.B(android.R.id.content);
        if (categoryItemsFragment == null) {
            CategoryItemsFragment categoryItemsFragment2 = new CategoryItemsFragment();
            CategoryPresenter categoryPresenter = this.categoryPresenter;
            DatabaseAccess databaseAccess = this.itemRepository;
            ShoppingDialogs shoppingDialogs2 = this.actionBarHelper;
            categoryItemsFragment2.bus = categoryPresenter;
            categoryItemsFragment2.prefs = databaseAccess;
            categoryItemsFragment2.itemController = shoppingDialogs2;
            categoryItemsFragment2.categoryName = string;
            categoryItemsFragment2.category = valueOf;
            a_2 fragmentTransaction = new a_2(supportFragmentManager);
            fragmentTransaction.e(android.R.id.content, categoryItemsFragment2, null, 1);
            // Committed with d(false) before returning, so the fields set above are already on the
            // new fragment.
            fragmentTransaction.d(false);
            return;
        }
        // A restored fragment is rebuilt without these plain fields, so they are assigned again on
        // this path as well.
        CategoryPresenter categoryPresenter2 = this.categoryPresenter;
        DatabaseAccess databaseAccess2 = this.itemRepository;
        ShoppingDialogs shoppingDialogs3 = this.actionBarHelper;
        categoryItemsFragment.bus = categoryPresenter2;
        categoryItemsFragment.prefs = databaseAccess2;
        categoryItemsFragment.itemController = shoppingDialogs3;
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
