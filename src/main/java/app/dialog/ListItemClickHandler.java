package app.dialog;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import app.choice.ItemChoiceListener;
import app.dispatch.ColorBuilder;
import app.list.ItemActionListener;

import b0.S_2;

import java.util.Objects;

/**
 * Routes a chosen item action, keyed by action.size, to a check toggle or an item dialog.
 */
public final class ListItemClickHandler implements ItemActionListener {
   public final ShoppingDialogs owner;
   public final S_2 fragment;
   public final Activity activity;
   public final S_2 target;

   /**
    * target must be an S_2, or the cast throws.
    */
   public ListItemClickHandler(ShoppingDialogs owner, S_2 fragment, Activity activity, h0.a_2 target) {
      this.owner = owner;
      this.fragment = fragment;
      this.activity = activity;
      this.target = (S_2) target;
   }

   @Override
   public final void onActionSelected(ColorBuilder action, View view, int position, long id) {
      ShoppingDialogs owner = this.owner;
      S_2 fragment = this.fragment;
      fragment.b0();
      ListView listView = fragment.m0;
      int firstVisible = listView.getFirstVisiblePosition();
      // Reuses the on-screen row when the position is visible, otherwise builds one from the
      // adapter. With firstVisible 10 and 5 children, positions 10 to 14 are visible and position
      // 12 is child 2.
      int lastVisible = listView.getChildCount() + firstVisible - 1;
      View itemView = position >= firstVisible && position <= lastVisible ? listView.getChildAt(position - firstVisible)
            : listView.getAdapter().getView(position, null, listView);

      Adapter adapter = fragment.l0;
      Objects.requireNonNull(adapter);
      Object item = adapter.getItem(position);
      // Nothing happens if either the item or its view is missing.
      if (item != null && itemView != null) {
         int actionId = action.size;
         Activity activity = this.activity;
         // Action 1 toggles the check. Actions 4, 6, 7 and 8 open dialogs, and any other value is
         // ignored.
         if (actionId != 1) {
            S_2 target = this.target;
            if (actionId == 4) {
               ShoppingDialogs.showChoiceDialog(activity, 2131886215, 2131886280, 2131886683, new ItemChoiceListener(owner, item, fragment, (h0.a_2) target));
               return;
            }
            if (actionId == 6) {
               owner.showItemDialog(activity, fragment, (h0.a_2) target, null, (Cursor) item);
               return;
            }
            if (actionId == 7) {
               fragment.b0();
               owner.showEditItemDialog(activity, fragment.m0, position);
               return;
            }
            if (actionId == 8) {
               owner.showCategoryDialog(activity, fragment, (h0.a_2) target, null, (Cursor) item);
               return;
            }
         } else {
            fragment.b0();
            owner.onItemCheckToggled(activity, fragment.m0, itemView, position, id);
         }
      }
   }
}
