/*
 * When the span is clicked, the owning AboutDialog starts the WebLocal screen with a LOCAL_URL
 * extra that points at the version history page in the app's assets.
 */
package app.dialog;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.brivelio.mobileshopper2.web.WebLocal;

/**
 * Click span that opens the bundled version history page
 */
public final class VersionHistorySpan extends ClickableSpan {
   public final AboutDialog owner;
   public final AppCompatActivity activity;

   public VersionHistorySpan(AboutDialog owner, AppCompatActivity activity) {
      this.owner = owner;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // The activity only supplies the context for the explicit intent; the owner starts it.
      Intent intent = new Intent().setClass(this.activity, WebLocal.class);
      intent.putExtra("LOCAL_URL", "file:///android_asset/web/versionhistory.html");
      this.owner.startActivity(intent);
   }
}
