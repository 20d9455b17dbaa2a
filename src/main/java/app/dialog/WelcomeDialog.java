package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import javax.inject.Inject;

import di.ComponentHolder;
import app.identifier.u0_2;
import app.shopper.PreferenceStore;

/**
 * Welcome dialog that cannot be cancelled. It offers use and later buttons and relies on the
 * listener set up by DialogListenerFragment.
 */
public class WelcomeDialog extends DialogListenerFragment {
  @Inject
  public PreferenceStore prefs;

  @Override
  public final Dialog c0() {
    // The context must implement ComponentHolder, or the cast throws.
    Context context = V();
    ((ComponentHolder) context).getComponent().inject(this);
    // The shown flag is written as soon as the dialog is built, before any button is tapped.
    PreferenceStore prefs = this.prefs;
    prefs.preferences.edit().putBoolean(prefs.welcomeShownKey, true).apply();
    o0 = false;
    Dialog dialog = t0;
    if (dialog != null) {
      dialog.setCancelable(false);
    }
    View view = LayoutInflater.from(context).inflate(2131492955, null, false);
    int i = 2131296524;
    TextView email = (TextView) u0_2.k(view, 2131296524);
    if (email != null) {
      i = 2131296601;
      // This view is checked for presence only and is never used afterwards.
      if (u0_2.k(view, 2131296601) != null) {
        i = 2131296648;
        AppCompatButton later = (AppCompatButton) u0_2.k(view, 2131296648);
        if (later != null) {
          i = 2131296837;
          TextView tos_title_about = (TextView) u0_2.k(view, 2131296837);
          if (tos_title_about != null) {
            i = 2131296894;
            AppCompatButton use_shopping = (AppCompatButton) u0_2.k(view, 2131296894);
            if (use_shopping != null) {
              ConstraintLayout layout = (ConstraintLayout) view;
              tos_title_about.setTypeface(null, 1);
              email.setTypeface(null, 1);
              // Action 0 sends the store page to the devices and action 1 only dismisses, matching
              // WearInstallClickListener.
              use_shopping.setOnClickListener(new WearInstallClickListener(this, 0));
              later.setOnClickListener(new WearInstallClickListener(this, 1));
              C1.f_2 builder = new C1.f_2(context);
              g.d_2 params = (g.d_2) builder.p;
              params.p = layout;
              params.k = false;
              return builder.a();
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null; i names the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }
}
