/*
 * Shows one recipe's ingredients in a loader-fed list, with a yield field, an HTML-dependent
 * button and an add/edit ingredient dialog. onViewCreated copies the recipe row into recipeValues,
 * builds the row popup and starts loader 0; onLoadFinished creates or refreshes the
 * ListCursorAdapter and its RecipeRowBinder. showEditDialog wires CategorySelectionListener,
 * IngredientSaveListener and the cursor-closing listeners to its dialog. database and recipeName
 * must be assigned before the view is created. The event bus and menu provider are attached only
 * while resumed.
 */
package app.recipe.ui;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.MenuCompat;
import androidx.core.view.MenuProvider;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.fragment.app.ListFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import ui.ClickRunnable;
import app.common.RecipeDetailBinding;

import app.categories.DialogClickListener;
import app.categories.ListCursorAdapter;
import app.categoryitems.TextChangeListener;
import app.db.DatabaseAccess;
import app.dialog.CursorCloseListener;
import app.dialog.ReloadAction;
import app.dialog.ShoppingDialogs;
import app.dispatch.ActionItem;
import app.popup.QuickActionPopup;

import app.action.ActionHandler;
import app.listener.ClickHandler;
import errors.DatabaseClosedException;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import com.brivelio.common.data.CategoryId;
import com.brivelio.mobileshopper2.recipe.RecipeActivity;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class RecipeDetailFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor>, MenuProvider {
    public ListCursorAdapter adapter;
    public Bus eventBus;
    public DatabaseAccess database;
    public ShoppingDialogs helper;
    public String recipeName;
    public RecipeActivity activity;
    public Context context;
    public RecipeDetailBinding binding;
    public ContentValues recipeValues;
    public QuickActionPopup popup;
    public boolean spinnerReady = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int missingId;
        // Each required child is checked in layout order; the first one absent ends the chain and
        // its resource name goes into the NullPointerException thrown below.
        View view = inflater.inflate(2131493013, container, false);
        if (((TextView) view.findViewById(android.R.id.empty)) != null) {
            Button button = (Button) view.findViewById(2131296523);
            if (button != null) {
                WebView webView = (WebView) view.findViewById(2131296525);
                if (webView != null) {
                    if (((ListView) view.findViewById(android.R.id.list)) != null) {
                        EditText editText = (EditText) view.findViewById(2131296895);
                        if (editText != null) {
                            if (((LinearLayout) view.findViewById(2131296896)) != null) {
                                // Only the root, button, WebView and yield EditText are kept in
                                // the binding; the empty view, list and layout are merely checked
                                // to exist.
                                this.binding = new RecipeDetailBinding((LinearLayout) view, button, webView, editText);
                                return view;
                            }
                            missingId = 2131296896;
                        } else {
                            missingId = 2131296895;
                        }
                    } else {
                        missingId = android.R.id.list;
                    }
                } else {
                    missingId = 2131296525;
                }
            } else {
                missingId = 2131296523;
            }
        } else {
            missingId = android.R.id.empty;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared so the destroyed view is not held; updateHtmlButton and onViewCreated read
        // binding, so they must run only while a view exists.
        this.binding = null;
    }

    @Override
    public final void onPause() {
        // Undoes onResume in reverse order, so the fragment receives bus events and contributes
        // menu items only while resumed.
        this.eventBus.unregister(this);
        this.activity.removeMenuProvider(this);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.activity.addMenuProvider(this);
        this.eventBus.register(this);
        // Reloads on every resume because ReloadAction events posted while paused were not
        // delivered to this unregistered subscriber.
        onRefreshView(null);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The activity must be a RecipeActivity or the cast throws. context comes from the list
        // view and is later used for the list-mode lookup and snackbars.
        this.activity = (RecipeActivity) getActivity();
        this.context = getListView().getContext();
        // File and content access let the WebView open local resources such as the file: URLs
        // getHtmlUrl builds.
        this.binding.webView.getSettings().setAllowContentAccess(true);
        this.binding.webView.getSettings().setAllowFileAccess(true);
        // List mode 2 (bundles) hides this layout, and the staple checkbox in showEditDialog.
        boolean bundleMode = this.database.getListMode(this.context) == 2;
        ((LinearLayout) this.activity.findViewById(2131296896)).setVisibility(bundleMode ? View.GONE : View.VISIBLE);
        // The raw SQLiteDatabase is read directly, and a null handle is reported as
        // DatabaseClosedException.
        SQLiteDatabase db = this.database.database;
        if (db == null) {
            throw new DatabaseClosedException();
        }
        // Copies the first recipe row with this name into recipeValues, which later supplies
        // category_name and name to getHtmlUrl and yield below. recipeName must therefore match an
        // existing recipe.
        Cursor recipeCursor = db.query("recipes", null, "name=?", new String[]{this.recipeName}, null, null, null);
        recipeCursor.moveToFirst();
        this.recipeValues = new ContentValues();
        DatabaseUtils.cursorRowToContentValues(recipeCursor, this.recipeValues);
        recipeCursor.close();
        this.binding.button.setOnClickListener(new ClickHandler(4, this));
        // yield must be present in the recipe row, since getAsInteger returns null for a missing
        // value and intValue would then throw.
        this.binding.editText.setText(Integer.toString(this.recipeValues.getAsInteger("yield").intValue()));
        this.binding.editText.addTextChangedListener(new TextChangeListener(this, 1));
        // The popup holds two actions with ids 0 and 4, dispatched by ActionHandler kind 21; it is
        // handed to the RecipeRowBinder created in onLoadFinished.
        QuickActionPopup popup = new QuickActionPopup(requireActivity());
        Resources resources = getResources();
        popup.addItem(new ActionItem(0, getString(2131886427), resources.getDrawable(2131231020, null)));
        popup.addItem(new ActionItem(4, getString(2131886222), resources.getDrawable(2131689479, null)));
        popup.actionListener = new ActionHandler(21, this);
        this.popup = popup;
        // Skipped while the database is not open. initLoader reuses an existing loader 0 and
        // delivers its last cursor again instead of creating a new one.
        if (this.database.isOpen()) {
            LoaderManager.getInstance(this).initLoader(0, null, this);
        }
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {
        // changeCursor(null) closes the adapter's old cursor as the loader releases it; the
        // adapter itself is kept for the next load.
        SimpleCursorAdapter listAdapter = this.adapter;
        if (listAdapter != null) {
            listAdapter.changeCursor(null);
        }
        setListAdapter(this.adapter);
    }

    @Override
    public final void onListItemClick(ListView listView, View view, int position, long id) {
        // CursorAdapter.getItem moves the shared cursor to the clicked row, so the dialog copies
        // that row's columns, including _id, for an update.
        showEditDialog((Cursor) listView.getItemAtPosition(position));
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(2131623937, menu);
        MenuCompat.setGroupDividerEnabled(menu, true);
        ShoppingDialogs.setupSearchView(this.activity, menu);
    }

    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        int position;
        ListView listView = getListView();
        // The first child's top offset and the first visible position are kept so a reload
        // restores the scroll. If row 7 is first visible 20 pixels above the top,
        // setSelectionFromTop(7, -20) puts it back.
        View childAt = listView.getChildAt(0);
        int top = childAt == null ? 0 : childAt.getTop();
        if (this.adapter == null) {
            // Created once on the first load; columns recipe_name, name and quantity map to the
            // row's three views and are bound by RecipeRowBinder.
            this.adapter = new ListCursorAdapter(this.activity, 2131492925, cursor, new String[]{"recipe_name", "name", "quantity"}, new int[]{2131296706, 2131296635, 2131296776}, 2);
            this.adapter.delegate = new RecipeRowBinder(this.activity, this.popup);
            position = 0;
        } else {
            position = listView.getFirstVisiblePosition();
            // A cursor closed before delivery is ignored and the adapter keeps showing its
            // previous cursor.
            if (!cursor.isClosed()) {
                this.adapter.changeCursor(cursor);
            }
        }
        super.setListAdapter(this.adapter);
        // Runs after the adapter is set, because the button's visibility depends on the row count.
        updateHtmlButton(this.adapter);
        listView.setSelectionFromTop(position, top);
        listView.requestFocus();
    }

    /**
     * Builds and shows the ingredient dialog. A null existingCursor adds a new ingredient for this
     * recipe; otherwise the cursor must be positioned on the row to edit. It opens category, item
     * and unit cursors that the dialog's buttons or cancel listener close.
     */
    public final void showEditDialog(Cursor existingCursor) {
        int missingId;
        // Reset for each dialog so the category listener's first callback, caused by setup, is
        // ignored again.
        this.spinnerReady = false;
        View view = ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2131492924, null, false);
        if (((TextView) view.findViewById(2131296378)) != null) {
            Spinner categorySpinner = (Spinner) view.findViewById(2131296381);
            if (categorySpinner != null) {
                CheckBox stapleBox = (CheckBox) view.findViewById(2131296528);
                if (stapleBox != null) {
                    if (((RelativeLayout) view.findViewById(2131296530)) != null) {
                        if (((TextView) view.findViewById(2131296531)) != null) {
                            Spinner itemSpinner = (Spinner) view.findViewById(2131296535);
                            if (itemSpinner != null) {
                                if (((LinearLayout) view.findViewById(2131296545)) != null) {
                                    EditText quantityText = (EditText) view.findViewById(2131296707);
                                    if (quantityText != null) {
                                        TextView quantityHint = (TextView) view.findViewById(2131296708);
                                        if (quantityHint != null) {
                                            TextView unitHint = (TextView) view.findViewById(2131296864);
                                            if (unitHint != null) {
                                                Spinner unitSpinner = (Spinner) view.findViewById(2131296865);
                                                if (unitSpinner != null) {
                                                    if (((LinearLayout) view.findViewById(2131296869)) != null) {
                                                        ScrollView scrollView = (ScrollView) view;
                                                        String categoryName = null;
                                                        // recipe_name is always set so a new row is tied to
                                                        // this recipe; for an edit, the copied row
                                                        // overwrites it with its own value and adds _id.
                                                        ContentValues contentValues = new ContentValues();
                                                        contentValues.put("recipe_name", this.recipeName);
                                                        String itemName;
                                                        if (existingCursor != null) {
                                                            DatabaseUtils.cursorRowToContentValues(existingCursor, contentValues);
                                                            categoryName = contentValues.getAsString("category_name");
                                                            itemName = contentValues.getAsString("name");
                                                        } else {
                                                            itemName = null;
                                                        }
                                                        // Same lookup as in IngredientSaveListener: for a
                                                        // row stored under that particular category string,
                                                        // the real category is taken from the first
                                                        // searchItems match for the item name.
                                                        if (categoryName != null && categoryName.equals(getString(2131886118))) {
                                                            Cursor matches = this.database.searchItems(itemName);
                                                            if (matches != null && matches.getCount() >= 1) {
                                                                matches.moveToFirst();
                                                                categoryName = matches.getString(matches.getColumnIndex("category_name"));
                                                            }
                                                            matches.close();
                                                        }
                                                        // Ordered by name, so the spinner's default position
                                                        // 0 is the first category by name, which a new
                                                        // ingredient starts with.
                                                        Cursor categoryCursor = this.database.queryOrdered("categories", "name");
                                                        SimpleCursorAdapter categoryAdapter = new SimpleCursorAdapter(this.activity, android.R.layout.simple_spinner_item, categoryCursor, new String[]{"name"}, new int[]{android.R.id.text1});
                                                        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                        categorySpinner.setAdapter(categoryAdapter);
                                                        if (categoryName != null && categoryCursor.moveToFirst()) {
                                                            int columnIndex = categoryCursor.getColumnIndex("name");
                                                            while (categoryCursor.moveToNext()) {
                                                                if (categoryName.equals(categoryCursor.getString(columnIndex))) {
                                                                    categorySpinner.setSelection(categoryCursor.getPosition());
                                                                    break;
                                                                }
                                                            }
                                                            // Rewinds the cursor after the search, since the
                                                            // spinner adapter shares it.
                                                            categoryCursor.moveToFirst();
                                                        }
                                                        // Starts with no cursor; the item list is attached
                                                        // at changeCursor below once a branch has chosen it.
                                                        SimpleCursorAdapter itemAdapter = new SimpleCursorAdapter(this.activity, android.R.layout.simple_spinner_item, null, new String[]{"name"}, new int[]{android.R.id.text1});
                                                        itemAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                        itemSpinner.setAdapter(itemAdapter);
                                                        Cursor itemCursor;
                                                        // When editing, only items of the row's category
                                                        // are listed, and the row's item is pre-selected
                                                        // with the same row-1-onward search.
                                                        if (itemName != null) {
                                                            itemCursor = this.database.queryByColumn("items", "category_name", categoryName);
                                                            if (itemCursor.moveToFirst()) {
                                                                int columnIndex2 = itemCursor.getColumnIndex("name");
                                                                while (itemCursor.moveToNext()) {
                                                                    if (itemName.equals(itemCursor.getString(columnIndex2))) {
                                                                        itemSpinner.setSelection(itemCursor.getPosition());
                                                                        break;
                                                                    }
                                                                }
                                                                itemCursor.moveToFirst();
                                                            }
                                                        } else {
                                                            // A new ingredient's item list follows the first
                                                            // category row, matching the spinner's default
                                                            // position 0. That gives all items for the ALL
                                                            // category, otherwise that category's items.
                                                            categoryCursor.moveToFirst();
                                                            if (CategoryId.valueOf(categoryCursor.getString(categoryCursor.getColumnIndex("id"))) == CategoryId.ALL) {
                                                                itemCursor = this.database.queryOrdered("items", "name");
                                                            } else {
                                                                itemCursor = this.database.queryByColumn("items", "category_name", categoryCursor.getString(categoryCursor.getColumnIndex("name")));
                                                            }
                                                            itemSpinner.setSelection(0);
                                                        }
                                                        itemAdapter.changeCursor(itemCursor);
                                                        // Units ordered by sortorder; the selected position,
                                                        // not a unit id, is what the save handler stores
                                                        // under units.
                                                        Cursor unitCursor = this.database.queryOrdered("units", "sortorder");
                                                        SimpleCursorAdapter unitAdapter = new SimpleCursorAdapter(this.activity, android.R.layout.simple_spinner_item, unitCursor, new String[]{"name"}, new int[]{android.R.id.text1});
                                                        unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                        unitSpinner.setAdapter(unitAdapter);
                                                        // Same list-mode rule as the layout hidden in
                                                        // onViewCreated.
                                                        stapleBox.setVisibility(this.database.getListMode(this.activity) == 2 ? View.GONE : View.VISIBLE);
                                                        // The quantity switch is read through the list
                                                        // adapter's binder, so onLoadFinished must have
                                                        // created the adapter first.
                                                        RecipeRowBinder rowBinder = (RecipeRowBinder) this.adapter.delegate;
                                                        // Same setting RecipeRowBinder checks before showing
                                                        // quantities in the list.
                                                        boolean isQuantityEnabled = rowBinder.database.getBoolean(rowBinder.activity, 2131886573);
                                                        if (existingCursor == null) {
                                                            // New ingredients default to quantity 1, the first
                                                            // unit and not staple.
                                                            quantityText.setText("1");
                                                            unitSpinner.setSelection(0);
                                                            stapleBox.setChecked(false);
                                                        } else {
                                                            // Editing restores the stored quantity formatted by
                                                            // formatAmount, the stored unit position and the
                                                            // staple flag, where nonzero means checked.
                                                            float quantity = contentValues.getAsFloat("quantity").floatValue();
                                                            quantityText.setText(ShoppingDialogs.formatAmount(quantity));
                                                            unitSpinner.setSelection(contentValues.getAsInteger("units").intValue());
                                                            stapleBox.setChecked(contentValues.getAsInteger("is_staple").intValue() != 0);
                                                        }
                                                        // Hidden inputs still hold their values, so the save
                                                        // handler writes the default 1 or the existing
                                                        // quantity and unit back unchanged.
                                                        if (!isQuantityEnabled) {
                                                            quantityText.setVisibility(View.GONE);
                                                            quantityHint.setVisibility(View.GONE);
                                                            unitSpinner.setVisibility(View.GONE);
                                                            unitHint.setVisibility(View.GONE);
                                                        }
                                                        // Set after the initial selections; the first event
                                                        // it gets is dropped because spinnerReady is still
                                                        // false.
                                                        categorySpinner.setOnItemSelectedListener(new CategorySelectionListener(this, itemAdapter, itemSpinner));
                                                        // The save handler closes unitCursor,
                                                        // categoryCursor and the item adapter's cursor; the
                                                        // negative button and cancel are given categoryCursor
                                                        // and unitCursor.
                                                        new AlertDialog.Builder(this.activity).setView(scrollView).setTitle(this.activity.getString(2131886288)).setCancelable(true).setPositiveButton(this.activity.getString(2131886425), new IngredientSaveListener(this, categorySpinner, itemSpinner, contentValues, quantityText, unitSpinner, stapleBox, unitCursor, categoryCursor, itemAdapter, existingCursor)).setNegativeButton(this.activity.getString(2131886147), new DialogClickListener(categoryCursor, 2, unitCursor)).setOnCancelListener(new CursorCloseListener(categoryCursor, unitCursor)).create().show();
                                                        return;
                                                    }
                                                    missingId = 2131296869;
                                                } else {
                                                    missingId = 2131296865;
                                                }
                                            } else {
                                                missingId = 2131296864;
                                            }
                                        } else {
                                            missingId = 2131296708;
                                        }
                                    } else {
                                        missingId = 2131296707;
                                    }
                                } else {
                                    missingId = 2131296545;
                                }
                            } else {
                                missingId = 2131296535;
                            }
                        } else {
                            missingId = 2131296531;
                        }
                    } else {
                        missingId = 2131296530;
                    }
                } else {
                    missingId = 2131296528;
                }
            } else {
                missingId = 2131296381;
            }
        } else {
            missingId = 2131296378;
        }
        // Same missing-view check as onCreateView, for the dialog layout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * With a recipe HTML file present, the button gets one label and is always visible. Otherwise
     * it gets the other label and shows only if the ingredient list has at least one row. Called
     * after each load and after an insert.
     */
    public final void updateHtmlButton(ListCursorAdapter listCursorAdapter) {
        if (getHtmlUrl(this.recipeValues) == null) {
            this.binding.button.setText(2131886209);
            this.binding.button.setVisibility(listCursorAdapter.getCount() <= 0 ? View.GONE : View.VISIBLE);
            return;
        }
        this.binding.button.setText(2131886609);
        this.binding.button.setVisibility(View.VISIBLE);
    }

    public final String getHtmlUrl(ContentValues contentValues) {
        String separator = File.separator;
        // Looks up recipes/<category_name>/<name>.html through findExternalFile; category Soups
        // and name Minestrone give recipes/Soups/Minestrone.html with a slash separator.
        File htmlFile = ShoppingDialogs.findExternalFile(this.activity, "recipes" + separator + contentValues.getAsString("category_name") + separator + contentValues.getAsString("name") + ".html");
        URL url;
        // A missing file and a MalformedURLException both yield null, which updateHtmlButton
        // treats as no HTML.
        if (htmlFile != null) {
            try {
                url = htmlFile.toURI().toURL();
            } catch (MalformedURLException e) {
                url = null;
            }
        } else {
            url = null;
        }
        if (url != null) {
            return url.toString();
        }
        return null;
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The id and args are ignored: every loader made here is kind 0, loading ingredients whose
        // recipe_name equals recipeName.
        return new RecipeCursorLoader(requireActivity(), this.database, this.recipeName, 0);
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        // The shared helper gets first chance; home and the add item are handled only when it
        // declines, and the method still returns false in those two cases.
        boolean handled = this.helper.onOptionsItemSelected(this.activity, item);
        if (!handled) {
            int itemId = item.getItemId();
            if (itemId == android.R.id.home) {
                getActivity().finish();
            } else if (itemId == 2131296588) {
                // null opens the dialog in add mode.
                showEditDialog(null);
            }
        }
        return handled;
    }

    /**
     * Otto subscriber for ReloadAction, also called directly with null from onResume, DeleteTask
     * and IngredientSaveListener; the argument is ignored. runOnUiThread runs the work at once
     * when already on the UI thread and queues it otherwise.
     */
    @Subscribe
    public void onRefreshView(ReloadAction reloadAction) {
        this.activity.runOnUiThread(new ClickRunnable(15, this));
    }
}
