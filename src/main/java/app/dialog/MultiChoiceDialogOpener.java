/*
 * Opens a non-cancelable checkbox dialog over the given item labels when clicked.
 * MultiChoiceListener writes each toggle straight into the shared checked array, so the caller
 * reads the selection from that array after the positive button is pressed.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import app.categories.DismissClickListener;

/**
 * Open a checkbox dialog with button listeners
 */
public final class MultiChoiceDialogOpener implements View.OnClickListener {
   public final Context context;
   public final String[] items;
   public final boolean[] checked;

   public MultiChoiceDialogOpener(Context context, String[] items, boolean[] checked) {
      this.context = context;
      this.items = items;
      this.checked = checked;
   }

   @Override
   public final void onClick(View view) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
      // Non-cancelable means a back press or an outside touch does not close the dialog.
      AlertDialog.Builder configured = builder.setTitle(2131886521).setCancelable(false);
      boolean[] checked = this.checked;
      MultiChoiceListener listener = new MultiChoiceListener(checked);
      configured.setMultiChoiceItems(this.items, checked, listener).setPositiveButton(2131886425, new DismissClickListener(0));
      builder.create().show();
   }
}
