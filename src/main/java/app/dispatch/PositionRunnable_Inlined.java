// The library halves of PositionRunnable (kinds 0 and 1), cut verbatim; kept out of the build.
// Kind 0 is appcompat's ResourcesCompat FontCallback failure, kind 1 material's SideSheetBehavior
// settle runnable; the app builds neither.
package app.dispatch;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

final class PositionRunnable_Inlined {
    public final int kind;
    public final Object target;
    public final int position;

    public final void run() {
        switch (this.kind) {
            case 0:
                // Reports a font retrieval failure, with the position as the reason code.
                ResourceHelper listener = (ResourceHelper) this.target;
                listener.onFontRetrievalFailed(this.position);
                break;
            case 1:
                SideSheetBehavior behavior = (SideSheetBehavior) this.target;
                View view = (View) behavior.p.get();
                if (view != null) {
                    behavior.u(view, this.position, false);
                }
                break;
        }
    }
}
