package app.dispatch;

import android.graphics.drawable.Drawable;

/**
 * A quick-action popup item: its action id, title and icon.
 */
public final class ActionItem {
    /**
     * The icon (a Drawable, or null for none).
     */
    public Object icon;

    /**
     * The title (a String, or null for none).
     */
    public Object title;

    /**
     * The action id passed to the popup's listener.
     */
    public int actionId;

    public ActionItem(int actionId, String text, Drawable drawable) {
        this.title = text;
        this.icon = drawable;
        this.actionId = actionId;
    }
}
