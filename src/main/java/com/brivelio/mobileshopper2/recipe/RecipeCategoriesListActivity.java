package com.brivelio.mobileshopper2.recipe;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivelio.mobileshopper2.MobileShopperApp;

import app.db.DatabaseAccess;

import com.squareup.otto.Bus;

import javax.inject.Inject;

import app.recipe.ui.CategoryListFragment;

import base.BaseActivity;

import app.dialog.ShoppingDialogs;

public class RecipeCategoriesListActivity extends BaseActivity
{
    @Inject public DatabaseAccess database;
    @Inject public Bus eventBus;
    @Inject public ShoppingDialogs uiHelper;

    public CharSequence savedTitle;

    @Override
    final public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Mode 2 gets its own subtitle; every other mode shares the second one.
        if(database.getListMode(this) == 2)
        { savedTitle = uiHelper.setSubtitleAndGetOld(this, getString(2131886201)); }
        else
        { savedTitle = uiHelper.setSubtitleAndGetOld(this, getString(2131886203)); }

        // savedInstanceState is non-null when there is fragment state saved from previous configurations of this activity (e.g. when rotating the screen)
        // New fragments are created only the first time the activity is created:
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        // Add the list only when the container is empty, so a recreated activity does not stack a
        // second copy over the restored one, which gets the same dependencies as a new one.
        CategoryListFragment restored = (CategoryListFragment)fragmentManager.findFragmentById(android.R.id.content);
        if(restored == null)
        {
            CategoryListFragment fragment = new CategoryListFragment();
            fragment.eventBus = eventBus;
            fragment.database = database;
            fragment.menuHelper = uiHelper;

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(android.R.id.content, fragment);
            fragmentTransaction.commit();
        }
        else
        {
            restored.eventBus = eventBus;
            restored.database = database;
            restored.menuHelper = uiHelper;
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
