/*
 * Handles the two buttons of WelcomeDialog. For action 0 it sends the store-page intent to each
 * watch node listed in the dialog's "devices" argument, using the RemoteActivityHelper of the
 * host's WearableSyncManager. It reports each result through InstallResultListener on the main
 * executor and dismisses without waiting for the results. Any other action records the welcome as
 * shown and dismisses.
 */
package app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.wear.remote.interactions.RemoteActivityHelper;

import com.google.common.util.concurrent.ListenableFuture;
import com.brivelio.mobileshopper2.MobileShopper;
import com.brivelio.mobileshopper2.wearable.WearableSyncManager;

import java.util.ArrayList;

import app.shopper.PreferenceStore;

public final class WearInstallClickListener implements View.OnClickListener {
   public final int action;
   public final WelcomeDialog dialog;

   public WearInstallClickListener(WelcomeDialog dialog, int action) {
      this.action = action;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      WelcomeDialog welcomeDialog;
      DialogListener listener;
      switch (this.action) {
      default:
         welcomeDialog = this.dialog;
         PreferenceStore prefs = welcomeDialog.prefs;
         // The flag is written before dismissing; WelcomeDialog has already set it when the dialog
         // was created.
         prefs.preferences.edit().putBoolean(prefs.welcomeShownKey, true).apply();
         welcomeDialog.dismiss();
         return;
      case 0:
         welcomeDialog = this.dialog;
         listener = welcomeDialog.listener;
         Bundle bundle = welcomeDialog.requireArguments();
         // The dialog's listener is cast to the host activity class, so the host must be that
         // class or this throws ClassCastException.
         MobileShopper shopper = (MobileShopper) listener;
         // The arguments must contain a "devices" list; if it is null, the size call below throws.
         // An empty list sends nothing and only dismisses.
         ArrayList<String> devices = bundle.getStringArrayList("devices");
         WearableSyncManager wearableSyncManager = shopper.wearableSyncManager;
         Intent intent = new Intent(Intent.ACTION_VIEW)
               .addCategory(Intent.CATEGORY_BROWSABLE)
               .setData(Uri.parse("market://details?id=com.example.shoppinglist"));
         // open the store page on every listed device
         int size = devices.size();
         int index = 0;
         while (index < size) {
            String nodeId = devices.get(index);
            index++;
            RemoteActivityHelper remoteActivityHelper = wearableSyncManager.remoteActivityHelper;
            // Each node gets its own future and its own result listener, so one failure does not
            // affect the reports for the other devices.
            ListenableFuture<Void> future = remoteActivityHelper.startRemoteActivity(intent, nodeId);
            // The result is shown as a snackbar on the main thread (MessageRunnable 0 sent, 1 failed).
            InstallResultListener futureCallback = new InstallResultListener(future, shopper);
            future.addListener(futureCallback, ContextCompat.getMainExecutor(shopper));
         }
         welcomeDialog.dismiss();
      }
   }
}
