package com.brivelio.mobileshopper2.settings;

import android.os.Bundle;

import b0.I_2;

import app.db.DatabaseAccess;

import events.EventBus;

import javax.inject.Inject;

import app.shopper.CategoriesFragment;

import t3.a_2;

import app.dialog.ShoppingDialogs;

public class AislesListActivity extends a_2
{
    @Inject public DatabaseAccess database;
    @Inject public EventBus eventBus;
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
        I_2 fragmentManager = this.q();
        CategoriesFragment fragment = (CategoriesFragment) fragmentManager.B(android.R.id.content);
        // Add the fragment only if none is restored yet, otherwise rotation would add another
        // copy.
        if(fragment == null)
        {
            fragment = new CategoriesFragment();
            fragment.eventBus = eventBus;
            fragment.database = database;
            fragment.dialogs = uiHelper;

            b0.a_2 fragmentTransaction = new b0.a_2(fragmentManager);
            fragmentTransaction.e(android.R.id.content, fragment, null, 1);
            fragmentTransaction.d(false);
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
}
