/*
 * Lists search results for the query carried by the hosting activity's intent. onViewCreated picks
 * a list database file, opens it if needed and starts loader 0. onCreateLoader builds a
 * RecipeCursorLoader over that database and query, and onLoadFinished wraps the cursor in a
 * ListCursorAdapter whose columns depend on the list mode. Tapping a row shows the popup, and
 * ReloadAction events from the bus, received only between onStart and onStop, make loader 0
 * reload.
 */
package app.search;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.ListFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import app.categories.ListCursorAdapter;
import app.db.DatabaseAccess;
import app.dialog.ReloadAction;
import app.dialog.ShoppingDialogs;
import app.popup.QuickActionPopup;
import app.recipe.ui.RecipeCursorLoader;
import app.shopper.PreferenceStore;

public class SearchListFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    public AppCompatActivity activity;

    public String query;

    public ListCursorAdapter cursorAdapter;
    public QuickActionPopup popup;
    public DatabaseAccess database;
    public Bus eventBus;
    public ShoppingDialogs shoppingDialogs;
    public PreferenceStore preferenceStore;

    @Override
    public final void onStart() {
        // eventBus has to be set before the fragment starts; the bus calls onRefreshView only
        // while this fragment is registered.
        eventBus.register(this);
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
        eventBus.unregister(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        activity = (AppCompatActivity) requireActivity();

        view.setFitsSystemWindows( true);

        ListView listView = getListView();
        listView.setBackgroundResource(2131099700);

        Intent intent = activity.getIntent();
        // Logs a description of the launching intent under the SEARCH tag.
        String desc = shoppingDialogs.describeIntent("SAF", intent);
        Log.d("SEARCH", desc);

        // query is null when the intent has no such extra; it is passed on to the loader as is.
        query = intent.getStringExtra("query");

        // ACTION_VIEW (a chosen suggestion) names its list in EXTRA_DATA_KEY; otherwise the open
        // list is searched, or the saved preference when none is open.
        String filename = database.getDatabaseFileName();
        String action = intent.getAction();

        if (Intent.ACTION_VIEW.equals(action))
            filename = intent.getStringExtra(SearchManager.EXTRA_DATA_KEY);
        else if (filename == null)
            filename = preferenceStore.getDatabaseFileName("shopping_Groceries.db");

        // A file that does not exist is ignored and any database already open stays in use, and
        // the open file is not reopened. Example: ACTION_VIEW naming b.db while a.db is open
        // switches to b.db.
        if (filename != null && database.exists(filename)) {
            if (!filename.equals(database.getDatabaseFileName())) {
                try {
                    database.open(filename);
                } catch (Exception e) {
                    activity.finish();
                }
            }
        }

        // Without an open database no loader is started, so the list gets no adapter and reload
        // events find no loader.
        if (database.isOpen()) {
            // initLoader reuses an existing loader with id 0 and its data, calling onCreateLoader
            // only when there is none; the id must match the one in onRefreshView.
            LoaderManager.getInstance(this).initLoader(0, null, this);
        }
    }

    @Override
    public final void onLoaderReset(@NonNull Loader<Cursor> loader) {

        if (cursorAdapter != null) {
            // The loader is about to release this cursor, so the adapter drops its reference to it
            // first.
            cursorAdapter.changeCursor(null);
        }

        setListAdapter(cursorAdapter);
    }

    @Override
    public final void onListItemClick(ListView list, View view, int position, long id) {
        // popup is assigned only in onLoadFinished, so it is null until a load has finished.
        popup.show(view, position, id);
    }

    @Override
    public final void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {

        // Each finished load builds a fresh popup and adapter, replacing the previous ones.
        popup = shoppingDialogs.createOverflowMenu(activity, this, this);
        // List mode 0 shows name, info and needed; any other mode shows stocked quantity and
        // units. Each column name is bound to the view id at the same index, four pairs each.
        if (database.getListMode(activity) == 0) {
            cursorAdapter = new ListCursorAdapter(getListView(), popup,
                    2131492931,
                    data,
                    new String[]{"_id", "name", "info", "needed"},
                    new int[]{2131296706, 2131296635, 2131296521, 2131296391});
        } else {
            cursorAdapter = new ListCursorAdapter(getListView(), popup,
                    2131492932,
                    data,
                    new String[]{"_id", "name", "quantity_stocked", "units_stocked"},
                    new int[]{2131296706, 2131296635, 2131296521, 2131296799});
        }

        setListAdapter(cursorAdapter);
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new RecipeCursorLoader(getContext(), database,
                query, 2);
    }

    @Subscribe
    public void onRefreshView(ReloadAction action) {
        // Reloading from inside loader creation is refused (getLoader throws).
        Loader<Cursor> loader = LoaderManager.getInstance(this).getLoader(0);
        if (loader != null) {
            // A started loader reloads at once; an unstarted one reloads when it starts. With no
            // loader there is nothing to reload.
            loader.onContentChanged();
        }
    }
}
