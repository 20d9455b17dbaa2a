/*
 * Holds a chosen action together with the dialogs and the activity it acts on, so a confirmation
 * dialog can run it later. After a successful restore it chains a new TaskRunnable with action 2,
 * which is offered as the restart.
 */
package app.dialog;

import androidx.appcompat.app.AppCompatActivity;

import app.maintenance.DatabaseMaintenance;

/**
 * Action 0 restores the backup and offers a restart, action 1 starts the XML import, and any other
 * value restarts the app.
 */
public final class TaskRunnable implements Runnable {
   public final int action;
   public final ShoppingDialogs dialogs;
   public final AppCompatActivity activity;

   public TaskRunnable(ShoppingDialogs dialogs, AppCompatActivity activity, int action) {
      this.action = action;
      this.dialogs = dialogs;
      this.activity = activity;
   }

   @Override
   public final void run() {
      int action = this.action;
      ShoppingDialogs dialogs;
      AppCompatActivity activity;
      if (action != 0) {
         if (action != 1) {
            activity = this.activity;
            ShoppingDialogs.restartApp(activity);
         } else {
            dialogs = this.dialogs;
            activity = this.activity;
            DatabaseMaintenance.run(dialogs.database, dialogs, activity, false);
         }
      } else {
         activity = this.activity;
         Object[] args = new Object[1];
         dialogs = this.dialogs;
         // The file name is read before the restore, so the failure message names the file that
         // was in use.
         String dbName = dialogs.database.getDatabaseFileName();
         try {
            dialogs.database.restoreBackup(activity, dbName);
            // The database is reopened after the restore so the restored file is what later reads
            // and writes see.
            dialogs.database.reopen(activity);
            TaskRunnable restart = new TaskRunnable(dialogs, activity, 2);
            // Read after the reopen, so the success dialog shows the file name now in effect.
            args[0] = dialogs.database.getDatabaseFileName();
            ShoppingDialogs.showConfirmDialog(activity, true, 2131886617, 2131886264, restart, args);
         } catch (Exception e) {
            // Any exception from the restore or the reopen ends here. The failure dialog carries
            // no follow-up action.
            ShoppingDialogs.showConfirmDialog(activity, false, 2131886243, 2131886258, null, dbName);
         }
      }
   }
}
