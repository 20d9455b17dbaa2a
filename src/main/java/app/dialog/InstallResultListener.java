package app.dialog;

import app.ui.MessageRunnable;

import com.brivelio.mobileshopper2.MobileShopper;

import java.util.concurrent.Future;

/**
 * Hears the end of one install request sent to a watch (RemoteActivityHelper.startRemoteActivity)
 * and shows MessageRunnable's snackbar: variant 0 when the request went out, 1 when it failed.
 */
public final class InstallResultListener implements Runnable {
   public final Future future;
   public final MobileShopper shopper;

   public InstallResultListener(Future future, MobileShopper shopper) {
      this.future = future;
      this.shopper = shopper;
   }

   @Override
   public final void run() {
      int variant = 0;
      try {
         future.get();
      } catch (Exception e) {
         variant = 1;
      }
      new MessageRunnable(shopper, variant).run();
   }
}
