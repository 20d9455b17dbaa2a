package app.dialog;

import android.content.DialogInterface;

/**
 * OK button of the choice dialog (kind 0) and the confirm dialog (kind 1): runs the given action,
 * if there is one.
 */
public final class RunnableClickListener implements DialogInterface.OnClickListener {
   public final Runnable action;

   public RunnableClickListener(Runnable action, int kind) {
      this.action = action;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      if (this.action != null) {
         this.action.run();
      }
   }
}
