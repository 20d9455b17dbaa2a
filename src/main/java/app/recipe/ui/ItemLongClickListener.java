package app.recipe.ui;

import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener
{
    public final CategoryRowBinder holder;

    public ItemLongClickListener(CategoryRowBinder binder) { this.holder = binder; }

    @Override
    public boolean onLongClick(View v)
    {
        CategoryRowBinder binder = this.holder;
        binder.helper.showSnackbarResource(binder.activity, 2131886112);

        // The long press is consumed, so the button's click listener does not run on release.
        return true;
    }
}
