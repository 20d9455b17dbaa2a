/*
 * Routes taps on a category row's buttons by the kind fixed at construction. Kind 0 opens the
 * binder's shared action popup, and any other kind opens the yield dialog through the binder's
 * dialog helper. Both read the RowTag that the binder put on the view.
 */
package app.recipe.ui;

import android.view.View;

import app.dialog.RowTag;
import app.dialog.ShoppingDialogs;

public final class CategoryActionListener implements View.OnClickListener
{
    public final int kind;

    public final CategoryRowBinder holder;

    public CategoryActionListener(CategoryRowBinder binder, int kind)
    {
        this.kind = kind;
        this.holder = binder;
    }

    @Override
    public void onClick(View v)
    {
        switch (this.kind)
        {
            case 0:
                // Show the action popup for this row
                RowTag tag = (RowTag) v.getTag();
                this.holder.popup.show(v, tag.position, tag.id);
                return;
            // Every kind other than 0 lands here, so kind 1 from the binder and any other value
            // behave the same.
            default:
                RowTag ptag = (RowTag) v.getTag();
                CategoryRowBinder binder = this.holder;
                ShoppingDialogs helper = binder.helper;
                helper.showYieldDialog(binder.activity, binder.listView, ptag.position);
        }
    }
}
