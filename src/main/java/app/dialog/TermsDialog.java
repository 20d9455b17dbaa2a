package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import javax.inject.Inject;

import di.ComponentHolder;
import app.identifier.u0_2;
import app.shopper.PreferenceStore;

/**
 * Terms dialog that cannot be cancelled, so it closes only through the agree or disagree button.
 */
public class TermsDialog extends b0.m_2 {
  @Inject
  public PreferenceStore prefs;

  @Override
  public final Dialog c0() {
    // The context must implement ComponentHolder, or the cast throws.
    Context context = V();
    ((ComponentHolder) context).getComponent().inject(this);
    o0 = false;
    // t0 can be null here, and only a non-null one is made non-cancelable.
    Dialog dialog = t0;
    if (dialog != null) {
      dialog.setCancelable(false);
    }
    // The inflater is taken from X and, if absent, created once through K(null) and stored back.
    LayoutInflater layoutInflater = X;
    if (layoutInflater == null) {
      layoutInflater = K(null);
      X = layoutInflater;
    }
    View view = layoutInflater.inflate(2131492900, null, false);
    int i = 2131296648;
    AppCompatButton disagree = (AppCompatButton) u0_2.k(view, 2131296648);
    if (disagree != null) {
      i = 2131296675;
      TextView tos_title = (TextView) u0_2.k(view, 2131296675);
      if (tos_title != null) {
        i = 2131296837;
        TextView tos_title_about = (TextView) u0_2.k(view, 2131296837);
        if (tos_title_about != null) {
          i = 2131296883;
          WebView tos_webview = (WebView) u0_2.k(view, 2131296883);
          if (tos_webview != null) {
            i = 2131296894;
            AppCompatButton use_consent = (AppCompatButton) u0_2.k(view, 2131296894);
            if (use_consent != null) {
              ConstraintLayout layout = (ConstraintLayout) view;
              tos_title_about.setTypeface(null, 1);
              tos_title.setTypeface(null, 1);
              // The terms HTML comes from a string resource and is loaded as data with UTF-8
              // encoding.
              tos_webview.loadData(v(2131886211), "text/html", "utf-8");
              // Action 1 takes the decline branch and action 0 the accept branch of
              // ConsentClickListener.
              disagree.setOnClickListener(new ConsentClickListener(this, 1));
              use_consent.setOnClickListener(new ConsentClickListener(this, 0));
              C1.f_2 builder = new C1.f_2(context);
              g.d_2 alertParams = (g.d_2) builder.p;
              alertParams.p = layout;
              alertParams.k = false;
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
