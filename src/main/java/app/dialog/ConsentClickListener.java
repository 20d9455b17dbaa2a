package app.dialog;

import android.view.View;

import app.shopper.PreferenceStore;

/**
 * Action 0 accepts consent and any other value declines it. Both paths dismiss the dialog and
 * record that consent was asked.
 */
public final class ConsentClickListener implements View.OnClickListener {
  public final int action;

  public final TermsDialog dialog;

  public ConsentClickListener(TermsDialog dialog, int action) {
    this.action = action;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    int i = this.action;
    TermsDialog termsDialog;
    PreferenceStore prefs;
    switch (i) {
      default:
        termsDialog = this.dialog;
        termsDialog.b0(false, false);
        prefs = termsDialog.prefs;
        prefs.preferences.edit().putBoolean(prefs.consentAskedKey, true).apply();
        termsDialog.prefs.setConsentEnabled(false);
        return;
      case 0:
        break;
    }
    termsDialog = this.dialog;
    termsDialog.b0(false, false);
    prefs = termsDialog.prefs;
    prefs.preferences.edit().putBoolean(prefs.consentAskedKey, true).apply();
    termsDialog.prefs.setConsentEnabled(true);
    // Runs only after accepting. A missing component throws instead of skipping the call.
    i2.b_2 crashlytics = (i2.b_2) b2.f_2.c().b(i2.b_2.class);
    if (crashlytics == null) {
      throw new NullPointerException("FirebaseCrashlytics component is not present.");
    }
    crashlytics.a();
  }
}
