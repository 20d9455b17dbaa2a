/*
 * Shows the items of one category in a list, in one of two layouts chosen by the database's list
 * mode. Mode 0 binds the quantity and needed columns, and any other mode binds stocked quantity
 * and stock units. A CategoryCursorLoader supplies the cursor, and onLoadFinished either builds a
 * new adapter with a search filter or swaps the cursor into the existing one, keeping the scroll
 * position. While resumed, the fragment is registered on the event bus and as menu provider.
 * Reload events and onResume restart the loader on the UI thread, and text typed in the search
 * field filters the adapter.
 */
package app.categoryitems;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivelio.common.data.CategoryId;
import com.brivelio.mobileshopper2.categoryitems.CategoryItemsListActivity;

import androidx.core.view.MenuCompat;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.ListFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.categories.ListCursorAdapter;
import app.db.DatabaseAccess;
import app.dialog.ReloadAction;
import app.dialog.ShoppingDialogs;
import app.dialog.WearSyncEvent;
import app.popup.QuickActionPopup;

import app.base.CursorAdapterBase;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import fragments.CategoryItemsBinding;

public class CategoryItemsFragment extends ListFragment implements MenuProvider, LoaderManager.LoaderCallbacks<Cursor> {
    public Bus bus;
    public CategoryId category;
    public String categoryName;
    public CategoryItemsBinding binding;
    public ListCursorAdapter adapter;
    public EditText searchField;
    public DatabaseAccess database;
    public ShoppingDialogs dialogs;
    public CategoryItemsListActivity listActivity;
    /**
     * Set to the same activity as listActivity in onViewCreated.
     */
    public CategoryItemsListActivity activityRef;
    public QuickActionPopup popup;
    /**
     * Kind 0 makes afterTextChanged filter this fragment's adapter with the search text.
     */
    public final TextChangeListener searchWatcher = new TextChangeListener(this, 0);

    @Override
    public final void onDestroy() {
        CursorAdapterBase adapter = this.adapter;
        if (adapter != null) {
            // changeCursor(null) makes the CursorAdapter close its current cursor.
            adapter.changeCursor(null);
        }
        setListAdapter(this.adapter);
        super.onDestroy();
    }

    @Override
    public final void onListItemClick(ListView listView, View view, int position, long id) {
        // Mode 0 opens the category dialog and any other mode opens the item dialog. The item at a
        // position of a cursor adapter is its cursor moved to that row.
        if (this.database.getListMode(this.listActivity) == 0) {
            ShoppingDialogs dialogs = this.dialogs;
            CategoryItemsListActivity listActivity = this.listActivity;
            Object itemAtPosition = getListView().getItemAtPosition(position);
            dialogs.showCategoryDialog(listActivity, this, this, null, (Cursor) itemAtPosition);
            return;
        }
        CategoryItemsListActivity listActivity = this.listActivity;
        ShoppingDialogs dialogs = listActivity.dialogs;
        Object itemAtPosition = getListView().getItemAtPosition(position);
        dialogs.showItemDialog(listActivity, this, this, null, (Cursor) itemAtPosition);
    }

    @Override
    public final void onDestroyView() {
        // Clearing adapter here makes the next onLoadFinished build a new adapter for the new
        // view.
        this.searchField.removeTextChangedListener(this.searchWatcher);
        this.adapter = null;
        super.onDestroyView();
    }

    @Subscribe
    public void onRefreshView(ReloadAction action) {
        // Otto delivers events on the posting thread, so the work is moved to the UI thread. Kind
        // 1 clears the adapter and restarts the loader.
        this.listActivity.runOnUiThread(new DeferredAction(this, 1));
    }

    @Subscribe
    public void onResponseToWearableFailed(WearSyncEvent event) {
        // Kind 0 shows a confirmation dialog with fixed texts.
        requireActivity().runOnUiThread(new DeferredAction(this, 0));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CategoryItemsListActivity list = (CategoryItemsListActivity) requireActivity();
        this.listActivity = list;
        this.activityRef = list;
        // The adapter is built here with no cursor, and the loader's result fills it in
        // onLoadFinished. The from and to arrays pair column names with view ids position by
        // position.
        if (this.database.getListMode(list) == 0) {
            ListView listView = getListView();
            String[] from = {"_id", "name", "info", "quantity", "needed"};
            int[] to = {2131296706, 2131296635, 2131296521, 2131296776, 2131296391};
            this.adapter = new ListCursorAdapter(listView, this.popup, 2131492931, null, from, to);
        } else {
            ListView listView = getListView();
            String[] from = {"_id", "name", "info", "quantity_stocked", "units_stocked"};
            int[] to = {2131296706, 2131296635, 2131296521, 2131296776, 2131296799};
            this.adapter = new ListCursorAdapter(listView, this.popup, 2131492932, null, from, to);
        }
        // The loader is only started while the database is open; onResume restarts it in any case.
        if (this.database.isOpen()) {
            LoaderManager.getInstance(this).initLoader(0, null, this);
        }
        EditText itemSearch = this.binding.itemSearch;
        this.searchField = itemSearch;
        itemSearch.requestFocus();
        itemSearch.addTextChangedListener(this.searchWatcher);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // viewId always holds the id being looked up, so when a required view is absent the
        // exception names it. For example, a missing list gives android.R.id.list.
        View rootView = inflater.inflate(2131492930, container, false);
        int viewId = android.R.id.empty;
        TextView emptyPlaceHolder = (TextView) rootView.findViewById(android.R.id.empty);
        if (emptyPlaceHolder != null) {
            viewId = 2131296479;
            EditText searchField = (EditText) rootView.findViewById(2131296479);
            if (searchField != null) {
                viewId = android.R.id.list;
                ListView list = (ListView) rootView.findViewById(android.R.id.list);
                if (list != null) {
                    binding = new CategoryItemsBinding((LinearLayout) rootView, searchField);
                    return rootView;
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        ShoppingDialogs dialogs = this.dialogs;
        CategoryItemsListActivity listActivity = this.listActivity;
        // Shared options are tried first, and only unhandled items reach the add and home cases.
        boolean onOptionsItemSelected = dialogs.onOptionsItemSelected(listActivity, item);
        if (!onOptionsItemSelected) {
            int itemId = item.getItemId();
            if (itemId == 2131296588) {
                if (this.database.getListMode(this.activityRef) == 0) {
                    // Adding from the menu passes categoryName and no cursor, while a row click
                    // passes the row cursor and no name.
                    this.dialogs.showCategoryDialog(this.listActivity, this, this, this.categoryName, null);
                } else {
                    this.dialogs.showItemDialog(this.listActivity, this, this, this.categoryName, null);
                }
                onOptionsItemSelected = true;
            } else if (itemId == android.R.id.home) {
                requireActivity().finish();
            }
        }
        return onOptionsItemSelected;
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(2131623937, menu);
        MenuCompat.setGroupDividerEnabled(menu, true);
        ShoppingDialogs.setupSearchView(this.listActivity, menu);
    }

    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        ListCursorAdapter adapter;
        // The first visible position and its top offset are saved before the adapter changes and
        // restored at the end, so reloads keep the scroll position.
        ListView listView = getListView();
        View view = listView.getChildAt(0);
        int viewPos = view != null ? view.getTop() : 0;
        int listPos = listView.getFirstVisiblePosition();
        // The overflow popup is recreated on every load, before any adapter that needs it is
        // built.
        this.popup = this.dialogs.createOverflowMenu(this.listActivity, this, this);
        // adapter is null on the first load, after onDestroyView, and after a reload. A fresh
        // adapter gets the cursor, the name filter and any search text already typed.
        if (this.adapter == null) {
            if (this.database.getListMode(this.activityRef) == 0) {
                String[] from = {"_id", "name", "info", "quantity", "needed"};
                int[] to = {2131296706, 2131296635, 2131296521, 2131296776, 2131296391};
                ListCursorAdapter created = new ListCursorAdapter(getListView(), this.popup, 2131492931, cursor, from, to);
                this.adapter = created;
            } else {
                String[] from = {"_id", "name", "info", "quantity_stocked", "units_stocked"};
                int[] to = {2131296706, 2131296635, 2131296521, 2131296776, 2131296799};
                ListCursorAdapter created = new ListCursorAdapter(getListView(), this.popup, 2131492932, cursor, from, to);
                this.adapter = created;
            }
            this.adapter.setFilterQueryProvider(new ItemsQueryProvider(this));
            Editable text = this.searchField.getText();
            if (text != null && !text.toString().isEmpty()) {
                this.searchWatcher.afterTextChanged(text);
            }
        } else if (!cursor.isClosed()) {
            adapter = this.adapter;
            adapter.changeCursor(cursor);
        }
        adapter = this.adapter;
        setListAdapter(adapter);
        listView.setSelectionFromTop(listPos, viewPos);
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The loader receives the category and name that are current when it is created;
        // restartLoader creates a new one.
        return new CategoryCursorLoader(this.requireActivity(), this.database, this.categoryName, this.category);
    }

    @Override
    public final void onPause() {
        // Bus and menu registration last only from onResume to onPause.
        this.bus.unregister(this);
        this.listActivity.removeMenuProvider(this);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.listActivity.addMenuProvider(this);
        this.bus.register(this);
        // Passing null triggers the same reload as a bus event, so each resume reloads the list.
        onRefreshView(null);
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {
    }
}
