package app.shopper;

import C1.f_2;

import android.content.Context;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Handler;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import g.d_2;
import g.j_2;

import app.parcel.creators.t_2;
import app.parcel.creators.y_2;

import app.dialog.ShoppingDialogs;

import app.db.DatabaseAccess;

import app.events.EventTask;

import app.listeners.CallbackListener;

import app.di.ComponentHolder;

/**
 * Settings screen. The toggle behind store.keyToggle changes only through a confirm dialog that
 * restarts the app.
 */
public class SettingsFragment extends t_2 {

    public DatabaseAccess database;
    public PreferenceStore store;

    public ShoppingDialogs dialogs;

    @Override
    public final void b0(String rootKey) {

        final y_2 manager = this.j0_3;
        final BaseBundle arg = this.t;
        // Without arguments the name falls back to "shopping_Groceries.db". With arguments that
        // lack the key, getString returns null and null is assigned.
        manager.b = arg == null ? "shopping_Groceries.db" : arg.getString("com.brivelio.mobileshopper2.PREFS_FRAGMENT_ARG_PREFS_NAME_KEY");
        manager.e = null;
        final y_2 checkedManager = this.j0_3;

        if (checkedManager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }

        final PreferenceScreen inflated = checkedManager.d(this.V());
        Preference root = inflated;
        if (rootKey != null) {
            root = inflated.x(rootKey);
            // A missing key also lands here, because null is not an instance of PreferenceScreen.
            if (!(root instanceof PreferenceScreen)) {
                throw new IllegalArgumentException("Preference object with key " + rootKey + " is not a PreferenceScreen");
            }
        }
        final PreferenceScreen preferenceScreen = (PreferenceScreen) root;

        // attach the new screen and schedule binding it to the list
        final y_2 screenManager = this.j0_3;
        final PreferenceGroup current = (PreferenceScreen) screenManager.g;
        if (preferenceScreen != current) {
            if (current != null) {
                current.n();
            }
            screenManager.g = preferenceScreen;
            if (preferenceScreen != null) {
                l0 = true;
                if (m0) {
                    final Handler handler = this.o0;
                    // Message 1 is queued only when none is pending, so repeated calls send it
                    // once.
                    if (!handler.hasMessages(1)) {
                        handler.obtainMessage(1).sendToTarget();
                    }
                }
            }
        }

        final y_2 preferences = this.j0_3;
        final j_2 activity = this.T();
        ((ComponentHolder) activity.getApplication()).getComponent().inject(this);

        final Resources resources = activity.getResources();

        // Each preference may be absent from the inflated screen, so every lookup is null-checked.
        final ListPreference listPref = (ListPreference) preferences.a(resources.getString(2131886559));
        if (listPref != null) {

            final Preference prefAutoConfirm = preferences.a(resources.getString(2131886533));
            if (prefAutoConfirm != null) {
                final String val = listPref.j0_3;
                // A list value of "0" turns the auto-confirm preference off, and any other value
                // turns it on. The calls below run only when the state actually differs.
                final boolean autoOn = !val.equals("0");
                final boolean autoState = prefAutoConfirm.D_3;
                if (autoState != autoOn) {
                    prefAutoConfirm.D_3 = autoOn;
                    prefAutoConfirm.i(prefAutoConfirm.v());
                    prefAutoConfirm.h();
                }
            }
            // The listener is installed even when prefAutoConfirm is null, and it then holds null.
            listPref.s = new CallbackListener(28, prefAutoConfirm);
        }

        final Preference clearButton = preferences.a(resources.getString(2131886551));
        if (clearButton != null) {
            clearButton.t = new EventTask(this, 7, activity);
        }

        // This key and store.keyToggle come from the same string resource. An unset value reads as
        // false.
        final SwitchPreference enable_del = (SwitchPreference) preferences.a(resources.getString(2131886554));
        if (enable_del != null) {
            final String keyToggle = this.store.keyToggle;
            enable_del.x(this.store.preferences.getBoolean(keyToggle, false));
        }
    }

    @Override
    public final boolean c0(Preference preference) {

        final j_2 activity = T();
        final String prefKey = preference.z;

        if (prefKey != null && prefKey.equals(activity.getString(2131886554))) {

            final SwitchPreference switchPref = (SwitchPreference) preference;
            final String keyToggle = this.store.keyToggle;
            // The current value comes from the store, not from the switch, because both dialog
            // buttons act on it.
            final boolean checked = this.store.preferences.getBoolean(keyToggle, false);

            final f_2 builder = new f_2(activity);
            final d_2 params = (d_2) builder.p;
            params.k = false;

            final Context context = params.a;
            params.d = context.getText(2131886508);
            params.f = context.getText(2131886507);

            ConfirmClickListener listenerConfirm = new ConfirmClickListener(this, checked, activity);

            final CharSequence ok = context.getText(android.R.string.ok);
            params.g = ok;
            params.h = listenerConfirm;

            ConfirmClickListener listenerCancel = new ConfirmClickListener(this, switchPref, checked);

            final CharSequence cancel = context.getText(android.R.string.cancel);
            params.i = cancel;
            params.j = listenerCancel;

            builder.a().show();
            // Returning true here means super.c0 never sees this key.
            return true;
        }

        return super.c0(preference);
    }
}
