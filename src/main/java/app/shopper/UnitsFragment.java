/*
 * Shows the units table in a drag-and-drop list filled by a cursor loader. It adds a popup of
 * actions for each row and a menu entry that opens a dialog to add a unit. Loader 0 starts in
 * onViewCreated when the database is open, and refreshUnits restarts it. onLoadFinished creates a
 * SimpleCursorAdapter from the first cursor, then swaps cursors while keeping the scroll offset. A
 * drop swaps the sort order in the database and reloads through the loader. Between onStart and
 * onStop the fragment is the activity's menu provider and an event-bus subscriber.
 */
package app.shopper;

import ui.ClickRunnable;
import app.ui.UnitDialogBinding;

import android.app.AlertDialog;
import android.content.Context;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuCompat;
import androidx.core.view.MenuProvider;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.fragment.app.ListFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import com.brivelio.widgets.DragNDropListView;

import app.dispatch.ActionItem;

import app.categories.CategoryCursorLoader;
import app.categories.DismissClickListener;
import app.categories.FocusOnShowListener;
import app.categories.ConfirmClickListener;

import app.db.DatabaseAccess;

import app.dialog.NonEmptyTextWatcher;
import app.dialog.ReloadAction;
import app.dialog.ShoppingDialogs;

import app.listeners.CallbackListener;


import app.popup.OnPositionListener;
import app.popup.QuickActionPopup;

public class UnitsFragment extends ListFragment implements MenuProvider, LoaderManager.LoaderCallbacks<Cursor>, OnPositionListener {

    public AppCompatActivity activity;
    public SimpleCursorAdapter cursorAdapter;

    public DatabaseAccess database;

    public Bus eventBus;

    public ShoppingDialogs dialogs;

    /**
     * Popup shown when a list item is clicked.
     */
    public QuickActionPopup popup;

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same layout contract as CategoriesFragment: the root must be a LinearLayout holding
        // android.R.id.empty and android.R.id.list, and the exception names the first one missing.
        View view = inflater.inflate(2131493029, null, false);
        // check that the required child views are present
        int missingId = android.R.id.empty;
        if (view.findViewById(android.R.id.empty) != null) {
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
        activity.addMenuProvider(this);
        // onStart calls activity before eventBus, the reverse of CategoriesFragment. onStop
        // matches CategoriesFragment.
        eventBus.register(this);
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
        activity.removeMenuProvider(this);
        eventBus.unregister(this);
    }

    @Override
    public final void onViewCreated(@NonNull View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before the popup and dialog below use it, and before onStart reads it.
        this.activity = (AppCompatActivity) getActivity();
        DragNDropListView listView = (DragNDropListView) getListView();
        listView.setDropListener(this);

        if (database.isOpen())
            LoaderManager.getInstance(this).initLoader(0, null, this);

        // The popup gets two items, ids 6 then 4, with their string and icon resources; it is
        // stored in the field so onListItemClick can show it.
        QuickActionPopup popup = new QuickActionPopup(this.activity);
        Resources resources = getResources();
        String add = getString(2131886227);
        Drawable drawable = resources.getDrawable(2131689483, null);
        popup.addItem(new ActionItem(6, add, drawable));
        String reset = getString(2131886222);
        drawable = resources.getDrawable(2131689479, null);
        popup.addItem(new ActionItem(4, reset, drawable));

        // A single CallbackListener wrapping this fragment receives actions from both popup items.
        popup.actionListener = new CallbackListener(29, this);

        this.popup = popup;

        // Runs on every onViewCreated, so the dialog appears each time the fragment's view is
        // created.
        ShoppingDialogs.showConfirmDialog(this.activity, false,
                2131886662, 2131886663, null, new Object[0]);
    }

    @Override
    public final void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // release the cursor held by the adapter
        if (cursorAdapter != null)
            cursorAdapter.changeCursor(null);

        setListAdapter(cursorAdapter);
    }

    @Override
    public final void onListItemClick(@NonNull ListView l, @NonNull View v, int position, long id) {
        // The list data sits in cursorAdapter.
        popup.show(v, position, id);
    }

    @Override
    public final void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Group dividers separate the groups defined in the menu resource.
        inflater.inflate(2131623940, menu);
        MenuCompat.setGroupDividerEnabled(menu, true);
    }

    @Override
    public final void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {

        final ListView list = getListView();
        // keep the scroll position when the cursor is replaced
        int index = 0;
        View v = list.getChildAt(0);
        // top is the pixel offset of the first visible row: a row scrolled 12 px above the list
        // edge gives -12. With no rows it is 0.
        final int top = (v == null) ? 0 : v.getTop();

        if (cursorAdapter == null) {

            cursorAdapter = new SimpleCursorAdapter(this.activity, 2131493031, cursor,
                    new String[]{"name"}, new int[]{2131296862});
        }
        else {
            // index is read only when an adapter already exists, so the first load restores to row
            // 0.
            index = list.getFirstVisiblePosition();

            if (!cursor.isClosed())
                // just update existing cursor
                cursorAdapter.changeCursor(cursor);
        }

        // The adapter is set before setSelectionFromTop so that the restored position applies to
        // the new rows; with rows 5 and -12 the list returns to row 5, 12 px up.
        setListAdapter(cursorAdapter);

        // restore
        list.setSelectionFromTop(index, top);
    }

    public final void refreshUnits() {
        // restartLoader drops the current loader and calls onCreateLoader again; the result
        // reaches onLoadFinished through the changeCursor branch.
        LoaderManager.getInstance(this).restartLoader(0, null, this);
    }

    @Override
    public void onPositionChanged(int oldPos, int newPos) {
        // Unlike CategoriesFragment, the new order arrives through the loader, which keeps the
        // scroll restore in onLoadFinished.
        database.swapSortOrder(oldPos, newPos, "units");
        refreshUnits();
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Same loader class as CategoriesFragment but built with 4 instead of 3; id and args are
        // not used.
        return new CategoryCursorLoader(getActivity(), database, 4);
    }

    @Override
    public final boolean onMenuItemSelected(@NonNull MenuItem item) {

        // The shared dialogs get the first chance at every item; a true result is returned
        // unchanged.
        final boolean handled = dialogs.onOptionsItemSelected(activity, item);
        if (!handled) {

            final int id = item.getItemId();

            if (id == android.R.id.home) {
                requireActivity().finish();
                return handled;
            }
			else {

				// The one menu id handled here builds an add-unit dialog from a view binding
				// holding a name field and a mapping spinner.
				if (id == 2131296588) {

					final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					final UnitDialogBinding binding = UnitDialogBinding.inflate(inflater);
					final View promptsView = binding.root;
					final Spinner mappingSpinner = binding.mappingSpinner;
					final EditText name = binding.nameText;

					// set dialog message
					final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					// This ConfirmClickListener is the app.categories class, not the settings one;
					// it gets the fragment, the name field, the spinner and 3.
					builder.setView(promptsView)
							.setTitle(getString(2131886634))
							.setCancelable(true)
							.setPositiveButton(getString(2131886425),
									new ConfirmClickListener(this, name, mappingSpinner, 3))
							.setNegativeButton(getString(2131886147),
									new DismissClickListener(0));
					final AlertDialog alert = builder.create();
					final Window window = alert.getWindow();
					// getWindow is non-null after create; the soft-input mode asks for the
					// keyboard to show with the dialog.
					window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

					// FocusOnShowListener is given the name field and 7 and runs when the dialog
					// appears.
					alert.setOnShowListener(new FocusOnShowListener(name, 7));
					alert.show();

					// AlertDialog.getButton returns null until the dialog has been shown, so this
					// has to follow alert.show().
					final Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);

					// The watcher is given the name field and the positive button, which exists
					// only after the show call above.
					name.addTextChangedListener(new NonEmptyTextWatcher(name, positiveButton));

					return handled;
				}

				// Items not handled above go to the activity's own handler under the options-panel
				// feature id.
				return this.activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
			}
        }

        return handled;
    }

    @Subscribe
    public void onRefreshView(ReloadAction action) {
        // As in CategoriesFragment, Otto delivers on the posting thread, so ClickRunnable 19 is
        // posted to the UI thread.
        activity.runOnUiThread(new ClickRunnable(19, this));
     }
}
