/*
 * Shows the categories table as a drag-and-drop list filled by a cursor loader, and writes
 * reorders back to the database. onViewCreated attaches the drop listener and starts loader 0 only
 * when the database is open. onLoadFinished builds a ListCursorAdapter from the first cursor and
 * swaps cursors after that, while onLoaderReset detaches the cursor. A drop reaches
 * onPositionChanged, which swaps the sort order and requeries directly rather than through the
 * loader. Between onStart and onStop the fragment is the activity's menu provider and an event-bus
 * subscriber whose ReloadAction handler posts a ClickRunnable to the UI thread.
 */
package app.shopper;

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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.ListFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import com.brivelio.widgets.DragNDropListView;

import app.categories.CategoryCursorLoader;
import app.categories.ListCursorAdapter;

import app.dialog.ReloadAction;
import app.dialog.ShoppingDialogs;

import app.db.DatabaseAccess;

import app.popup.OnPositionListener;

import ui.ClickRunnable;

public class CategoriesFragment extends ListFragment implements MenuProvider, LoaderManager.LoaderCallbacks<Cursor>, OnPositionListener {

    public AppCompatActivity activity;
    public Bus eventBus;

    public ListCursorAdapter adapter;

    public DatabaseAccess database;

    public ShoppingDialogs dialogs;

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, and its root must be a LinearLayout or the cast
        // below fails; ListFragment looks up the android.R.id.empty and android.R.id.list children
        // it holds.
        View view = inflater.inflate(2131492894, null, false);
        // check that the required child views are present
        int missingId = android.R.id.empty;
        if (view.findViewById(android.R.id.empty) != null) {
            // missingId is moved forward before each lookup, so the exception names the first
            // absent view: with empty present but list absent, it reports list.
            missingId = android.R.id.list;
            if (view.findViewById(android.R.id.list) != null) {
                return (LinearLayout) view;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onStart() {
        // activity was set in onViewCreated, which runs before onStart, so it is non-null here;
        // registering only while started limits ReloadAction delivery to that window.
        eventBus.register(this);
        activity.addMenuProvider(this);
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // onStop calls the same two objects as onStart, in the reverse order.
        activity.removeMenuProvider(this);
        eventBus.unregister(this);
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept in a field because onStart, adapter creation and menu handling all use it.
        this.activity = (AppCompatActivity) getActivity();
        // getListView returns the android.R.id.list view, so that view in the layout must be a
        // DragNDropListView for this cast to hold.
        DragNDropListView listView = (DragNDropListView) getListView();
        listView.setDropListener(this);

        // No load starts while the database is closed, so onLoadFinished is not reached from here
        // and adapter stays null.
        if (database.isOpen())
            LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public final void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // release the cursor held by the adapter
        if (adapter != null)
            adapter.changeCursor(null);

        setListAdapter(adapter);
    }

    @Override
    public final void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
    }

    @Override
    public final void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {

        // Only the first cursor creates the adapter, binding columns id and name to two views of
        // the row layout; later cursors reuse it.
        if (adapter == null) {
            // start a new one
            adapter = new ListCursorAdapter(activity,
                    null, 2131492895,
                    cursor, new String[]{"id", "name"},
                    new int[]{2131296331, 2131296332});
        }
		else {

			// A closed cursor is ignored and the adapter keeps the cursor it already had;
			// changeCursor closes the old cursor it replaces.
			if (!cursor.isClosed())
				// just update existing cursor
				adapter.changeCursor(cursor);
		}

        setListAdapter(adapter);
    }

    @Override
    public void onPositionChanged(int oldPos, int newPos) {
        // The cursor from queryOrdered replaces the adapter's cursor at once, so the new order
        // shows without waiting for the loader.
        database.swapSortOrder( oldPos, newPos, "categories");
        Cursor cursorCategories = database.queryOrdered("categories", "sortorder");
        adapter.changeCursor(cursorCategories);
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CategoryCursorLoader(getActivity(), database, 3);
    }

    @Override
    public final boolean onMenuItemSelected(@NonNull MenuItem item) {

        // The shared dialogs get the first chance at every item; a true result is returned
        // unchanged.
        final boolean handled = dialogs.onOptionsItemSelected(activity, item);

        if (!handled) {
			if (item.getItemId() == android.R.id.home) {
                requireActivity().finish();
                // handled is false here, so finishing the activity on home still reports the item
                // as not consumed.
                return handled;
            }
			else {
                return activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
            }
        }
        return handled;
    }

    @Subscribe
    public void onRefreshView(ReloadAction action) {
        // Otto delivers events on the posting thread, so the work is moved to the UI thread before
        // it touches views.
        activity.runOnUiThread(new ClickRunnable(18, this));
    }
}
