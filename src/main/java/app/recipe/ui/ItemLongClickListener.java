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

        // Returning false leaves the long press unconsumed, so the button's click listener also
        // runs on release.
        return false;
    }
}
