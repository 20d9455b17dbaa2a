package cart;

import androidx.loader.app.LoaderManager;

/**
 * CartFragment posts action 0 on refresh and passes actions 1 and 2 to its confirmation dialogs.
 */
public final class CartAction implements Runnable {
    public final int action;
    public final CartFragment owner;

    public CartAction(CartFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    // 0 restarts the loader and redraws the menu; 1 takes the in-cart items off the list,
    // anything else every needed item (resetItemFlags), then both refresh
    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // Only action 0 restarts the loader, so refreshing from the other cases does not
                // loop back here.
                LoaderManager.getInstance(this.owner).restartLoader(0, null, this.owner);
                // The send-to-watch item follows the changes queued for the watch.
                this.owner.activity.invalidateMenu();
                return;
            case 1:
                this.owner.database.resetItemFlags(true);
                this.owner.onRefreshView(null);
                return;
            default:
                this.owner.database.resetItemFlags(false);
                this.owner.onRefreshView(null);
                return;
        }
    }
}
