package app.recipe.ui;

import android.view.View;

import app.dialog.RowTag;

/** Click on an ingredient row's image (kind 4): shows the row popup at the image. */
public final class ViewClickHandler implements View.OnClickListener {
    public final RecipeRowBinder binder;

    public ViewClickHandler(int kind, RecipeRowBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void onClick(View v) {
        RowTag tag = (RowTag) v.getTag();
        this.binder.popup.show(v, tag.position, tag.id);
    }
}
