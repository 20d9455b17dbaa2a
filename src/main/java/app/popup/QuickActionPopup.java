/*
 * Builds and shows a popup window with a horizontal row of action items, placed above or below an
 * anchor view. The constructor inflates the popup layout and binds its two arrow images and its
 * item container. addItem inflates one view per item and wires it to an ItemClickListener. show
 * stores the anchor, position and id, then measures the content, places the window and picks an
 * entrance animation style. ItemClickListener reads the stored anchor fields, so a click reports
 * the values from the most recent show call.
 */
package app.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.dispatch.ActionItem;
import app.ui.TouchInterceptor;

import com.brivelio.mobileshopper2.R;

public final class QuickActionPopup {
  public final PopupWindow window;
  public final Animation animation;
  public final ImageView arrowDown;
  public final ImageView arrowUp;
  /**
   * Count of item views added; addItem uses it to compute where each new view goes in
   * itemContainer.
   */
  public int itemCount;
  public final boolean animateTrack;
  public final RelativeLayout root;
  public final LinearLayout itemContainer;
  public final LayoutInflater layoutInflater;
  public final ArrayList items;
  public OnActionSelectedListener actionListener;
  /**
   * Chooses the animation-style rule in show; the constructor fixes it at 4, which picks the style
   * from the arrow's horizontal position.
   */
  public final int arrowPosition;
  public int anchorPosition;
  public long anchorId;
  public View anchor;
  public final WindowManager windowManager;

  public QuickActionPopup(Context context) {
    this.window = new PopupWindow(context);
    this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.window.setTouchInterceptor(new TouchInterceptor(1, this));

    this.windowManager = ((WindowManager) context.getSystemService(android.content.Context.WINDOW_SERVICE));
    this.items = new ArrayList<>();
    this.animation = AnimationUtils.loadAnimation(context, R.anim.popup_enter);
    // The overshoot curve lets the item row grow past its final size before settling.
    this.animation.setInterpolator(new OvershootInterpolator());
    View view = this.layoutInflater.inflate(2131493012, null, false);
    // id is updated before each lookup, so if a view is missing the failure path below still knows
    // which id it was.
    int id = 2131296347;
    ImageView imageView = (ImageView) view.findViewById(id);
    if (imageView != null) {
      id = 2131296348;
      ImageView imageView2 = (ImageView) view.findViewById(id);
      if (imageView2 != null) {
        id = 2131296733;
        HorizontalScrollView scroller = (HorizontalScrollView) view.findViewById(id);
        if (scroller != null) {
          id = 2131296844;
          LinearLayout tracks = (LinearLayout) view.findViewById(id);
          if (tracks != null) {
            this.root = (RelativeLayout) view;
            this.itemContainer = tracks;
            this.arrowUp = imageView;
            this.arrowDown = imageView2;
            this.root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.window.setContentView(this.root);
            // The final fields are assigned only on this path, because every other path ends in
            // the throw below.
            this.arrowPosition = 4;
            this.animateTrack = true;
            this.itemCount = 0;
            return;
          }
        }
      }
    }
    // Reached only when a lookup returned null; id holds the id of the view that was missing.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * A null title or icon hides the matching text or image view rather than leaving it empty.
   */
  public final void addItem(ActionItem item) {
    this.items.add(item);
    // item.title must be a String and item.icon a Drawable, or the casts throw
    // ClassCastException.
    String title = (String) item.title;
    View view = this.layoutInflater.inflate(2131492893, null, false);
    int id = 2131296540;
    ImageView imageView = (ImageView) view.findViewById(id);
    if (imageView != null) {
      id = 2131296856;
      TextView textView = (TextView) view.findViewById(id);
      if (textView != null) {
        View container = (LinearLayout) view;
        Drawable icon = (Drawable) item.icon;

        // Set icon
        if (icon == null) {
          imageView.setVisibility(View.GONE);
        } else {
          imageView.setImageDrawable(icon);
        }

        // Set title
        if (title == null) {
          textView.setVisibility(View.GONE);
        } else {
          textView.setText(title);
        }

        // Set onClickListener
        container.setOnClickListener(new app.popup.ItemClickListener(this, item));

        container.setFocusable(true);
        container.setClickable(true);

        // The insert index is itemCount + 1, so itemContainer must already hold at least one child
        // ahead of the items; with none, the first insert at index 1 would be out of range.
        itemContainer.addView(container, itemCount + 1);
        itemCount++;
        return;
      }
    }

    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Records the anchor, position and id before showing, so a later item click reports the values
   * of this call.
   */
  public final void show(View anchor, int anchorPosition, long anchorId) {
    this.anchorPosition = anchorPosition;
    this.anchorId = anchorId;
    this.anchor = anchor;
    if (this.root == null) {
      throw new IllegalStateException("setContentView was not called with a view to display.");
    } else {
      PopupWindow window = this.window;
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
      window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
      window.setTouchable(true);
      window.setFocusable(true);
      window.setOutsideTouchable(true);
      window.setContentView(this.root);
      int[] sPos = new int[2];

      // Get the anchor view's X and Y location on the screen
      anchor.getLocationOnScreen(sPos);

      // Get the anchor view's rectangle on the screen
      Rect anchorRect = new Rect(sPos[0], sPos[1], sPos[0] + anchor.getWidth(), sPos[1] + anchor.getHeight());

      // The content is measured now, before the window is shown, so its width and height can be
      // used to position it.
      root.measure(-2, -2);

      int rootWidth = root.getMeasuredWidth();
      int rootHeight = root.getMeasuredHeight();

      int displayWidth = display_width(anchor);
      // Centres the popup across the display; for example, a 1080-wide display and a 600-wide
      // popup give x 240.
      int x = (displayWidth - rootWidth) / 2;
      int y = anchorRect.top - rootHeight;

      boolean onTop = true;
      // The popup goes above the anchor by default. If its height exceeds anchor.getTop(), the
      // anchor's top inside its parent, it is moved to the anchor's bottom edge. For example,
      // anchor top 800 and height 300 give y 500 above.
      if (rootHeight > anchor.getTop()) {
        y = anchorRect.bottom;
        onTop = false;
      }

      // The id only selects the arrow view: above the anchor the arrowUp field is shown and
      // arrowDown hidden; below the anchor it is the reverse.
      int arrowUp = onTop ? 2131296347 : 2131296348;
      int X = anchorRect.centerX();
      View arrowTo = arrowUp == 2131296348 ? this.arrowDown : this.arrowUp;
      View arrowFrom = arrowUp == 2131296348 ? this.arrowUp : this.arrowDown;

      // The measured width of arrowDown is used for both arrows.
      int arrowWidth = arrowDown.getMeasuredWidth(); // the arrow width now (we assume they have the same width)

      arrowTo.setVisibility(View.VISIBLE);
      ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) arrowTo.getLayoutParams();

      // Centres the arrow on the anchor within the popup; for example, centre 500 with the popup
      // at x 100 and a 40-wide arrow gives 380.
      param.leftMargin = X - x - (arrowWidth / 2);
      // INVISIBLE keeps the hidden arrow's space in the layout, unlike GONE.
      arrowFrom.setVisibility(View.INVISIBLE);

      int arrowPos = anchorRect.centerX() - (arrowDown.getMeasuredWidth() / 2);
      switch (arrowPosition) {
        case 4: {
          // Pick the animation by where the arrow sits across the display
          int quarter = displayWidth / 4;
          // With a 1080-wide display the quarter is 270: an arrowPos of 200 takes the first pair
          // of styles, 500 the middle pair and 900 the last pair.
          if (arrowPos <= quarter) {
            window.setAnimationStyle(onTop ? 2131951634 : 2131951630);
          } else if (arrowPos > quarter && arrowPos < quarter * 3) {
            window.setAnimationStyle(onTop ? 2131951633 : 2131951629);
          } else {
            window.setAnimationStyle(onTop ? 2131951635 : 2131951631);
          }
          break;
        }
        // Cases 1, 2 and 3 reuse the left, right and middle style pairs of case 4; any other value
        // leaves the window's animation style unchanged.
        case 1:
          window.setAnimationStyle(onTop ? 2131951634 : 2131951630);
          break;
        case 2:
          window.setAnimationStyle(onTop ? 2131951635 : 2131951631);
          break;
        case 3:
          window.setAnimationStyle(onTop ? 2131951633 : 2131951629);
          break;
      }

      // No gravity places the window's top-left corner at x, y.
      window.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
      // The constructor sets animateTrack to true, so the item row plays the overshoot entrance
      // animation on every show.
      if (animateTrack) {
        itemContainer.startAnimation(animation);
      }
    }
  }

  /**
   * Metodo para saber el largo del display, segun la version.
   * @param anchor View ancla, desde donde se realiza el pedido.
   * @return El largo del display (Ancho)
   */
  private int display_width(View anchor) {
    // From API 30 (R) on, the width comes from the current window bounds of the WindowManager;
    // before that it comes from the size of the anchor's display, and getDisplay returns null for
    // a view that is not attached.
    int width;
    //noinspection deprecation
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      width = windowManager.getCurrentWindowMetrics().getBounds().width();
    } else {
      Display display = anchor.getDisplay();
      Point size = new Point(0, 0);
      //noinspection deprecation
      display.getSize(size);
      width = size.x;
    }
    return width;
  }
}
