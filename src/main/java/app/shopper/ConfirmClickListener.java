/*
 * Handles the two buttons of the crash-reporting dialog built in SettingsFragment. Type 0, the OK
 * button, stores the inverse of the value read before the click and restarts the app. Any other
 * type, the Cancel button, puts the switch back to that value and stores it again.
 */
package app.shopper;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.SwitchPreference;
import androidx.preference.TwoStatePreference;

import app.dialog.ShoppingDialogs;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    // 0: confirm the change, otherwise revert the switch
    public final int type;
    public final SettingsFragment fragment;
    public final Object target;
    public final boolean checked;

	public ConfirmClickListener(SettingsFragment fragment, SwitchPreference preference, boolean checked) {
		this.type = 1;
		this.fragment = fragment;
		this.target = preference;
		this.checked = checked;
	}

	public ConfirmClickListener(final SettingsFragment fragment, final boolean checked, final AppCompatActivity activity) {
		this.type = 0;
		this.fragment = fragment;
		this.checked = checked;
		this.target = activity;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {

		switch ( type ) {
			case 0: {
				// checked is the value stored before the toggle, so OK writes its negation: stored
				// false becomes true, and restartApp runs after the synchronous commit.
				this.fragment.preferenceStore.setConsentEnabled(!this.checked);
				ShoppingDialogs.restartApp((AppCompatActivity) target);
				return;
			}
			default: {
				// target is a SwitchPreference only when the constructor that sets type 1 was
				// used; with type 0 it is the activity.
				TwoStatePreference preference = (SwitchPreference) this.target;
				preference.setChecked(this.checked);
				this.fragment.preferenceStore.setConsentEnabled(this.checked);
			}
		}
    }
}
