package app.ui;

import android.view.MotionEvent;
import android.view.View;

import app.popup.QuickActionPopup;

/**
 * Touch interceptor of the quick-action popup (kind 1): a touch outside the popup closes it.
 */
public final class TouchInterceptor implements View.OnTouchListener {
  public final QuickActionPopup popup;

  public TouchInterceptor(int kind, QuickActionPopup popup) {
    this.popup = popup;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
      this.popup.window.dismiss();
      return true;
    }
    return false;
  }
}
