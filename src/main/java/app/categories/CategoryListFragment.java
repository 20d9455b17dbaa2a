/*
 * Shows the category list in a ListView fed by a kind-0 CategoryCursorLoader, and lets the user
 * open, add and act on categories. onCreateView inflates the view and starts loader 0 only when
 * the database is open. onResume registers on the bus and calls onRefreshView, which posts a
 * DeferredAction that drops the adapter and restarts the loader, so each resume rebuilds the list.
 * onLoadFinished builds the adapter and its quick-action popup when none exists, and otherwise
 * swaps the cursor while keeping the scroll position. The menu provider and bus registration exist
 * only between onResume and onPause.
 */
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

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.WindowManager;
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

public class CategoryListFragment extends Fragment implements MenuProvider, AdapterView.OnItemClickListener, LoaderManager.LoaderCallbacks<Cursor> {
    @Inject public Bus eventBus;
    @Inject public DatabaseAccess database;
    @Inject public ShoppingDialogs dialogs;
    @Inject public WearableSyncManager wearableSync;
    /**
     * Holds the root layout and its list, and is valid only between onCreateView and
     * onDestroyView.
     */
    public CategoryListBinding binding;
    /**
     * The hosting activity, cast in onCreateView. It serves as the context for loaders, dialogs,
     * menus and intents, and is null after onDestroyView.
     */
    public AppCompatActivity host;
    /**
     * Null until a load finishes, and set back to null by DeferredAction kind 0. A null adapter
     * makes the next onLoadFinished build a fresh adapter and popup instead of swapping the
     * cursor.
     */
    public ListCursorAdapter adapter;

    @Override
    public final void onAttach(Context context) {
        // Injection runs before super.onAttach, so the bus, database, dialogs and wearable sync
        // fields are filled before any later lifecycle method reads them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View root = layoutInflater.inflate(2131492896, viewGroup, false);
        int i = 2131296554;
        // If the list view is absent, the method throws with that id's resource name; i is kept
        // only so the message can name it.
        ListView list = (ListView) root.findViewById(2131296554);
        if (list != null) {
            this.binding = new CategoryListBinding((ConstraintLayout) root, 29, list);
            AppCompatActivity hostActivity = (AppCompatActivity) requireActivity();
            this.host = hostActivity;
            // Unhandled key presses in the activity start a local search, which pairs with the
            // search view set up in onCreateMenu.
            hostActivity.setDefaultKeyMode(Activity.DEFAULT_KEYS_SEARCH_LOCAL);
            // With a closed database no loader starts here. onResume still reaches
            // reloadCategories, and restartLoader also creates a loader that does not yet exist.
            if (this.database.isOpen()) {
                LoaderManager.getInstance(this).initLoader(0, null, this);
            }
            return this.binding.root;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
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
        // The bus registration and the menu provider are removed here and added again in onResume,
        // so ReloadAction events and menu callbacks reach the fragment only while it is resumed.
        this.eventBus.unregister(this);
        this.host.removeMenuProvider(this);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.host.addMenuProvider(this);
        this.eventBus.register(this);
        // Calling the subscriber directly forces a reload on every resume, not only when a
        // ReloadAction is posted.
        onRefreshView(null);
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {
        // The loader's cursor is being released, so the adapter is emptied first. The list gets
        // the adapter again only while the view still exists.
        CursorAdapterBase cursorAdapterBase = this.adapter;
        if (cursorAdapterBase != null) {
            cursorAdapterBase.swapCursor(null);
        }
        CategoryListBinding categoryListBinding = this.binding;
        if (categoryListBinding != null) {
            ListView listView = categoryListBinding.list;
            listView.setAdapter(this.adapter);
        }
    }

    @Subscribe
    public void onRefreshView(ReloadAction action) {
        // runOnUiThread runs the action at once when already on the UI thread and posts it
        // otherwise. DeferredAction kind 0 clears the adapter and then restarts loader 0.
        this.host.runOnUiThread(new DeferredAction(this, 0));
    }

    public final void reloadCategories() {
        // Discards any running load of loader 0 and starts a new CategoryCursorLoader, whose
        // cursor arrives in onLoadFinished.
        LoaderManager.getInstance(this).restartLoader(0, null, this);
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(2131623936, menu);
        MenuCompat.setGroupDividerEnabled(menu, true);
        // The getClass call makes a null dialogs field fail here, because setupSearchView is
        // static and would not touch the instance.
        this.dialogs.getClass();
        ShoppingDialogs.setupSearchView(this.host, menu);
    }

    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        ListView listView = this.binding.list;
        int pos = 0;
        // The first visible child's top offset is read before the adapter changes, so the same
        // pixel position can be restored. With no children, top stays 0.
        View view = listView.getChildAt(0);
        int top = 0;
        if (view != null) {
            top = view.getTop();
        }
        // On the first load the popup gets four actions with ids 0, 3, 4 and 5, and its clicks go
        // through an ActionDispatcher of kind 16 back to this fragment.
        if (this.adapter == null) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            QuickActionPopup popup = new QuickActionPopup(activity);
            String openLabel = getString(2131886427);
            Resources resources = getResources();
            Drawable openIcon = resources.getDrawable(2131231020, null);
            popup.addItem(new ActionItem(0, openLabel, openIcon));

            String renameLabel = getString(2131886505);
            Drawable renameIcon = getResources().getDrawable(2131689483, null);
            popup.addItem(new ActionItem(3, renameLabel, renameIcon));

            String deleteLabel = getString(2131886222);
            Drawable deleteIcon = getResources().getDrawable(2131689479, null);
            popup.addItem(new ActionItem(4, deleteLabel, deleteIcon));

            String deleteItemsLabel = getString(2131886220);
            Drawable deleteItemsIcon = getResources().getDrawable(2131689480, null);
            popup.addItem(new ActionItem(5, deleteItemsLabel, deleteItemsIcon));
            popup.actionListener = new ActionDispatcher(16, this);

            // The id and name columns of each row are bound, in that order, to the two view ids in
            // the row layout.
            String[] from = {"id", "name"};
            int[] to = {2131296510, 2131296635};
            adapter = new ListCursorAdapter(this.host, popup, 2131492897, cursor, from, to);
        } else {
            // Later loads keep the first visible position, but a closed cursor is not swapped in
            // and pos stays 0. When a new adapter is built, pos also stays 0, so the list returns
            // to the top row.
            if (!cursor.isClosed()) {
                pos = listView.getFirstVisiblePosition();
                adapter.swapCursor(cursor);
            }
        }
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        // For example, if row 12 is first visible with its view 8px above the list top, pos is 12
        // and top is -8, so setSelectionFromTop(12, -8) puts the list back where it was.
        listView.setSelectionFromTop(pos, top);
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
        MenuItem item = menu.findItem(2131296598);
        if (item != null) {
            // The item is shown only while the wearable sync reports a connection, and that state
            // is read each time the menu is prepared.
            item.setVisible(this.wearableSync.connected);
        }
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Every id and args value yields the same kind-0 loader, which reads categories ordered by
        // name.
        return new CategoryCursorLoader(this.host, this.database, 0);
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        // ShoppingDialogs handles shared menu items first. Only when it declines and the item
        // matches this id does the method build the new-category dialog.
        boolean onOptionsItemSelected = this.dialogs.onOptionsItemSelected(this.host, menuItem);
        if (!onOptionsItemSelected && menuItem.getItemId() == 2131296588) {
            View root = ((LayoutInflater) this.host.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2131492898, null, false);
            RelativeLayout relativeLayout = (RelativeLayout) root;
            int i = 2131296379;
            EditText editText = (EditText) root.findViewById(2131296379);
            if (editText != null) {
                i = 2131296380;
                TextView nameHint = (TextView) root.findViewById(2131296380);
                if (nameHint != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.host).setView(relativeLayout);
                    // The positive button runs DialogClickListener kind 0, which inserts a
                    // category named from editText. The negative button's DismissClickListener
                    // kind 0 does nothing, and the dialog closes itself.
                    builder.setTitle(getString(2131886154)).setCancelable(true).setPositiveButton(getString(2131886425), new DialogClickListener(this, 0, editText)).setNegativeButton(getString(2131886147), new DismissClickListener(0));
                    AlertDialog dialog = builder.create();
                    Window window = dialog.getWindow();
                    Objects.requireNonNull(window);
                    // The soft keyboard is requested with the window, and FocusOnShowListener
                    // moves focus into the field once the dialog is shown.
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    dialog.setOnShowListener(new FocusOnShowListener(editText, 0));
                    dialog.show();
                    // The positive button can be fetched only after show(), so the text watcher,
                    // which is given this button, is attached afterwards.
                    Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    editText.addTextChangedListener(new NonEmptyTextWatcher(editText, button));
                    return true;
                }
            }
            // Reached when either view is missing from the dialog layout; i names whichever id
            // failed.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
        }
        return onOptionsItemSelected;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The item is cast to Cursor and read at its current row. Its name and id are passed as
        // string extras to the category items activity.
        Cursor cursor = (Cursor) adapterView.getItemAtPosition(position);
        Intent intent = new Intent().setClass(this.host, CategoryItemsListActivity.class);
        intent.putExtra("CATEGORY_NAME", cursor.getString(cursor.getColumnIndex("name")));
        intent.putExtra("CATEGORY_ID", cursor.getString(cursor.getColumnIndex("id")));
        startActivity(intent);
    }
}
