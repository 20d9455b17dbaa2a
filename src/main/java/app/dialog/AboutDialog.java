/*
 * Builds the About dialog from an inflated layout and fails fast if any required child view is
 * absent. Once the views are found, it puts the app's version name and version code into the
 * version text, makes the website text follow links, and wraps the whole changelog text in a
 * VersionHistorySpan. It then hands the layout to a Material alert dialog whose window background
 * is made transparent. The injected listener is filled in from the application's component before
 * any view work starts.
 */
package app.dialog;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import javax.inject.Inject;

import di.ComponentHolder;

public class AboutDialog extends DialogFragment {
  @Inject
  public ShoppingDialogs listener;

  @Override
  public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
    AppCompatActivity activity = (AppCompatActivity) requireActivity();
    LayoutInflater layoutInflater = activity.getLayoutInflater();
    ((ComponentHolder) activity.getApplication()).getComponent().inject(this);
    // Inflating with a null parent and attachToRoot false returns the layout root itself; that
    // root is later cast and passed to the dialog builder as its view.
    View view = layoutInflater.inflate(2131492892, null, false);
    // every required child view must be present, otherwise the id of the missing one is reported
    int i = 2131296343;
    if (view.findViewById(2131296343) != null) {
      i = 2131296344;
      TextView versionView = (TextView) view.findViewById(2131296344);
      if (versionView != null) {
        i = 2131296345;
        TextView websiteView = (TextView) view.findViewById(2131296345);
        if (websiteView != null) {
          i = 2131296363;
          if (view.findViewById(2131296363) != null) {
            i = 2131296413;
            if (view.findViewById(2131296413) != null) {
              i = 2131296724;
              if (view.findViewById(2131296724) != null) {
                i = 2131296801;
                if (view.findViewById(2131296801) != null) {
                  i = 2131296870;
                  TextView changelogView = (TextView) view.findViewById(2131296870);
                  if (changelogView != null) {
                    // The layout root must be a LinearLayout, or this cast throws
                    // ClassCastException.
                    LinearLayout layout = (LinearLayout) view;
                    // The version view's own text is used as a format pattern, so it must hold a
                    // placeholder. For example, "Version %s" with versionName "2.1" and code 42
                    // becomes "Version 2.1 (42)".
                    String title = versionView.getText().toString();
                    String versionName = "";
                    try {
                      PackageInfo packageInfo = activity.getPackageManager()
                          .getPackageInfo(activity.getPackageName(), 0);
                      versionName = packageInfo.versionName;
                      // From Android P on, the long version code is read and cast to int, which
                      // keeps only its low 32 bits. Older releases use the int versionCode field
                      // directly.
                      versionName = versionName + " (" + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                          ? (int) packageInfo.getLongVersionCode() : packageInfo.versionCode)
                          + ")";
                    } catch (PackageManager.NameNotFoundException e) {
                      // the version stays empty
                    }
                    versionView.setText(String.format(title, versionName));
                    // LinkMovementMethod lets taps reach clickable spans such as links in the
                    // website text; without it they would be displayed but not react.
                    websiteView.setMovementMethod(LinkMovementMethod.getInstance());
                    VersionHistorySpan versionHistorySpan = new VersionHistorySpan(this, activity);
                    SpannableString spannableString = new SpannableString(changelogView.getText().toString());
                    // The span covers the whole changelog text. SPAN_EXCLUSIVE_EXCLUSIVE means
                    // text inserted at either end would not be covered.
                    spannableString.setSpan(versionHistorySpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // BufferType.SPANNABLE keeps the text as a Spannable inside the TextView, so
                    // the span attached above is not lost.
                    changelogView.setText(spannableString, TextView.BufferType.SPANNABLE);
                    // The movement method is set here too, so taps on the changelog are passed to
                    // its span.
                    changelogView.setMovementMethod(LinkMovementMethod.getInstance());
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                    builder.setView(layout);
                    Dialog dialog = builder.create();
                    Window window = dialog.getWindow();
                    if (window != null) {
                      // The transparent window background lets the layout's own background show
                      // instead of the dialog's default frame. It is skipped when the dialog has
                      // no window.
                      window.setBackgroundDrawableResource(android.R.color.transparent);
                    }
                    return dialog;
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when one of the lookups above returned null; the message carries the resource
    // name of id i.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }
}
