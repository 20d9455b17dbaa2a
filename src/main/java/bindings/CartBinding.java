/*
 * Groups the cart screen's views into final fields set once in the constructor, so cart code
 * reaches each view directly instead of looking it up by id again.
 */
package bindings;

import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The views of R.layout.fragment_cart that CartFragment reads, found by its onCreateView. */
public final class CartBinding {
    public final ConstraintLayout root;
    public final TextView cartPlaceholderView;
    public final TextView cartPriceView;
    public final TextView cartItemCountView;
    public final ListView cartListView;

    /**
     * Stores each reference as given, with no null checks, so a view missing from the layout shows
     * up only when its field is first used.
     */
    public CartBinding(ConstraintLayout root, TextView cartPlaceholderView, TextView cartPriceView,
                       TextView cartItemCountView, ListView cartListView) {
        this.root = root;
        this.cartPlaceholderView = cartPlaceholderView;
        this.cartPriceView = cartPriceView;
        this.cartItemCountView = cartItemCountView;
        this.cartListView = cartListView;
    }
}
