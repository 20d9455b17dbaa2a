/*
 * Shows the recipes of one category in a list, with a category spinner above it and an empty-state
 * text when nothing matches. onCreateView checks the required views, builds the binding and the
 * spinner adapter, and starts loader 0 if the database is open. The loader is given categoryName,
 * which is read from a stored preference. On the first result, onLoadFinished builds the row
 * adapter, the action popup and a CategoryRowBinder; later results only swap cursors and keep the
 * scroll position. A tap on a row opens RecipeActivity, and showRecipeDialog serves both adding a
 * recipe and editing an existing row.
 */
package app.recipe.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.MenuCompat;
import androidx.core.view.MenuProvider;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.action.ActionClickListener;
import app.binding.ListBinding;
import app.categories.DismissClickListener;
import app.categories.FocusOnShowListener;
import app.categories.ListCursorAdapter;
import app.db.DatabaseAccess;
import app.dialog.MultiModeClickListener;
import app.dialog.NonEmptyTextWatcher;
import app.dialog.ReloadAction;
import app.dialog.ShoppingDialogs;
import app.dispatch.ActionItem;
import app.parcel.creators.SpinnerItemListener;
import app.popup.QuickActionPopup;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import com.brivelio.mobileshopper2.R;
import com.brivelio.mobileshopper2.recipe.RecipeActivity;
import com.brivelio.mobileshopper2.wearable.WearableSyncManager;

import dagger.android.support.AndroidSupportInjection;

import java.util.Objects;

import javax.inject.Inject;

import ui.ClickRunnable;

public class RecipeListFragment extends Fragment implements MenuProvider, AdapterView.OnItemClickListener, LoaderManager.LoaderCallbacks<Cursor>
{
	@Inject public ShoppingDialogs menuHelper;

	@Inject public WearableSyncManager wearableHelper;

	@Inject public Bus eventBus;

	@Inject public DatabaseAccess database;

	public ListCursorAdapter adapter;

	/**
	 * Valid only between onCreateView and onDestroyView, which clears it; onLoaderReset checks it
	 * for null.
	 */
	public ListBinding binding;

	public AppCompatActivity activity;

	public Context context;

	/**
	 * Assigned only in onCreateView, so changing the stored preference alone does not change which
	 * category loaders query.
	 */
	public String categoryName;

	@Override
	public void onAttach(Context context)
	{
		// Injection runs before super.onAttach, so database and the other injected fields are set
		// before onCreateView reads them.
		AndroidSupportInjection.inject(this);
		super.onAttach(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(2131493018, container, false);
		// missingId follows the chain of checks (spinner, empty text, list), so the exception
		// names the first view that is absent.
		int missingId = 2131296375;
		Spinner spinner = (Spinner) view.findViewById(2131296375);

		if (spinner != null)
		{
			missingId = 2131296465;
			TextView emptyView = (TextView) view.findViewById(2131296465);

			if (emptyView != null)
			{
				missingId = 2131296554;
				ListView recipeList = (ListView) view.findViewById(2131296554);

				if (recipeList != null)
				{
					this.binding = new ListBinding((ConstraintLayout) view, spinner, emptyView, recipeList);
					this.activity = (AppCompatActivity) requireActivity();
					// Keys typed while no field has focus start a local search in the activity.
					this.activity.setDefaultKeyMode(Activity.DEFAULT_KEYS_SEARCH_LOCAL);

					this.context = this.binding.list.getContext();

					// List mode 2 gets one empty message and every other mode the other.
					if (this.database.getListMode(this.context) == 2)
					{
						this.binding.emptyText.setText(2131886501);
					}
					else
					{
						this.binding.emptyText.setText(2131886502);
					}

					this.categoryName = this.database.getStringPreference(2131886550, this.context, "");

					// The spinner adapter starts without a cursor; reloadCategories fills it later
					// through changeCursor.
					SimpleCursorAdapter categoryAdapter = new SimpleCursorAdapter(this.activity, 2131493019, null, new String[]{"name"}, new int[]{android.R.id.text1});
					categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

					this.binding.spinner.setAdapter(categoryAdapter);
					this.binding.spinner.setOnItemSelectedListener(new SpinnerItemListener(1, this));

					// As in CategoryListFragment, no load starts here while the database is
					// closed.
					if (this.database.isOpen())
					{
						LoaderManager.getInstance(this).initLoader(0, null, this);
					}

					return this.binding.root;
				}
			}
		}

		// Reached only when one of the three required views is missing.
		String resourceName = view.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		// Releases the old view hierarchy while the fragment itself lives on; code that may run
		// after this must check for null, as onLoaderReset does.
		this.binding = null;
	}

	@Override
	public void onCreateMenu(Menu menu, MenuInflater inflater)
	{
		inflater.inflate(2131623936, menu);

		MenuCompat.setGroupDividerEnabled(menu, true);

		// The search view in the inflated menu is configured by the shared helper.
		this.menuHelper.setupSearchView(this.activity, menu);
	}

	@Override
	public void onResume()
	{
		this.eventBus.register(this);
		this.activity.addMenuProvider(this);

		super.onResume();
		// The spinner starts without categories: fill it whenever the tab comes back.
		this.onRefreshView(null);
	}

	@Override
	public void onPause()
	{
		super.onPause();

		this.activity.removeMenuProvider(this);
		this.eventBus.unregister(this);
		this.onRefreshView(null);
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id)
	{
		Intent recipeIntent = new Intent().setClass(this.activity, RecipeActivity.class);
		// The item at a position is the adapter's cursor moved to that row, so the name read next
		// belongs to the tapped recipe.
		Cursor cursor = (Cursor) l.getItemAtPosition(position);

		// The recipe is identified by its name under RECIPE_NAME, not by its _id.
		recipeIntent.putExtra("RECIPE_NAME", cursor.getString(cursor.getColumnIndex("name")));

		startActivity(recipeIntent);
	}

	@Override
	public void onPrepareMenu(Menu menu)
	{
		MenuItem wearItem = menu.findItem(R.id.contextmenu_sync_wear);

		if (wearItem != null)
		{
			// Runs each time the menu is prepared, so the sync item follows the current value of
			// hasPending.
			wearItem.setVisible(this.wearableHelper.hasPending);
		}
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item)
	{
		// The shared helper gets the first chance; only unclaimed items fall through to this
		// fragment.
		boolean handled = this.menuHelper.onOptionsItemSelected(this.activity, item);

		if (!handled) { handled = this.onMenuItemActivitySelected(item); }

		return handled;
	}

	private boolean onMenuItemActivitySelected(MenuItem item)
	{
		if (item.getItemId() == R.id.contextmenu_add)
		{
			// A null cursor opens the dialog in add mode.
			this.showRecipeDialog(null);
		}

		return false;
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader)
	{
		// Drops the cursor, which closes it; the list is given the adapter again only while a view
		// exists.
		if (this.adapter != null) { this.adapter.changeCursor(null); }

		if (this.binding != null) { this.binding.list.setAdapter(this.adapter); }
	}

	/**
	 * With a null cursor the dialog adds a recipe: the add title is used, values stays empty, and
	 * the positive button follows the field being non-empty. With a cursor, its current row is
	 * copied into values, the name is prefilled and the edit title is used.
	 */
	public final void showRecipeDialog(Cursor cursor)
	{
		final LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(2131493015, null, false);
		RelativeLayout layout = (RelativeLayout) view;
		int missingId = 2131296713;
		EditText nameText = (EditText) view.findViewById(2131296713);

		if (nameText != null)
		{
			missingId = 2131296714;

			if (view.findViewById(2131296714) != null)
			{
				// Passed to MultiModeClickListener together with the name field, the cursor and
				// mode 1.
				ContentValues values = new ContentValues();

				String title = getString(2131886475);

				if (cursor != null)
				{
					ContentValues record = new ContentValues();
					// Copies every column of the cursor's current row, so the cursor must already
					// point at the recipe being edited.
					DatabaseUtils.cursorRowToContentValues(cursor, record);
					values.putAll(record);

					nameText.setText(record.getAsString("name"));

					title = getString(2131886497);
				}

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.activity);

				alertDialogBuilder.setView(layout).setTitle(title)
						.setCancelable(true)
						.setPositiveButton(getString(2131886425), new MultiModeClickListener(this, nameText, cursor, values, 1))
						.setNegativeButton(getString(2131886147), new DismissClickListener(0));

				AlertDialog alertDialog = alertDialogBuilder.create();
				Window window = alertDialog.getWindow();
				// Fails at once if the dialog has no window, before the soft input mode is set on
				// it.
				Objects.requireNonNull(window);
				window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
				alertDialog.setOnShowListener(new FocusOnShowListener(nameText, 6));

				alertDialog.show();

				// Only the add dialog gets the watcher; an edit starts with a filled name, and its
				// button is not tied to the field.
				if (cursor == null)
				{
					// getButton returns the button only after show(), which is why this step
					// follows it.
					Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
					nameText.addTextChangedListener(new NonEmptyTextWatcher(nameText, button));
				}

				return;
			}
		}

		String resourceName = view.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args)
	{
		// id and args are ignored; restartLoader comes through here, so each new loader reads
		// categoryName at that moment.
		return new RecipeCursorLoader(this.activity, this.database, this.categoryName, 1);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data)
	{
		ListView list = this.binding.list;
		View v = list.getChildAt(0);
		// The first child's pixel offset is read before the adapter changes, so the list can
		// return to the same offset.
		int top = v == null ? 0 : v.getTop();
		int position = 0;

		if (this.adapter == null)
		{
			Resources res = getResources();
			QuickActionPopup popup = new QuickActionPopup(this.activity);
			// Popup items are fixed when the adapter is first built, so the list mode read here is
			// the one in effect at the first load.
			int listType = this.database.getListMode(this.activity);

			popup.addItem(new ActionItem(0, getString(2131886427), res.getDrawable(2131231020, null)));

			// Mode 0 gets item id 1 and any other mode gets id 7, with the same two drawables that
			// CategoryRowBinder uses for its button under the same test.
			if (listType == 0)
			{
				popup.addItem(new ActionItem(1, getString(2131886410), res.getDrawable(2131689472, null)));
			}
			else
			{
				popup.addItem(new ActionItem(7, getString(2131886671), res.getDrawable(2131689503, null)));
			}

			popup.addItem(new ActionItem(2, getString(2131886345), res.getDrawable(2131689497, null)));
			popup.addItem(new ActionItem(3, getString(2131886505), res.getDrawable(2131689483, null)));
			popup.addItem(new ActionItem(4, getString(2131886222), res.getDrawable(2131689479, null)));
			// CategoryListFragment's popup uses kind 22; this one passes 23 with this fragment.
			popup.actionListener = new ActionClickListener(23, this);

			// The three columns map in order to the three view ids; CategoryRowBinder binds each
			// of them itself and returns true.
			String[] fromColumns = new String[]{"category_name", "name", "needed"};
			int[] toLayout = new int[]{R.id.productCat, 2131296635, R.id.checkBox};

			this.adapter = new ListCursorAdapter(list.getContext(), 2131493020, data, fromColumns, toLayout, 3);
			// The binder needs the list, for its context and for injection, and the popup that its
			// category image button opens.
			this.adapter.delegate = new CategoryRowBinder(list, this.adapter, popup);
		}
		else
		{
			// Save scroll position within the ListView
			position = this.binding.list.getFirstVisiblePosition();

			// A closed cursor is not installed, and the adapter keeps its previous data.
			if (!data.isClosed())
			{
				this.adapter.changeCursor(data);
			}
		}

		// Set on every load, so a list from a recreated view also gets the listener and the
		// existing adapter.
		this.binding.list.setOnItemClickListener(this);
		this.binding.list.setAdapter(this.adapter);
		this.binding.list.setSelectionFromTop(position, top);

		// With a count of 0 the list is hidden and the empty text shown; INVISIBLE keeps each
		// view's space in the layout.
		if (this.binding.list.getAdapter().getCount() > 0)
		{
			this.binding.list.setVisibility(View.VISIBLE);
			this.binding.emptyText.setVisibility(View.INVISIBLE);
		}
		else
		{
			this.binding.list.setVisibility(View.INVISIBLE);
			this.binding.emptyText.setVisibility(View.VISIBLE);
		}
	}

	@Subscribe
	public void onRefreshView(ReloadAction action)
	{
		// The handler only posts a ClickRunnable holding this fragment to the UI thread.
		this.activity.runOnUiThread(new ClickRunnable(17, this));
	}

	/**
	 * Returns the index of the first spinner category whose name equals name, or 0 when none
	 * matches or the spinner is empty. Example: with Breakfast and Dinner listed and Dinner asked
	 * for, it returns 1. name must be non-null, since equals is called on it.
	 */
	public final int findCategoryPosition(String name)
	{
		int index = 0;

		for (int n = 0; n < this.binding.spinner.getCount(); n++)
		{
			Cursor item = (Cursor) this.binding.spinner.getItemAtPosition(n);

			if (name.equals(item.getString(item.getColumnIndex("name"))))
			{
				index = n;
				break;
			}
		}

		return index;
	}

	public final void reloadCategories()
	{
		Cursor cursor = this.database.queryOrdered("recipecategories", "sortorder");

		((SimpleCursorAdapter) this.binding.spinner.getAdapter()).changeCursor(cursor);
		// The preference is read again here rather than taken from categoryName, so the spinner
		// shows the stored choice. changeCursor closes the previous category cursor.
		this.binding.spinner.setSelection(this.findCategoryPosition(this.database.getStringPreference(2131886550, this.context, "")));

		// The new loader still takes categoryName from the field, which only onCreateView assigns.
		LoaderManager.getInstance(this).restartLoader(0, null, this);
	}
}
