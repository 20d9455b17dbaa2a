package app.dispatch;

import android.graphics.drawable.Drawable;

/**
 * A quick-action popup item: its action id, title and icon.
 */
public final class ColorBuilder {
    /**
     * The icon (a Drawable, or null for none).
     */
    public Object target;

    /**
     * The title (a String, or null for none).
     */
    public Object values;

    /**
     * The action id passed to the popup's listener.
     */
    public int size;

    public ColorBuilder(int size, String text, Drawable drawable) {
        this.values = text;
        this.target = drawable;
        this.size = size;
    }
}
