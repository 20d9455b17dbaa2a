package com.brivelio.mobileshopper2.recipe;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.activity.EdgeToEdge;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivelio.mobileshopper2.MobileShopperApp;

import app.db.DatabaseAccess;

import com.squareup.otto.Bus;

import java.util.Objects;

import javax.inject.Inject;

import app.recipe.ui.RecipeDetailFragment;

import base.BaseActivity;

import app.dialog.ShoppingDialogs;

/**
 * An activity representing a single Recipe detail screen.
 */
public class RecipeActivity extends BaseActivity
{
    @Inject public DatabaseAccess database;
    @Inject public Bus eventBus;
    @Inject public ShoppingDialogs uiHelper;

    public CharSequence savedTitle;

    @Override
    final public void onCreate(final Bundle savedInstanceState)
    {
        // Adjust the window on Android 15 and later:
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) { EdgeToEdge.enable(this); }
        super.onCreate(savedInstanceState);

        // Screen is always on while this activity is visible:
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        final Bundle extras = getIntent().getExtras();
        // Without extras the title falls back to "None". With extras but no RECIPE_NAME,
        // requireNonNull throws and the activity is not created.
        final String recipeName = extras == null ? "None" : Objects.requireNonNull(extras.getString("RECIPE_NAME"));

        // Keep the subtitle that was shown before, so onDestroy can put it back.
        savedTitle = uiHelper.setSubtitleAndGetOld(this, recipeName);

        // savedInstanceState is non-null when there is fragment state saved from previous configurations of this activity (e.g. when rotating the screen)
        // New fragments are created only the first time the activity is created:
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        RecipeDetailFragment fragment = (RecipeDetailFragment) fragmentManager.findFragmentById(android.R.id.content);
        // The same recipeName feeds the subtitle and the fragment, so both always show the same
        // recipe.
        if(fragment == null)
        {
            fragment = new RecipeDetailFragment();
            fragment.eventBus = eventBus;
            fragment.database = database;
            fragment.helper = uiHelper;
            fragment.recipeName = recipeName;

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(android.R.id.content, fragment);
            fragmentTransaction.commit();
        }
        else
        {
            // A fragment recreated from saved state comes back without these plain fields, so the
            // reused instance is wired again.
            fragment.eventBus = eventBus;
            fragment.database = database;
            fragment.helper = uiHelper;
            fragment.recipeName = recipeName;
        }
    }

    @Override
    final public void onDestroy()
    {
        // Put back the subtitle captured in onCreate before the activity goes away.
        uiHelper.setSubtitleText(this, savedTitle);

        super.onDestroy();
    }

    @Override
    final public void onResume()
    {
        super.onResume();
        ((MobileShopperApp)getApplicationContext()).currentActivity = this;
    }
}
