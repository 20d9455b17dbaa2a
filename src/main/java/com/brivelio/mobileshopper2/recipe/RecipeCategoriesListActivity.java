package com.brivelio.mobileshopper2.recipe;

import android.os.Bundle;

import b0.I_2;

import com.brivelio.mobileshopper2.MobileShopperApp;

import app.db.DatabaseAccess;

import events.EventBus;

import javax.inject.Inject;

import app.recipe.ui.CategoryListFragment;

import t3.a_2;

import app.dialog.ShoppingDialogs;

public class RecipeCategoriesListActivity extends a_2
{
    @Inject public DatabaseAccess database;
    @Inject public EventBus eventBus;
    @Inject public ShoppingDialogs uiHelper;

    public CharSequence savedTitle;

    @Override
    final public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Mode 2 gets its own subtitle; every other mode shares the second one.
        if(database.getMode(this) == 2)
        { savedTitle = uiHelper.setSubtitleAndGetOld(this, getString(2131886201)); }
        else
        { savedTitle = uiHelper.setSubtitleAndGetOld(this, getString(2131886203)); }

        // savedInstanceState is non-null when there is fragment state saved from previous configurations of this activity (e.g. when rotating the screen)
        // New fragments are created only the first time the activity is created:
        I_2 fragmentManager = this.q();
        // Add the list only when the container is empty, so a recreated activity does not stack a
        // second copy over the restored one.
        if(fragmentManager.B(android.R.id.content) == null)
        {
            CategoryListFragment fragment = new CategoryListFragment();
            fragment.eventBus = eventBus;
            fragment.database = database;
            fragment.shoppingDialogs = uiHelper;

            b0.a_2 fragmentTransaction = new b0.a_2(fragmentManager);
            fragmentTransaction.e(android.R.id.content, fragment, null, 1);
            fragmentTransaction.d(false);
        }
    }

    @Override
    final public void onDestroy()
    {
        // Restore the subtitle that was replaced in onCreate.
        uiHelper.setSubtitleText(this, savedTitle);
        super.onDestroy();
    }

    @Override
    final public void onResume()
    {
        // Run the base resume first, then record this activity as the current one for the
        // application.
        super.onResume();
        ((MobileShopperApp)getApplicationContext()).currentActivity = this;
    }
}
