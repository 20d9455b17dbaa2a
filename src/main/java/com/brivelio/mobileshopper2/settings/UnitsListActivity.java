package com.brivelio.mobileshopper2.settings;

import android.os.Bundle;

import b0.I_2;

import com.brivelio.mobileshopper2.MobileShopperApp;

import app.db.DatabaseAccess;

import events.EventBus;

import javax.inject.Inject;

import app.shopper.UnitsFragment;

import t3.a_2;

import app.dialog.ShoppingDialogs;

public class UnitsListActivity extends a_2
{
    @Inject public DatabaseAccess database;
    @Inject public EventBus eventBus;
    @Inject public ShoppingDialogs uiHelper;

    public CharSequence savedTitle;

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Save the previous subtitle; onDestroy writes it back.
        savedTitle = uiHelper.setSubtitleAndGetOld(this, getString(2131886202));

        // savedInstanceState is non-null when there is fragment state saved from previous configurations of this activity (e.g. when rotating the screen)
        // New fragments are created only the first time the activity is created:
        I_2 fragmentManager = this.q();
        UnitsFragment fragment = (UnitsFragment)fragmentManager.B(android.R.id.content);
        // Create and add the fragment only on first creation; after rotation the restored one is
        // reused.
        if(fragment == null)
        {
            fragment = new UnitsFragment();
            fragment.eventBus = eventBus;
            fragment.database = database;
            fragment.dialogs = uiHelper;

            b0.a_2 fragmentTransaction = new b0.a_2(fragmentManager);
            fragmentTransaction.e(android.R.id.content, fragment, null, 1);
            fragmentTransaction.d(false);
        }
        else
        {
            // The restored fragment does not keep these fields, so it is given them again.
            fragment.eventBus = eventBus;
            fragment.database = database;
            fragment.dialogs = uiHelper;
        }
    }

    @Override
    public final void onDestroy()
    {
        // Restore the subtitle that was saved in onCreate.
        uiHelper.setSubtitleText(this, savedTitle);

        super.onDestroy();
    }

    @Override
    public final void onResume()
    {
        // Mark this activity as the application's current one each time it is resumed.
        super.onResume();
        ((MobileShopperApp)getApplicationContext()).currentActivity = this;
    }
}
