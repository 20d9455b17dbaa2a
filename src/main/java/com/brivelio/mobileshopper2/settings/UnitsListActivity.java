/*
 * Shows the units list. It sets the subtitle, keeping the previous one, and puts a units fragment
 * in the content area with the injected database, event bus and dialog helper. A fragment restored
 * after recreation is reused and re-wired rather than adding a second copy. onDestroy restores the
 * saved subtitle, and onResume marks the activity as the application's current one.
 */
package com.brivelio.mobileshopper2.settings;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import base.BaseActivity;

import com.brivelio.mobileshopper2.MobileShopperApp;

import app.db.DatabaseAccess;

import com.squareup.otto.Bus;

import javax.inject.Inject;

import app.shopper.UnitsFragment;

import app.dialog.ShoppingDialogs;

public class UnitsListActivity extends BaseActivity
{
    @Inject public DatabaseAccess database;
    @Inject public Bus eventBus;
    @Inject public ShoppingDialogs uiHelper;

    /**
     * Holds the subtitle shown before this screen; onDestroy puts it back.
     */
    public CharSequence savedTitle;

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        savedTitle = uiHelper.setSubtitleAndGetOld(this, getString(2131886202));

        // savedInstanceState is non-null when there is fragment state saved from previous configurations of this activity (e.g. when rotating the screen)
        // New fragments are created only the first time the activity is created:
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        UnitsFragment fragment = (UnitsFragment)fragmentManager.findFragmentById(android.R.id.content);
        if(fragment == null)
        {
            fragment = new UnitsFragment();
            fragment.eventBus = eventBus;
            fragment.database = database;
            fragment.dialogs = uiHelper;

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(android.R.id.content, fragment);
            fragmentTransaction.commit();
        }
        else
        {
            // The restored fragment comes back without these plain fields, so they are set again
            // on every recreation.
            fragment.eventBus = eventBus;
            fragment.database = database;
            fragment.dialogs = uiHelper;
        }
    }

    @Override
    public final void onDestroy()
    {
        uiHelper.setSubtitleText(this, savedTitle);

        super.onDestroy();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        ((MobileShopperApp)getApplicationContext()).currentActivity = this;
    }
}
