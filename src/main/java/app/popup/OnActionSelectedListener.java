package app.popup;

import android.view.View;

import app.dispatch.ActionItem;

/**
 * Interface used for providing a listener that will be invoked once the user clicked on one of the action items.
 */
public interface OnActionSelectedListener {
    /**
     * Called once the user clicked on a item.
     *
     * @param item the item that was clicked.
     * @param anchor the view the popup was shown at.
     * @param position the position that was passed when the popup was shown.
     * @param anchorId the id that was passed when the popup was shown.
     */
    void onActionSelected(ActionItem item, View anchor, int position, long anchorId);
}
