/*
 * Handles the two consent buttons of TermsDialog. Action 0 (agree) dismisses the dialog, records
 * that consent was asked, enables consent and turns on Crashlytics collection. Any other action
 * dismisses, records the question as asked and disables consent.
 */
package app.dialog;

import android.view.View;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.shopper.PreferenceStore;

public final class ConsentClickListener implements View.OnClickListener {
  public final int action;

  public final TermsDialog dialog;

  public ConsentClickListener(TermsDialog dialog, int action) {
    this.action = action;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    TermsDialog termsDialog;
    PreferenceStore prefs;
    // Every action value except 0 takes the default branch, so disagree is action 1 only by
    // convention.
    switch (this.action) {
      default:
        termsDialog = this.dialog;
        termsDialog.dismiss();
        prefs = termsDialog.prefs;
        // Both branches set the consent-asked flag, so the terms are treated as answered whichever
        // button is pressed.
        prefs.preferences.edit().putBoolean(prefs.consentAskedKey, true).apply();
        termsDialog.prefs.setConsentEnabled(false);
        return;
      case 0:
        break;
    }
    termsDialog = this.dialog;
    termsDialog.dismiss();
    prefs = termsDialog.prefs;
    prefs.preferences.edit().putBoolean(prefs.consentAskedKey, true).apply();
    termsDialog.prefs.setConsentEnabled(true);
    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
    if (crashlytics == null) {
      throw new NullPointerException("FirebaseCrashlytics component is not present.");
    }
    // Collection is only switched on here; the disagree branch does not call Crashlytics at all.
    crashlytics.setCrashlyticsCollectionEnabled(true);
  }
}
