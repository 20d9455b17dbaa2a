/*
 * Shows the settings screen. It sets a layout and swaps the subtitle for the settings title,
 * keeping the old one. On first creation it places a settings fragment in the layout's settings
 * container, passing the current database file name as an argument. onDestroy puts the old
 * subtitle back, and the toolbar's home button acts like back.
 */
package com.brivelio.mobileshopper2.settings;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.EdgeToEdge;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import base.BaseActivity;

import com.brivelio.mobileshopper2.MobileShopperApp;
import com.brivelio.mobileshopper2.R;

import javax.inject.Inject;

import app.shopper.PreferenceStore;
import app.shopper.SettingsFragment;

import app.dialog.ShoppingDialogs;

public class CombinedSettingsActivity extends BaseActivity
{
    @Inject public PreferenceStore preferenceStore;
    @Inject public ShoppingDialogs uiHelper;

    public CharSequence savedTitle;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // Adjust the window on Android 15 and later:
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) { EdgeToEdge.enable(this); }
        super.onCreate(savedInstanceState);
        // The layout has to be set before the transaction below, because it provides the
        // R.id.settings container that the fragment goes into.
        setContentView(2131493024);
        savedTitle = uiHelper.setSubtitleAndGetOld(this, getString(2131886590));

        // On first creation only. After recreation the fragment manager restores the existing
        // settings fragment, so replacing it again is skipped.
        if(savedInstanceState == null)
        {
            SettingsFragment settingsFragment = new SettingsFragment();
            String dbName = preferenceStore.getDatabaseFileName("shopping_Groceries.db");
            Bundle arguments = new Bundle();
            // The fragment receives the database file name under this key.
            arguments.putString("com.brivelio.mobileshopper2.PREFS_FRAGMENT_ARG_PREFS_NAME_KEY", dbName);
            settingsFragment.setArguments(arguments);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.settings, settingsFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    final public void onDestroy()
    {
        uiHelper.setSubtitleText(this, savedTitle);
        super.onDestroy();
    }

    @Override
    public final void onResume()
    {
        // Mark this activity as the application's current one, so snackbars draw on it.
        super.onResume();
        ((MobileShopperApp)getApplicationContext()).currentActivity = this;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        // Home (up) is routed through the back dispatcher, so it behaves like the back button and
        // returns true. Other items go to the superclass, which decides the result.
        if(item.getItemId() == android.R.id.home)
        { getOnBackPressedDispatcher().onBackPressed(); }
        else { return super.onOptionsItemSelected(item); }
        return true;
    }
}
