package com.brivelio.mobileshopper2.settings;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import b.n_2;

import b0.I_2;

import com.brivelio.mobileshopper2.R;

import javax.inject.Inject;

import app.shopper.PreferenceStore;
import app.shopper.SettingsFragment;

import t3.a_2;

import app.dialog.ShoppingDialogs;

public class CombinedSettingsActivity extends a_2
{
    @Inject public PreferenceStore dbNameProvider;
    @Inject public ShoppingDialogs uiHelper;

    public CharSequence savedTitle;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // Adjust the window on Android 15 and later:
        if(Build.VERSION.SDK_INT >= 35) { n_2.a(this); }
        super.onCreate(savedInstanceState);
        // The layout must be set first, because the transaction below targets R.id.settings, which
        // lives in this layout.
        setContentView(2131493024);
        savedTitle = uiHelper.setSubtitleAndGetOld(this, getString(2131886590));

        // On recreation the framework restores the fragment together with its arguments bundle, so
        // it is created only once.
        if(savedInstanceState == null)
        {
            SettingsFragment settingsFragment = new SettingsFragment();
            // Uses the same "shopping_Groceries.db" argument as DataLayerListenerService, so both
            // read the name the same way.
            String dbName = dbNameProvider.readString("shopping_Groceries.db");
            Bundle arguments = new Bundle();
            arguments.putString("com.brivelio.mobileshopper2.PREFS_FRAGMENT_ARG_PREFS_NAME_KEY", dbName);
            settingsFragment.Y(arguments);
            I_2 fragmentManager = q();
            b0.a_2 fragmentTransaction = new b0.a_2(fragmentManager);
            fragmentTransaction.e(R.id.settings, settingsFragment, null, 2);
            fragmentTransaction.d(false);
        }
    }

    @Override
    final public void onDestroy()
    {
        uiHelper.setSubtitleText(this, savedTitle);
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        // The home (up) item is handled here and consumed by returning true; every other item goes
        // to the base class.
        if(item.getItemId() == android.R.id.home)
        { j().a(); }
        else { return super.onOptionsItemSelected(item); }
        return true;
    }
}
