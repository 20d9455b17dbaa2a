/*
 * Closes the cursors that belong to a dialog when that dialog is cancelled. Kind 1 closes both
 * cursors. Kind 0 first unchecks the optional checkbox and then closes its single cursor.
 */
package app.dialog;

import android.database.Cursor;
import android.content.DialogInterface;
import android.widget.CheckBox;

public final class CursorCloseListener implements DialogInterface.OnCancelListener {
   public final int kind;

   public final Cursor cursor;

   public final Object other;

   public CursorCloseListener(Cursor cursor, Cursor other) {
      kind = 1;
      this.cursor = cursor;
      this.other = other;
   }

   public CursorCloseListener(CheckBox checkBox, Cursor cursor) {
      kind = 0;
      this.other = checkBox;
      this.cursor = cursor;
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      // kind is fixed by the chosen constructor: the two-cursor form sets 1 and the checkbox form
      // sets 0.
      if (kind != 0) {
         cursor.close();
         ((Cursor) other).close();
      } else {
         CheckBox checkBox = (CheckBox) other;
         // The checkbox may be null, in which case only the cursor is closed.
         if (checkBox != null) {
            checkBox.setChecked(false);
         }

         cursor.close();
      }
   }
}
