/*
 * Shows a search list fragment in the activity's content area and passes it the injected database,
 * event bus, dialog helper and preference store. On first creation the fragment is made and added;
 * after recreation the restored fragment is reused and given the same four references again.
 * onResume records the activity as the application's current one.
 */
package com.brivelio.mobileshopper2.search;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.db.DatabaseAccess;

import base.BaseActivity;

import com.brivelio.mobileshopper2.MobileShopperApp;
import com.squareup.otto.Bus;

import javax.inject.Inject;

import app.shopper.PreferenceStore;

import app.search.SearchListFragment;

import app.dialog.ShoppingDialogs;

public class SearchActivity extends BaseActivity
{
    @Inject public DatabaseAccess database;
    @Inject public Bus eventBus;
    @Inject public ShoppingDialogs uiHelper;
    @Inject public PreferenceStore preferenceStore;

    @Override
    final public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // savedInstanceState is non-null when there is fragment state saved from previous configurations of this activity (e.g. when rotating the screen).
        // Add the fragment during initial activity setup:
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Looking up the container id returns the fragment the framework restored, or null when
        // the activity is created for the first time.
        SearchListFragment fragment = (SearchListFragment)fragmentManager.findFragmentById(android.R.id.content);
        if(fragment == null)
        {
            fragment = new SearchListFragment();
            fragment.eventBus = eventBus;
            fragment.database = database;
            fragment.shoppingDialogs = uiHelper;
            fragment.preferenceStore = preferenceStore;

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(android.R.id.content, fragment);
            fragmentTransaction.commit();
        }
        else
        {
            // The framework rebuilds a restored fragment without these plain fields, so they must
            // be set again here or the fragment would hold nulls.
            fragment.eventBus = eventBus;
            fragment.database = database;
            fragment.shoppingDialogs = uiHelper;
            fragment.preferenceStore = preferenceStore;
        }
    }

    @Override
    final public void onResume()
    {
        super.onResume();
        ((MobileShopperApp)getApplicationContext()).currentActivity = this;
    }
}
