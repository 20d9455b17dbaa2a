/*
 * Resolves the list row at the clicked position, both its adapter item and a view for it, and
 * sends the chosen action to the owning dialogs object. Nothing happens when either of them is
 * null or when the action id is not handled.
 */
package app.dialog;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;
import androidx.loader.app.LoaderManager;

import app.choice.DeleteItemAction;
import app.dispatch.ActionItem;
import app.popup.OnActionSelectedListener;

import java.util.Objects;

/**
 * Routes a chosen item action, keyed by action.actionId, to a check toggle or an item dialog.
 */
public final class ListItemClickHandler implements OnActionSelectedListener {
   public final ShoppingDialogs owner;
   public final ListFragment fragment;
   public final Activity activity;
   /**
    * Kept as a ListFragment but handed on as loader callbacks, so it must implement both.
    */
   public final ListFragment target;

   /**
    * target must be a ListFragment, or the cast throws.
    */
   public ListItemClickHandler(ShoppingDialogs owner, ListFragment fragment, Activity activity, LoaderManager.LoaderCallbacks<Cursor> target) {
      this.owner = owner;
      this.fragment = fragment;
      this.activity = activity;
      this.target = (ListFragment) target;
   }

   @Override
   public final void onActionSelected(ActionItem action, View view, int position, long id) {
      ShoppingDialogs owner = this.owner;
      ListFragment fragment = this.fragment;
      ListView listView = fragment.getListView();
      int firstVisible = listView.getFirstVisiblePosition();
      // Example: if the first visible position is 10 with 5 children, the last visible is 14;
      // position 12 reuses child 2, while position 20 gets a fresh view built by the list's
      // adapter.
      int lastVisible = listView.getChildCount() + firstVisible - 1;
      View itemView = position >= firstVisible && position <= lastVisible ? listView.getChildAt(position - firstVisible)
            : listView.getAdapter().getView(position, null, listView);

      Adapter adapter = fragment.getListAdapter();
      // Throws if the fragment has no list adapter.
      Objects.requireNonNull(adapter);
      Object item = adapter.getItem(position);
      if (item != null && itemView != null) {
         int actionId = action.actionId;
         Activity activity = this.activity;
         // Id 1 toggles the check state; 4 opens a choice dialog carrying a DeleteItemAction; 6
         // and 8 open the item and category dialogs with the row's cursor; 7 opens the edit
         // dialog. Any other id does nothing.
         if (actionId != 1) {
            ListFragment target = this.target;
            if (actionId == 4) {
               ShoppingDialogs.showChoiceDialog(activity, 2131886215, 2131886280, 2131886683, new DeleteItemAction(owner, item, fragment, (LoaderManager.LoaderCallbacks<Cursor>) target));
               return;
            }
            if (actionId == 6) {
               owner.showItemDialog(activity, fragment, (LoaderManager.LoaderCallbacks<Cursor>) target, null, (Cursor) item);
               return;
            }
            if (actionId == 7) {
               owner.showEditItemDialog(activity, fragment.getListView(), position);
               return;
            }
            if (actionId == 8) {
               owner.showCategoryDialog(activity, fragment, (LoaderManager.LoaderCallbacks<Cursor>) target, null, (Cursor) item);
               return;
            }
         } else {
            owner.onItemCheckToggled(activity, fragment.getListView(), itemView, position, id);
         }
      }
   }
}
