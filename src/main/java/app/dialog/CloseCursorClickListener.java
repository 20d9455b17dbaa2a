package app.dialog;

import android.content.DialogInterface;
import android.database.Cursor;

/**
 * Cancel button of the stock (kind 0), yield (kind 1) and full item (kind 2) dialogs: closes the
 * dialog's cursor.
 */
public final class CloseCursorClickListener implements DialogInterface.OnClickListener {
   public final Cursor cursor;

   public CloseCursorClickListener(Cursor cursor, int kind) {
      this.cursor = cursor;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.cursor.close();
   }
}
