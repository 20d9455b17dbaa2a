package app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import b0.W_2;

import com.google.android.gms.internal.measurement.y1_2;
import com.brivelio.mobileshopper2.MobileShopper;
import com.brivelio.mobileshopper2.wearable.WearableSyncManager;

import java.util.ArrayList;

import app.shopper.PreferenceStore;

/**
 * Action 0 opens the store page on every device in the "devices" argument and then dismisses. Any
 * other action records the welcome as shown and dismisses.
 */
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
         prefs.preferences.edit().putBoolean(prefs.welcomeShownKey, true).apply();
         welcomeDialog.b0(false, false);
         return;
      case 0:
         welcomeDialog = this.dialog;
         listener = welcomeDialog.listener;
         Bundle bundle = welcomeDialog.U();
         // The listener must be a MobileShopper, or this cast throws ClassCastException.
         MobileShopper shopper = (MobileShopper) listener;
         // The arguments must hold a "devices" list. If it is absent, the null result makes size()
         // throw.
         ArrayList<String> devices = bundle.getStringArrayList("devices");
         WearableSyncManager wearableSyncManager = shopper.wearableSyncManager;
         W_2 onResult = new W_2(5, shopper);
         Intent intent = new Intent("android.intent.action.VIEW")
               .addCategory("android.intent.category.BROWSABLE")
               .setData(Uri.parse("market://details?id=com.example.shoppinglist"));
         // open the store page on every listed device
         int size = devices.size();
         int index = 0;
         // One request is sent per node ID. An empty list sends nothing and only dismisses the
         // dialog.
         while (index < size) {
            String nodeId = devices.get(index);
            index++;
            A.l_2 remoteActivityHelper = wearableSyncManager.remoteActivityHelper;
            q.l_2 future = y1_2.q(new C0.a_2(intent, remoteActivityHelper, nodeId, 0));
            W_2 futureCallback = new W_2(3, onResult);
            future.a(new a2.c_2(future, 0, futureCallback), a2.a_2.INSTANCE);
         }
         // Dismisses without waiting for any of the per-device requests to finish.
         welcomeDialog.b0(false, false);
      }
   }
}
