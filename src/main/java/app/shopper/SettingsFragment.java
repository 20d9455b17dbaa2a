/*
 * Builds the settings screen from a preferences XML resource and injects its fields from the
 * application component. It then links a list preference to an auto-confirm preference, gives a
 * clear button a click task, and sets the crash-reporting switch from the value PreferenceStore
 * holds. onPreferenceTreeClick catches clicks on that switch and opens a non-cancelable dialog.
 * Its two ConfirmClickListener instances either commit the inverted value and restart, or restore
 * the switch.
 */
package app.shopper;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreference;

import com.brivelio.mobileshopper2.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import javax.inject.Inject;

import app.dialog.ShoppingDialogs;

import app.db.DatabaseAccess;

import app.events.EventTask;

import app.listeners.CallbackListener;

import di.ComponentHolder;

/**
 * Settings screen. The crash-reporting toggle (preferenceStore.crashReportingKey) changes only
 * through a confirm dialog that restarts the app.
 */
public class SettingsFragment extends PreferenceFragmentCompat {

    @Inject public DatabaseAccess database;
    @Inject public PreferenceStore preferenceStore;

    @Inject public ShoppingDialogs dialogs;

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

        final PreferenceManager manager = getPreferenceManager();
        final Bundle arguments = getArguments();
        // The file name has to be set before setPreferencesFromResource, so the inflated
        // preferences bind to that file; with no arguments the fixed name is used.
        manager.setSharedPreferencesName(arguments == null ? "shopping_Groceries.db" : arguments.getString("com.brivelio.mobileshopper2.PREFS_FRAGMENT_ARG_PREFS_NAME_KEY"));
        setPreferencesFromResource(R.xml.preferences, rootKey);

        final PreferenceManager preferences = getPreferenceManager();
        // Injection runs here, before preferenceStore is read further down; the application object
        // must implement ComponentHolder or the cast fails.
        final AppCompatActivity activity = (AppCompatActivity) requireActivity();
        ((ComponentHolder) activity.getApplication()).getComponent().inject(this);

        final Resources resources = activity.getResources();

        final ListPreference listPref = (ListPreference) preferences.findPreference(resources.getString(2131886559));
        if (listPref != null) {

            final Preference prefAutoConfirm = preferences.findPreference(resources.getString(2131886533));
            if (prefAutoConfirm != null) {
                final String value = listPref.getValue();
                // Auto-confirm is enabled exactly when the list value is not "0": a value of "2"
                // enables it, "0" disables it. setEnabled is called only when the state differs.
                final boolean autoOn = !value.equals("0");
                final boolean autoState = prefAutoConfirm.isEnabled();
                if (autoState != autoOn) {
                    prefAutoConfirm.setEnabled(autoOn);
                }
            }
            // The listener gets prefAutoConfirm as found, even when that lookup returned null.
            listPref.setOnPreferenceChangeListener(new CallbackListener(28, prefAutoConfirm));
        }

        final Preference clearButton = preferences.findPreference(resources.getString(2131886551));
        if (clearButton != null) {
            clearButton.setOnPreferenceClickListener(new EventTask(this, 7, activity));
        }

        // This key and preferenceStore.crashReportingKey come from the same string resource. An
        // unset value reads as false.
        final SwitchPreference crashReportingSwitch = (SwitchPreference) preferences.findPreference(resources.getString(2131886554));
        if (crashReportingSwitch != null) {
            final String crashReportingKey = this.preferenceStore.crashReportingKey;
            crashReportingSwitch.setChecked(this.preferenceStore.preferences.getBoolean(crashReportingKey, false));
        }
    }

    @Override
    public final boolean onPreferenceTreeClick(Preference preference) {

        final AppCompatActivity activity = (AppCompatActivity) requireActivity();
        final String prefKey = preference.getKey();

        // Only the crash-reporting key is caught here; other keys, and preferences with no key, go
        // to the superclass.
        if (prefKey != null && prefKey.equals(activity.getString(2131886554))) {

            final SwitchPreference switchPref = (SwitchPreference) preference;
            final String crashReportingKey = this.preferenceStore.crashReportingKey;
            // Both listeners below are built from this stored value, not from the switch's own
            // state.
            final boolean checked = this.preferenceStore.preferences.getBoolean(crashReportingKey, false);

            final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
            // With cancel disabled the dialog closes only through one of its buttons, so each exit
            // either commits or reverts.
            builder.setCancelable(false);

            final Context context = builder.getContext();
            builder.setTitle(context.getText(2131886508));
            builder.setMessage(context.getText(2131886507));

            // This constructor overload sets type 0, the commit-and-restart branch; the overload
            // taking the switch sets type 1.
            ConfirmClickListener listenerConfirm = new ConfirmClickListener(this, checked, activity);

            final CharSequence ok = context.getText(android.R.string.ok);
            builder.setPositiveButton(ok, listenerConfirm);

            ConfirmClickListener listenerCancel = new ConfirmClickListener(this, switchPref, checked);

            final CharSequence cancel = context.getText(android.R.string.cancel);
            builder.setNegativeButton(cancel, listenerCancel);

            // show returns at once; the choice is handled later in ConfirmClickListener.onClick.
            builder.create().show();
            // Returning true here means super.onPreferenceTreeClick never sees this key.
            return true;
        }

        return super.onPreferenceTreeClick(preference);
    }
}
