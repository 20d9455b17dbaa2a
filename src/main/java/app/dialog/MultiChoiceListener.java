/*
 * Copies each checkbox toggle into the shared array at the clicked index, so that array holds the
 * dialog's current checks.
 */
package app.dialog;

import android.content.DialogInterface;

/**
 * Listener for multi-select dialog item changes
 */
public final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
   public final boolean[] checkedItems;

   public MultiChoiceListener(boolean[] checkedItems) {
      this.checkedItems = checkedItems;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
      this.checkedItems[which] = isChecked;
   }
}
