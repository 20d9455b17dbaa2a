/*
 * Shows the first-run welcome dialog, which cannot be cancelled. It extends
 * DialogListenerFragment, so the host must implement DialogListener before onAttach completes.
 * Prefs are injected through the context, the required views are checked, and the titles are made
 * bold. The use button gets WearInstallClickListener action 0 (send to watches) and the later
 * button gets action 1.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import javax.inject.Inject;

import di.ComponentHolder;
import app.shopper.PreferenceStore;

public class WelcomeDialog extends DialogListenerFragment {
  @Inject
  public PreferenceStore prefs;

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    Context context = requireContext();
    ((ComponentHolder) context).getComponent().inject(this);
    PreferenceStore prefs = this.prefs;
    // The welcome is recorded as shown as soon as the dialog is built, before any view checks, so
    // the flag is set even if one of them throws.
    prefs.preferences.edit().putBoolean(prefs.welcomeShownKey, true).apply();
    setCancelable(false);
    View view = LayoutInflater.from(context).inflate(2131492955, null, false);
    // i always holds the id being checked, so the exception at the end names the first view that
    // was not found.
    int i = 2131296524;
    TextView intro = (TextView) view.findViewById(2131296524);
    if (intro != null) {
      i = 2131296601;
      if (view.findViewById(2131296601) != null) {
        i = 2131296648;
        AppCompatButton later = (AppCompatButton) view.findViewById(2131296648);
        if (later != null) {
          i = 2131296837;
          TextView titleAbout = (TextView) view.findViewById(2131296837);
          if (titleAbout != null) {
            i = 2131296894;
            AppCompatButton useShopping = (AppCompatButton) view.findViewById(2131296894);
            if (useShopping != null) {
              ConstraintLayout layout = (ConstraintLayout) view;
              titleAbout.setTypeface(null, Typeface.BOLD);
              intro.setTypeface(null, Typeface.BOLD);
              useShopping.setOnClickListener(new WearInstallClickListener(this, 0));
              later.setOnClickListener(new WearInstallClickListener(this, 1));
              MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
              builder.setView(layout);
              builder.setCancelable(false);
              return builder.create();
            }
          }
        }
      }
    }
    // Reached only when a lookup above returned null; the welcome flag has already been saved by
    // then.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }
}
