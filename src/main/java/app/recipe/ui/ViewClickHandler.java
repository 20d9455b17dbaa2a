package app.recipe.ui;

import android.view.View;

import app.dialog.IdTimestamp;

/** Click on an ingredient row's image (kind 4): shows the row popup at the image. */
public final class ViewClickHandler implements View.OnClickListener {
    public final RecipeRowBinder binder;

    public ViewClickHandler(int kind, RecipeRowBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void onClick(View v) {
        IdTimestamp tag = (IdTimestamp) v.getTag();
        this.binder.popup.show(v, tag.rowId, tag.timestamp);
    }
}
