package app.categories;

import app.dispatch.ActionItem;

import androidx.fragment.app.Fragment;

import app.base.CursorAdapterBase;

import androidx.appcompat.app.AppCompatActivity;

import app.db.DatabaseAccess;

import app.dispatch.ActionDispatcher;

import com.squareup.otto.Bus;

import com.squareup.otto.Subscribe;

import app.dialog.ShoppingDialogs;

import androidx.loader.content.Loader;

import app.dialog.NonEmptyTextWatcher;

import app.dialog.ReloadAction;

import androidx.core.view.MenuProvider;

import androidx.core.view.MenuCompat;

import androidx.loader.app.LoaderManager;

import app.popup.QuickActionPopup;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brivelio.mobileshopper2.categoryitems.CategoryItemsListActivity;
import com.brivelio.mobileshopper2.wearable.WearableSyncManager;

import java.util.Objects;

/**
 * Lists categories, lets the user add one, and opens a category's items on tap. The cursor arrives
 * through the loader callbacks.
 */
public class CategoryListFragment extends Fragment implements MenuProvider, AdapterView.OnItemClickListener, LoaderManager.LoaderCallbacks {
    @Inject public Bus eventBus;
    @Inject public DatabaseAccess database;
    @Inject public ShoppingDialogs alerts;
    @Inject public WearableSyncManager wearableSync;
    public CategoryListBinding binding;
    public AppCompatActivity host;
    public ListCursorAdapter adapter;

    @Override
    public final void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // A missing list view fails at once with its resource name rather than leaving a null
        // binding.
        View inflate = layoutInflater.inflate(2131492896, viewGroup, false);
        int i = 2131296554;
        ListView view = (ListView) inflate.findViewById(2131296554);
        if (view != null) {
            this.binding = new CategoryListBinding((ConstraintLayout) inflate, 29, view);
            AppCompatActivity hostActivity = (AppCompatActivity) requireActivity();
            this.host = hostActivity;
            hostActivity.setDefaultKeyMode(3);
            // Loading is registered only while the database is open.
            if (this.database.isOpen()) {
                LoaderManager.getInstance(this).initLoader(0, null, this);
            }
            return (ConstraintLayout) this.binding.root;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        // Binding and host are dropped with the view, which is why onLoaderReset checks binding
        // before use.
        super.onDestroyView();
        this.binding = null;
        this.host = null;
        if (this.adapter != null) {
            this.adapter = null;
        }
    }

    @Override
    public final void onPause() {
        // Teardown mirrors onResume: first the bus, then the menu callbacks.
        this.eventBus.unregister(this);
        this.host.removeMenuProvider(this);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.host.addMenuProvider(this);
        this.eventBus.register(this);
        // Every resume triggers a reload, even when no event was posted.
        onRefreshView(null);
    }

    @Override
    public final void onLoaderReset(Loader loader) {
        CursorAdapterBase cursorAdapterBase = this.adapter;
        if (cursorAdapterBase != null) {
            // The adapter is given no cursor, so it stops reading the old one before the list is
            // rebound.
            cursorAdapterBase.swapCursor(null);
        }
        CategoryListBinding categoryListBinding = this.binding;
        if (categoryListBinding != null) {
            ListView listView = (ListView) categoryListBinding.list;
            listView.setAdapter(this.adapter);
        }
    }

    @Subscribe
    public void onRefreshView(ReloadAction action) {
        // Runs DeferredAction kind 0 on the UI thread. That drops the adapter, so each refresh
        // builds a new one.
        this.host.runOnUiThread(new DeferredAction(this, 0));
    }

    public final void reloadCategories() {
        LoaderManager.getInstance(this).restartLoader(0, null, this);
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(2131623936, menu);
        MenuCompat.setGroupDividerEnabled(menu, true);
        ShoppingDialogs shoppingDialogs = this.alerts;
        AppCompatActivity hostActivity = this.host;
        shoppingDialogs.getClass();
        ShoppingDialogs.setupSearchView(hostActivity, menu);
    }

    @Override
    public final void onLoadFinished(Loader loader, Object obj) {
        Cursor cursor = (Cursor) obj;
        ListView listView = (ListView) this.binding.list;
        // Saves the first row's pixel offset for restoring the scroll. With a new adapter the
        // position index stays 0.
        int pos = 0;
        View view = listView.getChildAt(0);
        int top = 0;
        if (view != null) {
            top = view.getTop();
        }
        // The first load, or one after the adapter was dropped, builds the adapter with a
        // four-entry quick action popup handled by ActionDispatcher.
        if (this.adapter == null) {
            AppCompatActivity host2 = this.host;
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            QuickActionPopup popup = new QuickActionPopup(activity);
            String s = getString(2131886427);
            Resources resources = getResources();
            Drawable drawable = resources.getDrawable(2131231020, null);
            popup.addItem(new ActionItem(0, s, drawable));

            String s1 = getString(2131886505);
            Drawable drawable1 = getResources().getDrawable(2131689483, null);
            popup.addItem(new ActionItem(3, s1, drawable1));

            String s2 = getString(2131886222);
            Drawable drawable2 = getResources().getDrawable(2131689479, null);
            popup.addItem(new ActionItem(4, s2, drawable2));

            String s3 = getString(2131886220);
            Drawable drawable3 = getResources().getDrawable(2131689480, null);
            popup.addItem(new ActionItem(5, s3, drawable3));
            popup.actionListener = new ActionDispatcher(16, this);

            String[] ss = {"id", "name"};
            int[] is = {2131296510, 2131296635};
            adapter = new ListCursorAdapter(host2, popup, 2131492897, cursor, ss, is);
        } else {
            // A closed cursor is never swapped in; the old cursor stays and the index stays 0.
            if (!cursor.isClosed()) {
                pos = listView.getFirstVisiblePosition();
                adapter.swapCursor(cursor);
            }
        }
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        // Restored after setAdapter, because setting an adapter resets the scroll position.
        listView.setSelectionFromTop(pos, top);
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
        MenuItem item = menu.findItem(2131296598);
        if (item != null) {
            // This item is visible only while the wearable link reports connected.
            item.setVisible(this.wearableSync.connected);
        }
    }

    @Override
    public final Loader onCreateLoader(int id, Bundle args) {
        // Kind 0 sorts categories by name.
        return new CategoryCursorLoader(this.host, this.database, 0);
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        // The shared menu handler goes first; the add item is checked only when it declines.
        boolean onOptionsItemSelected = this.alerts.onOptionsItemSelected(this.host, menuItem);
        if (!onOptionsItemSelected && menuItem.getItemId() == 2131296588) {
            View viewInflate = ((LayoutInflater) this.host.getSystemService("layout_inflater")).inflate(2131492898, (ViewGroup) null, false);
            RelativeLayout relativeLayout = (RelativeLayout) viewInflate;
            int i = 2131296379;
            EditText editText = (EditText) viewInflate.findViewById(2131296379);
            if (editText != null) {
                i = 2131296380;
                TextView textView = (TextView) viewInflate.findViewById(2131296380);
                if (textView != null) {
                    AlertDialog.Builder view2 = new AlertDialog.Builder(this.host).setView(relativeLayout);
                    // Positive inserts the typed name through DialogClickListener kind 0. Negative
                    // adds nothing, since the dialog dismisses itself on any button.
                    view2.setTitle(getString(2131886154)).setCancelable(true).setPositiveButton(getString(2131886425), new DialogClickListener(this, 0, editText)).setNegativeButton(getString(2131886147), new DismissClickListener(0));
                    AlertDialog dialog = view2.create();
                    Window window = dialog.getWindow();
                    Objects.requireNonNull(window);
                    window.setSoftInputMode(4);
                    dialog.setOnShowListener(new FocusOnShowListener(editText, 0));
                    dialog.show();
                    // AlertDialog creates its buttons only on show, so the positive button is
                    // fetched afterwards and handed to the text watcher.
                    Button button = dialog.getButton(-1);
                    editText.addTextChangedListener(new NonEmptyTextWatcher(editText, button));
                    return true;
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
        }
        return onOptionsItemSelected;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // The item is the cursor moved to the tapped row; name and id are read by column name.
        Cursor cursor = (Cursor) adapterView.getItemAtPosition(i);
        Intent intent2 = new Intent().setClass(this.host, CategoryItemsListActivity.class);
        intent2.putExtra("CATEGORY_NAME", cursor.getString(cursor.getColumnIndex("name")));
        intent2.putExtra("CATEGORY_ID", cursor.getString(cursor.getColumnIndex("id")));
        startActivity(intent2);
    }
}
