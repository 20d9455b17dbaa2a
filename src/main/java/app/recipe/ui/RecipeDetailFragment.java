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
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ListFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import ui.ClickRunnable;
import app.common.RecipeDetailBinding;

import app.categories.DialogClickListener;
import app.categories.ListCursorAdapter;
import app.categoryitems.TextChangeListener;
import app.db.DatabaseAccess;
import app.db.DatabaseManager;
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

/**
 * Shows one recipe's ingredients with a yield field, an HTML button and an add/edit ingredient
 * dialog. database and helper must be set before the view is created.
 */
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
    public QuickActionPopup actionList;
    public boolean spinnerReady = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int startIndex;
        // Each required view is checked in turn; the first one missing is named in the exception,
        // so a layout mismatch fails here rather than on first use.
        View inflate = inflater.inflate(2131493013, container, false);
        if (((TextView) inflate.findViewById(android.R.id.empty)) != null) {
            Button button = (Button) inflate.findViewById(2131296523);
            if (button != null) {
                WebView webView = (WebView) inflate.findViewById(2131296525);
                if (webView != null) {
                    if (((ListView) inflate.findViewById(android.R.id.list)) != null) {
                        EditText editText = (EditText) inflate.findViewById(2131296895);
                        if (editText != null) {
                            if (((LinearLayout) inflate.findViewById(2131296896)) != null) {
                                this.binding = new RecipeDetailBinding((LinearLayout) inflate, button, webView, editText);
                                return inflate;
                            }
                            startIndex = 2131296896;
                        } else {
                            startIndex = 2131296895;
                        }
                    } else {
                        startIndex = android.R.id.list;
                    }
                } else {
                    startIndex = 2131296525;
                }
            } else {
                startIndex = 2131296523;
            }
        } else {
            startIndex = android.R.id.empty;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(startIndex)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // binding is dropped with the view; code using it must not run between onDestroyView and
        // the next onCreateView.
        this.binding = null;
    }

    @Override
    public final void onPause() {
        // Event and activity callbacks are registered only while resumed, so refreshes never reach
        // a paused fragment.
        this.eventBus.unregister(this);
        this.activity.removeMenuProvider(this);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.activity.addMenuProvider(this);
        this.eventBus.register(this);
        // Reloads on every resume so changes made while paused are shown.
        onRefreshView(null);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.activity = (RecipeActivity) getActivity();
        this.context = getListView().getContext();
        ((WebView) this.binding.webView).getSettings().setAllowContentAccess(true);
        ((WebView) this.binding.webView).getSettings().setAllowFileAccess(true);
        // Device type 2 hides this layout (GONE), and the staple checkbox in showEditDialog.
        boolean z = this.database.getDeviceType(this.context) == 2;
        ((LinearLayout) this.activity.findViewById(2131296896)).setVisibility(z ? 8 : 0);
        DatabaseManager manager = this.database;
        SQLiteDatabase db = manager.database;
        // Checking the handle first turns a closed database into DatabaseClosedException.
        if (db == null) {
            throw new DatabaseClosedException();
        }
        Cursor recipeCursor = db.query("recipes", null, "name=?", new String[]{this.recipeName}, null, null, null);
        // recipeName must name an existing recipe; the whole row is kept in recipeValues for the
        // yield field and the HTML file lookup.
        recipeCursor.moveToFirst();
        this.recipeValues = new ContentValues();
        DatabaseUtils.cursorRowToContentValues(recipeCursor, this.recipeValues);
        recipeCursor.close();
        ((Button) this.binding.button).setOnClickListener(new ClickHandler(4, this));
        ((EditText) this.binding.editText).setText(Integer.toString(this.recipeValues.getAsInteger("yield").intValue()));
        ((EditText) this.binding.editText).addTextChangedListener(new TextChangeListener(this, 1));
        FragmentActivity hostActivity = requireActivity();
        // Built once here and shared with every row through the binder made in onLoadFinished.
        QuickActionPopup quickActionPopup = new QuickActionPopup(hostActivity);
        Resources resources = getResources();
        quickActionPopup.addItem(new ActionItem(0, getString(2131886427), resources.getDrawable(2131231020, null)));
        quickActionPopup.addItem(new ActionItem(4, getString(2131886222), resources.getDrawable(2131689479, null)));
        quickActionPopup.actionListener = new ActionHandler(21, this);
        this.actionList = quickActionPopup;
        // The load starts only while the database is open.
        if (this.database.isOpen()) {
            LoaderManager.getInstance(this).initLoader(0, null, this);
        }
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {
        SimpleCursorAdapter resourceCursorAdapter = this.adapter;
        if (resourceCursorAdapter != null) {
            // The adapter is null if no load ever finished.
            resourceCursorAdapter.changeCursor(null);
        }
        setListAdapter(this.adapter);
    }

    @Override
    public final void onListItemClick(ListView listView, View view, int position, long id) {
        showEditDialog((Cursor) listView.getItemAtPosition(position));
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(2131623937, menu);
        MenuCompat.setGroupDividerEnabled(menu, true);
        ShoppingDialogs.setupSearchView(this.activity, menu);
    }

    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor obj) {
        int i;
        Cursor cursor = (Cursor) obj;
        ListView listView = getListView();
        // The first child's pixel offset is kept so the list keeps its scroll position across
        // reloads.
        View childAt = listView.getChildAt(0);
        int top = childAt == null ? 0 : childAt.getTop();
        // The first load creates the adapter and starts at the top; later loads swap the cursor
        // and restore the first visible position.
        if (this.adapter == null) {
            this.adapter = new ListCursorAdapter(this.activity, 2131492925, cursor, new String[]{"recipe_name", "name", "quantity"}, new int[]{2131296706, 2131296635, 2131296776}, 2);
            this.adapter.delegate = new RecipeRowBinder(this.activity, this.actionList);
            i = 0;
        } else {
            i = listView.getFirstVisiblePosition();
            // A cursor that is already closed is not swapped in, so the adapter keeps its previous
            // data.
            if (!cursor.isClosed()) {
                this.adapter.changeCursor(cursor);
            }
        }
        super.setListAdapter(this.adapter);
        updateHtmlButton(this.adapter);
        listView.setSelectionFromTop(i, top);
        listView.requestFocus();
    }

    /**
     * Builds and shows the add/edit dialog. A null cursor adds an ingredient to this recipe;
     * otherwise the row at the cursor's position is edited, and all its columns, _id included, go
     * into the values the save handler writes.
     */
    public final void showEditDialog(Cursor existingCursor) {
        int startIndex;
        // Cleared so CategorySelectionListener ignores the first selection callback, which comes
        // from setting up the spinners.
        this.spinnerReady = false;
        View inflate = ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(2131492924, null, false);
        if (((TextView) inflate.findViewById(2131296378)) != null) {
            Spinner spinner = (Spinner) inflate.findViewById(2131296381);
            if (spinner != null) {
                CheckBox checkBox = (CheckBox) inflate.findViewById(2131296528);
                if (checkBox != null) {
                    if (((RelativeLayout) inflate.findViewById(2131296530)) != null) {
                        if (((TextView) inflate.findViewById(2131296531)) != null) {
                            Spinner spinner2 = (Spinner) inflate.findViewById(2131296535);
                            if (spinner2 != null) {
                                if (((LinearLayout) inflate.findViewById(2131296545)) != null) {
                                    EditText editText = (EditText) inflate.findViewById(2131296707);
                                    if (editText != null) {
                                        TextView textView = (TextView) inflate.findViewById(2131296708);
                                        if (textView != null) {
                                            TextView textView2 = (TextView) inflate.findViewById(2131296864);
                                            if (textView2 != null) {
                                                Spinner spinner3 = (Spinner) inflate.findViewById(2131296865);
                                                if (spinner3 != null) {
                                                    if (((LinearLayout) inflate.findViewById(2131296869)) != null) {
                                                        ScrollView scrollView = (ScrollView) inflate;
                                                        String str = null;
                                                        ContentValues contentValues = new ContentValues();
                                                        // Set before putAll, so an edited row's own
                                                        // recipe_name replaces it.
                                                        contentValues.put("recipe_name", this.recipeName);
                                                        String itemName;
                                                        if (existingCursor != null) {
                                                            DatabaseUtils.cursorRowToContentValues(existingCursor, contentValues);
                                                            str = contentValues.getAsString("category_name");
                                                            itemName = contentValues.getAsString("name");
                                                        } else {
                                                            itemName = null;
                                                        }
                                                        // Same category substitution the save handler
                                                        // applies before writing.
                                                        if (str != null && str.equals(getString(2131886118))) {
                                                            Cursor matches = this.database.searchItems(itemName);
                                                            if (matches != null && matches.getCount() >= 1) {
                                                                matches.moveToFirst();
                                                                str = matches.getString(matches.getColumnIndex("category_name"));
                                                            }
                                                            matches.close();
                                                        }
                                                        Cursor queryOrdered = this.database.queryOrdered("categories", "name");
                                                        SimpleCursorAdapter resourceCursorAdapter = new SimpleCursorAdapter(this.activity, android.R.layout.simple_spinner_item, queryOrdered, new String[]{"name"}, new int[]{android.R.id.text1});
                                                        resourceCursorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                        spinner.setAdapter(resourceCursorAdapter);
                                                        // The search starts at row 1 because moveToNext
                                                        // follows moveToFirst; a match on row 0 needs no
                                                        // setSelection, since the spinner already starts at
                                                        // position 0.
                                                        if (str != null && queryOrdered.moveToFirst()) {
                                                            int columnIndex = queryOrdered.getColumnIndex("name");
                                                            while (queryOrdered.moveToNext()) {
                                                                if (str.equals(queryOrdered.getString(columnIndex))) {
                                                                    spinner.setSelection(queryOrdered.getPosition());
                                                                    break;
                                                                }
                                                            }
                                                            // Rewound to row 0 after the search.
                                                            queryOrdered.moveToFirst();
                                                        }
                                                        SimpleCursorAdapter resourceCursorAdapter2 = new SimpleCursorAdapter(this.activity, android.R.layout.simple_spinner_item, null, new String[]{"name"}, new int[]{android.R.id.text1});
                                                        resourceCursorAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                        spinner2.setAdapter(resourceCursorAdapter2);
                                                        Cursor itemCursor;
                                                        // When editing, only items of the row's category str
                                                        // are listed, and the row's item is pre-selected
                                                        // with the same row-1-onward search.
                                                        if (itemName != null) {
                                                            itemCursor = this.database.queryByColumn("items", "category_name", str);
                                                            if (itemCursor.moveToFirst()) {
                                                                int columnIndex2 = itemCursor.getColumnIndex("name");
                                                                while (itemCursor.moveToNext()) {
                                                                    if (itemName.equals(itemCursor.getString(columnIndex2))) {
                                                                        spinner2.setSelection(itemCursor.getPosition());
                                                                        break;
                                                                    }
                                                                }
                                                                itemCursor.moveToFirst();
                                                            }
                                                        } else {
                                                            // A new ingredient starts on the first category; its
                                                            // id picks all items or that category's items, the
                                                            // same rule as CategorySelectionListener.
                                                            queryOrdered.moveToFirst();
                                                            if (CategoryId.valueOf(queryOrdered.getString(queryOrdered.getColumnIndex("id"))) == CategoryId.ALL) {
                                                                itemCursor = this.database.queryOrdered("items", "name");
                                                            } else {
                                                                itemCursor = this.database.queryByColumn("items", "category_name", queryOrdered.getString(queryOrdered.getColumnIndex("name")));
                                                            }
                                                            spinner2.setSelection(0);
                                                        }
                                                        resourceCursorAdapter2.changeCursor(itemCursor);
                                                        Cursor queryOrdered2 = this.database.queryOrdered("units", "sortorder");
                                                        SimpleCursorAdapter resourceCursorAdapter3 = new SimpleCursorAdapter(this.activity, android.R.layout.simple_spinner_item, queryOrdered2, new String[]{"name"}, new int[]{android.R.id.text1});
                                                        resourceCursorAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                        spinner3.setAdapter(resourceCursorAdapter3);
                                                        // Same device-type rule as the layout hidden in
                                                        // onViewCreated.
                                                        checkBox.setVisibility(this.database.getDeviceType(this.activity) == 2 ? 8 : 0);
                                                        // Needs the list adapter, which exists only after
                                                        // onLoadFinished has run once.
                                                        RecipeRowBinder rowBinder = (RecipeRowBinder) this.adapter.delegate;
                                                        boolean isQuantityEnabled = rowBinder.database.isQuantityEnabled(rowBinder.activity, 2131886573);
                                                        if (existingCursor == null) {
                                                            editText.setText("1");
                                                            spinner3.setSelection(0);
                                                            checkBox.setChecked(false);
                                                        } else {
                                                            // An edited row must carry quantity, units and
                                                            // is_staple; a missing key yields null and unboxing
                                                            // throws.
                                                            float floatValue = contentValues.getAsFloat("quantity").floatValue();
                                                            editText.setText(ShoppingDialogs.formatAmount(floatValue));
                                                            // units holds a position in the units list sorted by
                                                            // sortorder, not an id; RecipeRowBinder reads it
                                                            // back the same way.
                                                            spinner3.setSelection(contentValues.getAsInteger("units").intValue());
                                                            checkBox.setChecked(contentValues.getAsInteger("is_staple").intValue() != 0);
                                                        }
                                                        // With quantities disabled these fields are hidden
                                                        // but their defaults are still saved, e.g. quantity
                                                        // 1 and unit position 0 for a new ingredient.
                                                        if (!isQuantityEnabled) {
                                                            editText.setVisibility(8);
                                                            textView.setVisibility(8);
                                                            spinner3.setVisibility(8);
                                                            textView2.setVisibility(8);
                                                        }
                                                        // The first callback this listener receives is
                                                        // ignored through spinnerReady.
                                                        spinner.setOnItemSelectedListener(new CategorySelectionListener(this, resourceCursorAdapter2, spinner2));
                                                        // The save handler closes queryOrdered2,
                                                        // queryOrdered and the item adapter's cursor; the
                                                        // negative button and cancel are given queryOrdered
                                                        // and queryOrdered2.
                                                        new AlertDialog.Builder(this.activity).setView(scrollView).setTitle(this.activity.getString(2131886288)).setCancelable(true).setPositiveButton(this.activity.getString(2131886425), new IngredientSaveListener(this, spinner, spinner2, contentValues, editText, spinner3, checkBox, queryOrdered2, queryOrdered, resourceCursorAdapter2, existingCursor)).setNegativeButton(this.activity.getString(2131886147), new DialogClickListener(queryOrdered, 2, queryOrdered2)).setOnCancelListener(new CursorCloseListener(queryOrdered, queryOrdered2)).create().show();
                                                        return;
                                                    }
                                                    startIndex = 2131296869;
                                                } else {
                                                    startIndex = 2131296865;
                                                }
                                            } else {
                                                startIndex = 2131296864;
                                            }
                                        } else {
                                            startIndex = 2131296708;
                                        }
                                    } else {
                                        startIndex = 2131296707;
                                    }
                                } else {
                                    startIndex = 2131296545;
                                }
                            } else {
                                startIndex = 2131296535;
                            }
                        } else {
                            startIndex = 2131296531;
                        }
                    } else {
                        startIndex = 2131296530;
                    }
                } else {
                    startIndex = 2131296528;
                }
            } else {
                startIndex = 2131296381;
            }
        } else {
            startIndex = 2131296378;
        }
        // getResourceName turns the missing id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(startIndex)));
    }

    /**
     * Without an HTML file the button gets one label and is shown only when the list has rows;
     * with one it is always shown with the other label.
     */
    public final void updateHtmlButton(ListCursorAdapter listCursorAdapter) {
        if (getHtmlUrl(this.recipeValues) == null) {
            ((Button) this.binding.button).setText(2131886209);
            ((Button) this.binding.button).setVisibility(listCursorAdapter.getCount() <= 0 ? 8 : 0);
            return;
        }
        ((Button) this.binding.button).setText(2131886609);
        ((Button) this.binding.button).setVisibility(0);
    }

    /**
     * Looks for recipes/<category_name>/<name>.html, e.g. category "Soups" and name "Minestrone"
     * gives recipes/Soups/Minestrone.html where the separator is "/". Returns its file URL, or
     * null when absent or no URL can be formed.
     */
    public final String getHtmlUrl(ContentValues contentValues) {
        RecipeActivity recipeActivity = this.activity;
        String str = File.separator;
        File findExternalFile = ShoppingDialogs.findExternalFile(recipeActivity, "recipes" + str + contentValues.getAsString("category_name") + str + contentValues.getAsString("name") + ".html");
        URL url;
        if (findExternalFile != null) {
            try {
                url = findExternalFile.toURI().toURL();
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
        return new RecipeCursorLoader(requireActivity(), this.database, this.recipeName, 0);
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        // The shared helper gets the first chance; home and add are handled only when it declines,
        // and false is still returned in that case.
        boolean onOptionsItemSelected = this.helper.onOptionsItemSelected(this.activity, item);
        if (!onOptionsItemSelected) {
            int itemId = item.getItemId();
            if (itemId == android.R.id.home) {
                getActivity().finish();
            } else if (itemId == 2131296588) {
                showEditDialog(null);
            }
        }
        return onOptionsItemSelected;
    }

    @Subscribe
    public void onRefreshView(ReloadAction reloadAction) {
        this.activity.runOnUiThread(new ClickRunnable(15, this));
    }
}
