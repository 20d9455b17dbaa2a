/*
 * Shows the terms as a consent dialog that cannot be cancelled. Prefs are injected through the
 * context, the layout is inflated, and each required view is checked, with the missing one
 * reported by name. The titles are made bold and the terms HTML is loaded into the WebView.
 * Disagree gets ConsentClickListener action 1 and agree gets action 0. Because cancelling is
 * disabled on both the fragment and the builder, the dialog can only be closed through those two
 * buttons.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import javax.inject.Inject;

import di.ComponentHolder;
import app.shopper.PreferenceStore;

public class TermsDialog extends DialogFragment {
  @Inject
  public PreferenceStore prefs;

  @Override
  public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
    Context context = requireContext();
    ((ComponentHolder) context).getComponent().inject(this);
    setCancelable(false);
    LayoutInflater layoutInflater = getLayoutInflater();
    View view = layoutInflater.inflate(2131492900, null, false);
    // i always holds the id being checked, so the exception below names the first view that was
    // not found.
    int i = 2131296648;
    AppCompatButton disagree = (AppCompatButton) view.findViewById(2131296648);
    if (disagree != null) {
      i = 2131296675;
      TextView policyTitle = (TextView) view.findViewById(2131296675);
      if (policyTitle != null) {
        i = 2131296837;
        TextView titleAbout = (TextView) view.findViewById(2131296837);
        if (titleAbout != null) {
          i = 2131296883;
          WebView termsView = (WebView) view.findViewById(2131296883);
          if (termsView != null) {
            i = 2131296894;
            AppCompatButton agree = (AppCompatButton) view.findViewById(2131296894);
            if (agree != null) {
              ConstraintLayout layout = (ConstraintLayout) view;
              titleAbout.setTypeface(null, Typeface.BOLD);
              policyTitle.setTypeface(null, Typeface.BOLD);
              // The terms are a string resource read as HTML with utf-8 encoding.
              termsView.loadData(getString(2131886211), "text/html", "utf-8");
              // ConsentClickListener treats any action other than 0 as a refusal.
              disagree.setOnClickListener(new ConsentClickListener(this, 1));
              agree.setOnClickListener(new ConsentClickListener(this, 0));
              MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
              builder.setView(layout);
              builder.setCancelable(false);
              return builder.create();
            }
          }
        }
      }
    }
    // Reached only when a lookup above returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }
}
