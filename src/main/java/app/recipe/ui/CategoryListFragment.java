/*
 * Shows the recipe categories as a drag-reorderable list fed by a cursor loader, and lets the user
 * add a category or act on one through a popup. onViewCreated starts loader 0 only when the
 * database is open and builds the two-item popup. onLoadFinished creates the adapter once and
 * afterwards swaps cursors while keeping the scroll position. A drop writes the new order to the
 * database and then restarts the same loader. Bus registration and the menu provider follow
 * onResume and onPause, so reload events and menu callbacks reach only a resumed fragment.
 */
package app.recipe.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuProvider;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ListFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.action.ActionClickListener;
import app.categories.CategoryCursorLoader;
import app.categories.DialogClickListener;
import app.categories.DismissClickListener;
import app.categories.FocusOnShowListener;
import app.db.DatabaseAccess;
import app.dialog.NonEmptyTextWatcher;
import app.dialog.ReloadAction;
import app.dialog.ShoppingDialogs;
import app.dispatch.ActionItem;
import app.popup.OnPositionListener;
import app.popup.QuickActionPopup;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import com.brivelio.mobileshopper2.R;
import com.brivelio.widgets.DragNDropListView;

import java.util.Objects;

import ui.ClickRunnable;

public class CategoryListFragment extends ListFragment implements MenuProvider, LoaderManager.LoaderCallbacks<Cursor>, OnPositionListener
{
    public ShoppingDialogs menuHelper;

    public AppCompatActivity activity;

    public SimpleCursorAdapter cursorAdapter;

    public QuickActionPopup popup;

    public DatabaseAccess database;

    public Bus eventBus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The return cast to LinearLayout depends on this layout's root being one.
        View view = inflater.inflate(2131493016, null, false);
        // missingId follows the checks, empty view first and then list, so the exception names the
        // first required child that is absent.
        int missingId = android.R.id.empty;

        if (view.findViewById(android.R.id.empty) != null)
        {
            missingId = android.R.id.list;

            if (view.findViewById(android.R.id.list) != null)
            {
                return (LinearLayout) view;
            }
        }

        String resourceName = view.getResources().getResourceName(missingId);
        // Fails at once with the resource name, rather than letting ListFragment fail later
        // without naming the view.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        this.activity = (AppCompatActivity) getActivity();
        ((DragNDropListView) getListView()).setDropListener(this);

        // When the database is closed, no load starts here and the list keeps no adapter.
        if (database.isOpen())
        {
            LoaderManager.getInstance(this).initLoader(0, null, this);
        }

        FragmentActivity context = getActivity();
        Resources res = getResources();
        QuickActionPopup popup = new QuickActionPopup(context);

        // ActionItem ids 3 and 4 identify the two entries; the recipe popup in RecipeListFragment
        // uses the same ids for its last two entries.
        popup.addItem(new ActionItem(3, getString(2131886505), res.getDrawable(2131689483, null)));
        popup.addItem(new ActionItem(4, getString(2131886222), res.getDrawable(2131689479, null)));
        popup.actionListener = new ActionClickListener(22, this);

        // Kept for onListItemClick, which anchors it to the tapped row and passes that row's
        // position and id.
        this.popup = popup;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader)
    {
        // The adapter is null until a load has finished; changeCursor(null) closes the old cursor
        // and empties the list.
        if (this.cursorAdapter != null)
        {
            this.cursorAdapter.changeCursor(null);
        }

        setListAdapter(this.cursorAdapter);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id)
    {
        popup.show(v, position, id);
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(2131623939, menu);
    }

    @Override
    public void onResume()
    {
        // These two calls must stay paired with the unregister and removeMenuProvider calls in
        // onPause.
        this.eventBus.register(this);
        this.activity.addMenuProvider(this);
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        this.eventBus.unregister(this);
        this.activity.removeMenuProvider(this);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data)
    {
        ListView list = getListView();
        View v = list.getChildAt(0);
        // The first visible child's pixel offset is read before the adapter changes, so the list
        // returns to the same offset and not just the same row. The offset is 0 when no row is
        // laid out yet.
        int top = v == null ? 0 : v.getTop();
        int position = 0;

        if (this.cursorAdapter == null)
        {
            // Built only on the first load, mapping the name column to one view of the row layout;
            // later loads reuse it.
            this.cursorAdapter = new SimpleCursorAdapter(this.activity, 2131493017, data, new String[]{"name"}, new int[]{2131296379});
        }
        else
        {
            // Save scroll position within the ListView
            position = list.getFirstVisiblePosition();

            // A closed cursor is not installed, and the adapter keeps showing its previous data.
            if (!data.isClosed())
            {
                this.cursorAdapter.changeCursor(data);
            }
        }

        // On the first load this is what gives the list its adapter.
        setListAdapter(this.cursorAdapter);

        // Example: if the first visible row is 5 and it is scrolled 12 px up, top is -12, and the
        // list is put back at row 5 with that offset.
        list.setSelectionFromTop(position, top);
    }

    @Subscribe
    public void onRefreshView(ReloadAction action)
    {
        // Nothing is reloaded in the handler itself; it posts a ClickRunnable holding this
        // fragment to the UI thread.
        this.activity.runOnUiThread(new ClickRunnable(16, this));
    }

    @Override
    public void onPositionChanged(int from, int to)
    {
        // The new order is written first and only then is loader 0 restarted, so the requery reads
        // the updated order.
        this.database.swapSortOrder(from, to, "recipecategories");

        LoaderManager.getInstance(this).restartLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args)
    {
        // The loader id and args are ignored; every request gets a CategoryCursorLoader over the
        // same database.
        return new CategoryCursorLoader(getActivity(), this.database, 2);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item)
    {
        // The shared dialog helper gets the first chance at each item; only items it leaves
        // unhandled reach the fragment's own handling.
        boolean handled = this.menuHelper.onOptionsItemSelected(this.activity, item);

        if (!handled) { handled = this.onMenuItemActivitySelected(item); }

        return handled;
    }

    private boolean onMenuItemActivitySelected(MenuItem item)
    {
        int id = item.getItemId();

        // Up navigation finishes the hosting activity.
        if (id == android.R.id.home)
        {
            requireActivity().finish();
            return true;
        }
        else if (id == R.id.contextmenu_add)
        {
            CategoryAddDialogBinding binding = CategoryAddDialogBinding.inflate((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            EditText editText = binding.editText;

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.activity);

            // The positive button hands the name field to DialogClickListener; the negative button
            // only dismisses the dialog.
            alertDialogBuilder.setView(binding.root).setTitle(getString(2131886479))
                    .setCancelable(true)
                    .setPositiveButton(getString(2131886425), new DialogClickListener(this, 3, editText))
                    .setNegativeButton(getString(2131886147), new DismissClickListener(0));

            AlertDialog alertDialog = alertDialogBuilder.create();
            Window window = alertDialog.getWindow();
            // Fails at once if the dialog has no window, before the soft input mode is set on it.
            Objects.requireNonNull(window);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            // The keyboard is asked to show with the dialog, and FocusOnShowListener receives the
            // field it is to focus once the dialog appears.
            alertDialog.setOnShowListener(new FocusOnShowListener(editText, 4));

            alertDialog.show();

            // getButton returns the button only after show() has built the dialog's views, so the
            // watcher must be attached after show.
            Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            // The watcher receives both the field and the positive button, which ties the button
            // to whether the field has text.
            editText.addTextChangedListener(new NonEmptyTextWatcher(editText, button));

            return true;
        }

        // Items that neither handler claims go to the activity's own options-panel handling.
        return this.activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
    }
}
