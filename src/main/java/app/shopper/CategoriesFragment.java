package app.shopper;

import L.j_2;

import P.h;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import b0.S_2;

import com.brivelio.widgets.DragNDropListView;

import app.categories.CategoryCursorLoader;
import app.categories.ListCursorAdapter;

import app.dialog.DataLoader;
import app.dialog.ReloadAction;
import app.dialog.ShoppingDialogs;

import app.db.DatabaseAccess;

import app.popup.OnPositionListener;

import app.ui.ClickRunnable;

import app.identifier.u0_2;

import r3.i;

/**
 * Lists categories in a drag-and-drop list. A drop writes the new order to the "categories" table
 * and then shows a fresh query of it.
 */
public class CategoriesFragment extends S_2 implements j_2, h0.a_2, OnPositionListener {

    public g.j_2 activity;
    public r3.c_2 eventBus;

    public ListCursorAdapter adapter;

    public DatabaseAccess database;

    public ShoppingDialogs dialogs;

    @Override
    public final View G(LayoutInflater inflater, ViewGroup container) {
        // With a null parent no layout params come from the container. The root must be a
        // LinearLayout, or the cast below throws ClassCastException.
        View view = inflater.inflate(2131492894, null, false);
        // check that the required child views are present
        int missingId = android.R.id.empty;
        // The empty view is checked before the list. missingId always names the first ID not
        // found, so the exception points at it.
        if (u0_2.k(view, android.R.id.empty) != null) {
            missingId = android.R.id.list;
            if (u0_2.k(view, android.R.id.list) != null) {
                return (LinearLayout) view;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void L() {
        eventBus.f(this);
        activity.n(this);
        Q = true;
    }

    @Override
    public final void M() {
        Q = true;
        // M calls the same two objects as L, in the reverse order.
        activity.f(this);
        eventBus.d(this);
    }

    @Override
    public final void Q(View view, Bundle savedInstanceState) {
        b0();
        g.j_2 activity = p();
        this.activity = activity;
        b0();
        // The list must be a DragNDropListView, or this cast throws.
        DragNDropListView listView = (DragNDropListView) this.m0;
        listView.setDropListener(this);

        // No load starts while the database is closed, so f is not reached from here and adapter
        // stays null.
        if (database.isOpen())
            g3.a_2.l(this).q(this);
    }

    @Override
    public final void b() {
        // release the cursor held by the adapter
        final h adapterOld = adapter;
        if (adapterOld != null)
            adapterOld.g(null);

        d0(adapter);
    }

    @Override
    public final void e(Menu menu, MenuInflater inflater) {
    }

    @Override
    public final void f(Object data) {

        final Cursor cursor = (Cursor) data;

        if (adapter == null) {
            // start a new one
            adapter = new ListCursorAdapter(activity,
                    null, 2131492895,
                    cursor, new String[]{"id", "name"},
                    new int[]{2131296331, 2131296332});
        }
		else {

			// A closed cursor is never handed to the adapter, so the previous data stays shown.
			if (!cursor.isClosed())
				// just update existing cursor
				adapter.g(cursor);
		}

        d0(adapter);
    }

    @Override
    public void onPositionChanged(int oldPos, int newPos) {
        database.moveItem( oldPos, newPos, "categories");
        // The list is re-read sorted by sortorder so it matches the order stored by moveItem.
        Cursor cursorCategories = database.query("categories", "sortorder");
        adapter.g(cursorCategories);
    }

    @Override
    public final DataLoader j() {
        // UnitsFragment passes 4 to the same loader class.
        return new CategoryCursorLoader(p(), database, 3);
    }

    @Override
    public final boolean l(MenuItem item) {

        final boolean handled = dialogs.onOptionsItemSelected(activity, item);

        // The shared dialogs get the item first. Home finishes the host activity and returns
        // false. Anything else goes to the activity.
        if (!handled) {
			if (item.getItemId() == android.R.id.home) {
                T().finish();
                return handled;
            }
			else {
                return activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
            }
        }
        return handled;
    }

    @i
    public void onRefreshView(ReloadAction act) {
        // runOnUiThread runs the task at once when already on the UI thread, and otherwise posts
        // it.
        activity.runOnUiThread(new ClickRunnable(18, this));
    }
}
