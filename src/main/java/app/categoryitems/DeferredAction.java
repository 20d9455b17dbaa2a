/*
 * Runnable posted to the UI thread by CategoryItemsFragment's bus handlers. Kind 0 shows a fixed
 * confirmation dialog, and any other kind reloads the list.
 */
package app.categoryitems;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

import app.dialog.ShoppingDialogs;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final CategoryItemsFragment fragment;

    public DeferredAction(CategoryItemsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                CategoryItemsFragment fragment = this.fragment;
                FragmentActivity activity = fragment.requireActivity();
                ShoppingDialogs.showConfirmDialog(activity, true, 2131886677, 2131886676, null, null);
                return;
            }
            default: {
                CategoryItemsFragment fragment = this.fragment;
                // Nulling the adapter first makes onLoadFinished build a new adapter from the
                // restarted loader's cursor instead of swapping that cursor into the old one.
                fragment.adapter = null;
                LoaderManager.getInstance(fragment).restartLoader(0, null, fragment);
                return;
            }
        }
    }
}
