/*
 * Handles a click on one popup item. If the popup has an actionListener, the listener gets the
 * item and the anchor view, position and id that the popup's last show call stored; a
 * ClickRunnable for the popup is then posted to the clicked view.
 */
package app.popup;

import android.view.View;

import app.dispatch.ActionItem;
import ui.ClickRunnable;

public final class ItemClickListener implements View.OnClickListener {
  public final QuickActionPopup owner;
  public final ActionItem item;

  public ItemClickListener(QuickActionPopup owner, ActionItem item) {
    this.owner = owner;
    this.item = item;
  }

  @Override
  public final void onClick(View view) {
    QuickActionPopup owner = this.owner;
    OnActionSelectedListener listener = owner.actionListener;
    if (listener != null) {
      listener.onActionSelected(this.item, owner.anchor, owner.anchorPosition, owner.anchorId);
    }
    view.post(new ClickRunnable(22, owner));
  }
}
