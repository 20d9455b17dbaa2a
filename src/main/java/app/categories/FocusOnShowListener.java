/*
 * Gives focus to a dialog's text field once the dialog is shown, so typing lands in it together
 * with the soft-keyboard mode the dialog's creator sets. Every kind, including the default, makes
 * the same requestFocus call, so kind only tells instances apart.
 */
package app.categories;

import android.content.DialogInterface;
import android.widget.EditText;

public final class FocusOnShowListener implements DialogInterface.OnShowListener {
    public final int kind;
    public final EditText editText;

    public FocusOnShowListener(EditText editText, int kind) {
        this.kind = kind;
        this.editText = editText;
    }

    @Override  // android.content.DialogInterface$OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        // A new kind needs no case of its own, since the default branch does the same thing.
        switch (this.kind) {
            case 0:
                this.editText.requestFocus();
                return;
            case 1:
                this.editText.requestFocus();
                return;
            case 2:
                this.editText.requestFocus();
                return;
            case 3:
                this.editText.requestFocus();
                return;
            case 4:
                this.editText.requestFocus();
                return;
            case 5:
                this.editText.requestFocus();
                return;
            case 6:
                this.editText.requestFocus();
                return;
            case 7:
                this.editText.requestFocus();
                return;
            default:
                this.editText.requestFocus();
                return;
        }
    }
}
