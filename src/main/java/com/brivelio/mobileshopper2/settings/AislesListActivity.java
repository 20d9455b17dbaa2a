package com.brivelio.mobileshopper2.settings;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import base.BaseActivity;

import com.brivelio.mobileshopper2.MobileShopperApp;

import app.db.DatabaseAccess;

import com.squareup.otto.Bus;

import javax.inject.Inject;

import app.shopper.CategoriesFragment;

import app.dialog.ShoppingDialogs;

public class AislesListActivity extends BaseActivity
{
    @Inject public DatabaseAccess database;
    @Inject public Bus eventBus;
    @Inject public ShoppingDialogs uiHelper;

    public CharSequence savedTitle;

    @Override
    final public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Remember the old subtitle so it can be restored when this screen is destroyed.
        savedTitle = uiHelper.setSubtitleAndGetOld(this, getString(2131886506));

        // savedInstanceState is non-null when there is fragment state saved from previous configurations of this activity (e.g. when rotating the screen)
        // New fragments are created only the first time the activity is created:
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        CategoriesFragment fragment = (CategoriesFragment) fragmentManager.findFragmentById(android.R.id.content);
        // Add the fragment only if none is restored yet, otherwise rotation would add another
        // copy.
        if(fragment == null)
        {
            fragment = new CategoriesFragment();
            fragment.eventBus = eventBus;
            fragment.database = database;
            fragment.dialogs = uiHelper;

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(android.R.id.content, fragment);
            fragmentTransaction.commit();
        }
        else
        {
            // Fields set by hand are not kept across recreation, so they are assigned again here.
            fragment.eventBus = eventBus;
            fragment.database = database;
            fragment.dialogs = uiHelper;
        }
    }

    @Override
    final public void onDestroy()
    {
        // Hand back the subtitle that was showing before this screen.
        uiHelper.setSubtitleText(this, savedTitle);

        super.onDestroy();
    }

    @Override
    final public void onResume()
    {
        // Mark this activity as the application's current one, so snackbars draw on it.
        super.onResume();
        ((MobileShopperApp)getApplicationContext()).currentActivity = this;
    }
}
