/*
 * Dialog button listener that does nothing for kind 0, leaving the dialog's own dismissal to close
 * it. Any other kind calls cancel, which also runs the dialog's cancel listener if one is set.
 */
package app.categories;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissClickListener(int kind) {
        this.kind = kind;
    }

    private final void ignoreClick(DialogInterface dialogInterface, int which) {
    }

    @Override  // android.content.DialogInterface$OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                return;
            default:
                dialogInterface.cancel();
                return;
        }
    }
}
