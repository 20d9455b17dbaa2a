package app.menu;

import android.view.Menu;

import androidx.core.view.MenuCompat;

/**
 * Menu helpers shared by the list screens.
 */
public final class MenuUtils {

    private MenuUtils() {
    }

    /**
     * Shows dividers between the menu's groups.
     */
    public static void prepare(Menu menu) {
        MenuCompat.setGroupDividerEnabled(menu, true);
    }
}
