package app.search;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import app.R;
import app.base.BaseListFragment;
import app.categories.ListCursorAdapter;
import app.db.DatabaseAccess;
import app.dialog.CursorLoader;
import app.dialog.ReloadAction;
import app.dialog.ShoppingDialogs;
import app.event.EventHub;
import app.event.OnEvent;
import app.io.XmlWriter;
import app.loader.LoaderEntry;
import app.loader.LoaderListener;
import app.loader.LoaderRegistry;
import app.popup.QuickActionPopup;
import app.recipe.ui.RecipeCursorLoader;
import app.shopper.PreferenceStore;
import app.ui.BaseActivity;
import app.worker.LoadTask;

/**
 * Shows items matching the "query" intent extra, loaded by a cursor loader into one of two row
 * layouts.
 */
public class SearchListFragment extends BaseListFragment implements LoaderListener {

    public BaseActivity activity;

    public String query;

    public ListCursorAdapter cursorAdapter;
    public QuickActionPopup itemListener;
    public DatabaseAccess repository;
    public EventHub presenter;
    public ShoppingDialogs intentHelper;
    public PreferenceStore defaultDbProvider;

    @Override
    public final void onStart() {
        // Events arrive only between onStart and onStop, so reloads never reach a stopped
        // fragment.
        presenter.register(this);
        called = true;
    }

    @Override
    public final void onStop() {
        called = true;
        presenter.unregister(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ensureList();
        activity = requireActivity();

        view.setFitsSystemWindows( true);

        ensureList();
        ListView listView = list;
        listView.setBackgroundResource(2131099700);

        Intent intent = activity.getIntent();
        String desc = intentHelper.describeIntent("SAF", intent);
        Log.d("SEARCH", desc);

        query = intent.getStringExtra("query");

        // The file name comes from the repository first, then from EXTRA_DATA_KEY for ACTION_VIEW,
        // otherwise from the saved preference.
        String filename = repository.getFileName();
        if (filename == null) {
            String action = intent.getAction();

            if (Intent.ACTION_VIEW.equals(action))
                filename = intent.getStringExtra(Intent.EXTRA_DATA_KEY);
            else
                filename = defaultDbProvider.readString("shopping_Groceries.db");
        }

        // A failed open finishes the activity; the loader below starts only if the repository
        // ended up open.
        if (filename != null && repository.isDatabaseFile(filename)) {
            if (!repository.isOpen()) {
                try {
                    repository.open(filename);
                } catch (Exception e) {
                    activity.finish();
                }
            }
        }

        if (repository.isOpen()) {
            XmlWriter.of(this).init(this);
        }
    }

    @Override
    public final void onDestroyView() {

        if (cursorAdapter != null) {
            cursorAdapter.changeCursor(null);
        }

        setListAdapter(cursorAdapter);
    }

    @Override
    public final void onListItemClick(ListView list, View view, int position, long id) {
        itemListener.onItemClick(view, position, id);
    }

    @Override
    public final void onLoadFinished(Object loader) {
        Cursor data = (Cursor) loader;

        // The popup is rebuilt on each load so the new adapter gets a current one.
        itemListener = intentHelper.createPopup(activity, this, this);
        // List type 0 shows the info and needed columns; any other type shows stocked quantity and
        // units. Columns pair with view ids by index.
        if (repository.getListType(activity) == 0) {
            ensureList();
            cursorAdapter = new ListCursorAdapter(list, itemListener,
                    2131492931,
                    data,
                    new String[]{"_id", "name", "info", "needed"},
                    new int[]{R.id.category_id, R.id.item_name, R.id.item_note, R.id.age});
        } else {
            ensureList();
            cursorAdapter = new ListCursorAdapter(list, itemListener,
                    2131492932,
                    data,
                    new String[]{"_id", "name", "quantity_stocked", "units_stocked"},
                    new int[]{R.id.category_id, R.id.item_name, R.id.item_note, R.id.item_unit});
        }

        setListAdapter(cursorAdapter);
    }

    @Override
    public final CursorLoader onCreateLoader() {
        return new RecipeCursorLoader(getContext(), repository,
                query, 2);
    }

    @OnEvent
    public void onRefreshView(ReloadAction action) {
        LoaderRegistry manager = (LoaderRegistry) XmlWriter.of(this).state;
        // Reloading from inside loader creation is refused.
        if (manager.creatingLoader) throw new IllegalStateException("Called while creating a loader");
        LoaderEntry info =  (LoaderEntry) manager.loaders.get(0);
        CursorLoader loader = info != null ? info.loader : null;
        if (loader != null) {
            // A started loader is abandoned and rerun with a fresh LoadTask; an unstarted one is
            // only marked abandoned. With no loader there is nothing to reload.
            if (loader.started) {
                loader.abandon();
                loader.loadTask = new LoadTask(loader);
                loader.executePending();
            }
            else
                loader.abandoned = true;
        }
    }
}
