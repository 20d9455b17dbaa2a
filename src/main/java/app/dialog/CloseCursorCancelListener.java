package app.dialog;

import android.content.DialogInterface;
import android.database.Cursor;

/**
 * Cancel (back or outside touch) of the stock (kind 0) and full item (kind 1) dialogs: closes the
 * dialog's cursor. As dismiss listener of the item dialogs (kind 2), it closes their category
 * cursor however they close.
 */
public final class CloseCursorCancelListener implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
   public final Cursor cursor;

   public CloseCursorCancelListener(Cursor cursor, int kind) {
      this.cursor = cursor;
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      this.cursor.close();
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      this.cursor.close();
   }
}
