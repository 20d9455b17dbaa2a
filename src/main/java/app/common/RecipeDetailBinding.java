package app.common;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** Views of the recipe screen (layout 2131493013): page button, WebView and yield field. */
public final class RecipeDetailBinding {
    public final LinearLayout root;
    public final Button button;
    public final WebView webView;
    public final EditText editText;

    public RecipeDetailBinding(LinearLayout root, Button button, WebView webView, EditText editText) {
        this.root = root;
        this.button = button;
        this.webView = webView;
        this.editText = editText;
    }
}
