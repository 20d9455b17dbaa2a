package com.brivelio.mobileshopper2.search;

import android.os.Bundle;

import b0.I_2;

import app.db.DatabaseAccess;

import events.EventBus;

import javax.inject.Inject;

import app.shopper.PreferenceStore;

import app.search.SearchListFragment;

import t3.a_2;

import app.dialog.ShoppingDialogs;

/**
 * Hosts the search list. Unlike its sibling screens, it neither sets nor restores a subtitle.
 */
public class SearchActivity extends a_2
{
    @Inject public DatabaseAccess database;
    @Inject public EventBus eventBus;
    @Inject public ShoppingDialogs uiHelper;
    @Inject public PreferenceStore dbNameProvider;

    @Override
    final public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // savedInstanceState is non-null when there is fragment state saved from previous configurations of this activity (e.g. when rotating the screen).
        // Add the fragment during initial activity setup:
        I_2 fragmentManager = q();
        SearchListFragment fragment = (SearchListFragment)fragmentManager.B(android.R.id.content);
        if(fragment == null)
        {
            fragment = new SearchListFragment();
            fragment.eventBus = eventBus;
            fragment.database = database;
            fragment.shoppingDialogs = uiHelper;
            // The preference store goes to the fragment as its default database source.
            fragment.defaultDbProvider = dbNameProvider;

            b0.a_2 fragmentTransaction = new b0.a_2(fragmentManager);
            fragmentTransaction.e(android.R.id.content, fragment, null, 1);
            fragmentTransaction.d(false);
        }
        else
        {
            // A restored fragment has lost its plain fields, so the existing instance gets the
            // same four dependencies as a new one.
            fragment.eventBus = eventBus;
            fragment.database = database;
            fragment.shoppingDialogs = uiHelper;
            fragment.defaultDbProvider = dbNameProvider;
        }
    }
}
