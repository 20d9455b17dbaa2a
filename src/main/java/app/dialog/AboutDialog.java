package app.dialog;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.SpannableString;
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

/**
 * Builds the about dialog from an inflated layout: the version line, a tappable website link and a
 * tappable changelog. Nothing is shown unless every required child view is found.
 */
public class AboutDialog extends DialogFragment {
  @Inject
  public ShoppingDialogs listener;

  @Override
  public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
    AppCompatActivity activity = (AppCompatActivity) requireActivity();
    // The activity's application must implement ComponentHolder, or the cast throws
    // ClassCastException before anything is inflated.
    LayoutInflater layoutInflater = activity.getLayoutInflater();
    ((ComponentHolder) activity.getApplication()).getComponent().inject(this);
    View view = layoutInflater.inflate(2131492892, null, false);
    // every required child view must be present, otherwise the id of the missing one is reported
    int i = 2131296343;
    if (view.findViewById(2131296343) != null) {
      i = 2131296344;
      TextView about_version = (TextView) view.findViewById(2131296344);
      if (about_version != null) {
        i = 2131296345;
        TextView about_website = (TextView) view.findViewById(2131296345);
        if (about_website != null) {
          i = 2131296363;
          if (view.findViewById(2131296363) != null) {
            i = 2131296413;
            if (view.findViewById(2131296413) != null) {
              i = 2131296724;
              if (view.findViewById(2131296724) != null) {
                i = 2131296801;
                if (view.findViewById(2131296801) != null) {
                  i = 2131296870;
                  TextView about_changelog = (TextView) view.findViewById(2131296870);
                  if (about_changelog != null) {
                    LinearLayout about_layout = (LinearLayout) view;
                    // The layout text of the version view is the format pattern that receives the
                    // version string.
                    String title = about_version.getText().toString();
                    String versionName = "";
                    try {
                      PackageInfo packageInfo = activity.getPackageManager()
                          .getPackageInfo(activity.getPackageName(), 0);
                      versionName = packageInfo.versionName;
                      // Example: versionName "2.1" and version code 45 give "2.1 (45)". From API
                      // 28 the long version code is narrowed to int.
                      versionName = versionName + " (" + (Build.VERSION.SDK_INT >= 28
                          ? (int) packageInfo.getLongVersionCode() : packageInfo.versionCode)
                          + ")";
                    } catch (PackageManager.NameNotFoundException e) {
                      // the version stays empty
                    }
                    // If the package lookup failed, the pattern is filled with an empty string.
                    about_version.setText(String.format(title, versionName));
                    // Without a movement method, links in the text do not respond to taps.
                    about_website.setMovementMethod(LinkMovementMethod.getInstance());
                    VersionHistorySpan versionHistorySpan = new VersionHistorySpan(this, activity);
                    SpannableString spannableString = new SpannableString(about_changelog.getText().toString());
                    // The span covers the whole changelog text, so a tap anywhere on it reaches
                    // VersionHistorySpan.
                    spannableString.setSpan(versionHistorySpan, 0, spannableString.length(), 33);
                    about_changelog.setText(spannableString, TextView.BufferType.SPANNABLE);
                    about_changelog.setMovementMethod(LinkMovementMethod.getInstance());
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                    builder.setView(about_layout);
                    Dialog dialog = builder.create();
                    Window window = dialog.getWindow();
                    if (window != null) {
                      // Clears the window's default background, so only the layout's own
                      // background is drawn.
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
    // Reached only when a lookup returned null; i then holds the ID of the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }
}
