/*
 * Shows a recipe's page in the fragment's WebView when clicked. If getHtmlUrl yields a URL, that
 * page is loaded. Otherwise a small HTML page is built from the recipe name and the rows of the
 * fragment's adapter cursor, and that page is loaded instead.
 */
package app.listener;

import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import app.dialog.ShoppingDialogs;
import app.recipe.ui.RecipeDetailFragment;

/**
 * The recipe screen's page button (kind 4): loads recipes/<category>/<name>.html into the WebView,
 * or, when the recipe has no page, shows a page listing its ingredients.
 */
public final class ClickHandler implements View.OnClickListener {
    public final RecipeDetailFragment fragment;

    public ClickHandler(int kind, RecipeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        RecipeDetailFragment fragment = this.fragment;
        WebView webView = fragment.binding.webView;
        String url = fragment.getHtmlUrl(fragment.recipeValues);
        if (url != null) {
            webView.loadUrl(url);
            return;
        }
        // The recipe name and each ingredient name are HTML-escaped, so characters such as < or &
        // in user data show as text instead of being read as markup.
        StringBuilder html = new StringBuilder("<html><body><h2>").append(TextUtils.htmlEncode(fragment.recipeName)).append("</h2><ul>");
        Cursor cursor = fragment.adapter.getCursor();
        // Rows are read by position from 0 until moveToPosition returns false. A null cursor or an
        // empty one gives a heading followed by an empty list.
        for (int n = 0; cursor != null && cursor.moveToPosition(n); n++) {
            // Each item shows the quantity as formatted by formatAmount, then a space, then the
            // escaped name. For example, a row with quantity 2 and name Flour becomes one li
            // holding the formatted 2 and Flour.
            html.append("<li>").append(ShoppingDialogs.formatAmount(cursor.getFloat(cursor.getColumnIndex("quantity"))))
                    .append(' ').append(TextUtils.htmlEncode(cursor.getString(cursor.getColumnIndex("name")))).append("</li>");
        }
        // loadData takes the built markup inline as text/html in UTF-8 and replaces whatever page
        // the WebView was showing.
        webView.loadData(html.append("</ul></body></html>").toString(), "text/html", "UTF-8");
    }
}
