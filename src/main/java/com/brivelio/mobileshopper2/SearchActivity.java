/*
 * Shows search results for the list named by the launching intent in a list fragment that the
 * activity hosts as its whole content. The activity injects three dependencies and hands them to
 * the fragment. It uses the constructor for a new fragment and assigns fields for one the
 * framework restored. The fragment reads the query and an optional database name from the intent
 * and loads that database. It then starts loader 0, whose background search cursor becomes a row
 * adapter chosen by the list's view type. A refresh event forces that loader to run the same
 * search again.
 */
package com.brivelio.mobileshopper2;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.ListFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.brivelio.mobileshopper2.categoryitems.CategoryItemsAdapter;
import com.brivelio.mobileshopper2.data.DatabaseHelper;
import com.brivelio.mobileshopper2.misc.AbstractCursorLoader;
import com.brivelio.mobileshopper2.misc.ItemActionHandler;
import com.brivelio.mobileshopper2.misc.RefreshEvent;
import com.brivelio.widgets.ItemSelectionHandler;

import javax.inject.Inject;

/**
 * Hosts SearchFragment directly in android.R.id.content, so it has no layout of its own.
 */
public class SearchActivity extends BaseActivity {
    @Inject c.d.a.b_2 eventBus;
    @Inject DatabaseHelper database;
    @Inject ItemActionHandler utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        // The fragment is added only when none is attached, so a recreated activity keeps its
        // restored fragment instead of stacking a second one. The restored one gets the same
        // dependencies as a new one.
        SearchFragment restored = (SearchFragment) fm.findFragmentById(android.R.id.content);
        if (restored == null) {
            // Dependencies pass through the constructor here; the no-argument constructor below is
            // the one the framework uses when it recreates the fragment.
            SearchFragment frag = new SearchFragment(eventBus, database, utils);
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(android.R.id.content, frag);
            ft.commit();
        } else {
            restored.eventBus = eventBus;
            restored.database = database;
            restored.utils = utils;
        }
    }

    /**
     * Populated through the loader callbacks: onActivityCreated sets the query and starts loader
     * 0, onCreateLoader builds the loader from that query, and onLoadFinished wraps the cursor in
     * an adapter.
     */
    public static class SearchFragment extends ListFragment
            implements LoaderManager.LoaderCallbacks<Cursor> {
        /**
         * Captures the query when it is built, so forceLoad reruns the same search even if the
         * fragment's query field changes later.
         */
        private static class SearchCursorLoader extends AbstractCursorLoader {
            private final DatabaseHelper database;
            private final String query;

            SearchCursorLoader(Context context, DatabaseHelper database, String queryStr) {
                super(context);
                this.database = database;
                query = queryStr;
            }

            @Override
            public Cursor loadInBackground() {
                // The result cursor goes to onLoadFinished, which adapts it for the list.
                return database.search(query);
            }
        }

        /**
         * These three are set either by the constructor or by SearchActivity.onCreate after a
         * restore; they must be in place before onStart.
         */
        private c.d.a.b_2 eventBus;
        private DatabaseHelper database;
        private ItemActionHandler utils;
        private Activity activity;
        private CategoryItemsAdapter adapter;
        private String query;
        /**
         * Built in onLoadFinished before the adapter is set, so it exists by the time the list has
         * rows to click.
         */
        private ItemSelectionHandler itemSelector;

        SearchFragment(c.d.a.b_2 eventBus,
                       DatabaseHelper database,
                       ItemActionHandler utils) {
            this.eventBus = eventBus;
            this.database = database;
            this.utils = utils;
        }

        /**
         * Leaves every dependency null; SearchActivity assigns them after a restore.
         */
        public SearchFragment() {
        }

        @Override
        public void onStop() {
            // Undoes the b(this) call from onStart, before the fragment itself stops.
            eventBus.c(this);
            super.onStop();
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            activity = getActivity();
            setHasOptionsMenu(false);
            getListView().setBackgroundResource(R.color.colorSecondary);

            Intent intent = activity.getIntent();
            // Stays empty for an intent that is neither a search nor a view action, and the
            // current database is kept.
            query = "";

            String databaseName = database.getDatabaseName();
            // A search action uses the currently selected database. A view action also names the
            // database to search through EXTRA_DATA_KEY.
            if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
                query = intent.getStringExtra(SearchManager.QUERY);
            } else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                query = intent.getStringExtra(SearchManager.QUERY);
                databaseName = intent.getStringExtra(SearchManager.EXTRA_DATA_KEY);
            }
            // When the database cannot be loaded, the activity is closed and the method returns
            // before the loader is started, so no search ever runs.
            try {
                database.load(databaseName);
            } catch (Exception e) {
                activity.finish();
                return;
            }

            // If loader 0 already exists, initLoader reuses it and onCreateLoader is not called
            // again.
            LoaderManager.getInstance(this).initLoader(0, null, this);
        }

        // Registered from start to stop, so a restored fragment has its dependencies by then.
        @Override
        public void onStart() {
            super.onStart();
            eventBus.b(this);
        }

        @c.d.a.h
        public void onRefreshView(RefreshEvent event) {
            // Null when loader 0 was never started, for example after the database load failed;
            // the event is then ignored.
            Loader loader = LoaderManager.getInstance(this).getLoader(0);
            if (loader != null) {
                loader.forceLoad();
            }
        }

        @Override
        public void onListItemClick(ListView listView, View view, int index, long idx) {
            itemSelector.onItemClick(view, index, idx);
        }

        @Override
        public Loader<Cursor> onCreateLoader(int index, Bundle args) {
            // Uses the query set in onActivityCreated, which runs before initLoader.
            return new SearchCursorLoader(getActivity(), database, query);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // A new selector is made on every load result and handed to the new adapter.
            itemSelector = utils.createItemSelector(activity, this, this);
            // View type 0 gives shopping rows: name, info and a needed checkbox. Any other type
            // gives inventory rows: name, stocked quantity shown in the info view, and stocked
            // units on the subtract control. Columns map to views by index, e.g. "needed" goes to
            // R.id.checkbox.
            if (database.getViewType(activity) == 0) {
                adapter = new CategoryItemsAdapter(getListView(),
                        itemSelector,
                        R.layout.itemsrow,
                        data,
                        new String[] {BaseColumns._ID, "name", "info", "needed"},
                        new int[] {R.id.qab_target, R.id.name, R.id.info, R.id.checkbox});
            } else {
                adapter = new CategoryItemsAdapter(getListView(),
                        itemSelector,
                        R.layout.itemsrowinventory,
                        data,
                        new String[] {BaseColumns._ID, "name", "quantity_stocked", "units_stocked"},
                        new int[] {R.id.qab_target, R.id.name, R.id.info, R.id.subtract});
            }

            setListAdapter(adapter);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            if (adapter != null) {
                adapter.c(null);
            }
            // Before the first load, adapter is still null, so the list is left with no adapter.
            setListAdapter(adapter);
        }
    }
}
