/*
 * Shows the shopping cart screen as one list of sections with a header row each, plus item-count
 * and price-total labels. Each refresh posts CartAction 0 to the UI thread, which restarts loader
 * 0. When the load finishes, onLoadFinished turns the category cursor into sections through
 * CategoryLoader, gives each section a ListCursorAdapter, hands them to CartListAdapter and
 * updates the labels and the placeholder. onResume registers the menu provider and the event bus
 * and then refreshes; onPause undoes both and saves the scroll position. When selection mode is
 * on, clicking an item opens a quantity dialog for that row.
 */
package cart;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.MenuCompat;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import bindings.CartBinding;

import com.brivelio.common.data.CategoryId;
import com.brivelio.mobileshopper2.R;
import com.brivelio.mobileshopper2.wearable.WearableSyncManager;

import app.db.DatabaseAccess;
import app.db.ItemValues;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dagger.android.support.AndroidSupportInjection;

import app.categories.CategoryCursorLoader;
import app.categories.ListCursorAdapter;

import app.dialog.ReloadAction;
import app.dialog.ShoppingDialogs;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

import javax.inject.Inject;

public class CartFragment extends Fragment implements MenuProvider, AdapterView.OnItemClickListener, LoaderManager.LoaderCallbacks<Cursor> {
    @Inject public ShoppingDialogs dialogs;
    public AppCompatActivity activity;
    public CartListAdapter adapter;
    @Inject public Bus eventBus;
    public CartBinding binding;
    /**
     * Read again from preferences on every load finish; while false, onItemClick ignores clicks.
     */
    public boolean selectionMode;
    /**
     * True only when selection mode and the show-totals preference are both on; CartListAdapter
     * also reads it to add a price to each header.
     */
    public boolean showTotals;
    @Inject public DatabaseAccess database;
    @Inject public WearableSyncManager wearableSyncManager;

    /**
     * The adapter is created with the fragment rather than the view, so it outlives view
     * recreation until onDestroy sets it to null.
     */
    public CartFragment() {
        adapter = new CartListAdapter(this);
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach, so dialogs, eventBus, database and
        // wearableSyncManager are set before any later lifecycle callback uses them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment manager attaches the
        // returned root itself.
        View view = layoutInflater.inflate(R.layout.fragment_cart, viewGroup, false);
        // ID reported when a required view is missing
        int missingId = R.id.cartPlaceholderView;
        TextView placeView = (TextView) view.findViewById(R.id.cartPlaceholderView);
        if (placeView != null) {
            // Each check moves missingId to the next view before looking it up, so if the chain
            // stops, the exception names the first view that was null; with cartPriceView missing,
            // missingId is cartPriceView when the throw is reached.
            missingId = R.id.cartInfoPanel;
            // The info panel is only checked for presence and is not kept in the binding.
            if ((LinearLayout) view.findViewById(R.id.cartInfoPanel) != null) {
                missingId = R.id.cartPriceView;
                TextView priceView = (TextView) view.findViewById(R.id.cartPriceView);
                if (priceView != null) {
                    missingId = R.id.cartItemCountView;
                    TextView itemCountView = (TextView) view.findViewById(R.id.cartItemCountView);
                    if (itemCountView != null) {
                        missingId = R.id.cartListView;
                        ListView listView = (ListView) view.findViewById(R.id.cartListView);
                        if (listView != null) {
                            binding = new CartBinding((ConstraintLayout) view,
                                    placeView, priceView, itemCountView,
                                    listView);
                            // activity is assigned here, so the menu, loader and preference calls
                            // that use it depend on onCreateView having run first.
                            activity = (AppCompatActivity) this.requireActivity();
                            // Unhandled key presses start a local search in the activity.
                            activity.setDefaultKeyMode(Activity.DEFAULT_KEYS_SEARCH_LOCAL);
                            return binding.root;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        // Setting the saved position to -1 makes the next fragment start at the top, because
        // onLoadFinished treats a negative index as nothing saved.
        database.putInt(activity, R.string.keySavedListPosition, -1);
        database.putInt(activity, R.string.keySavedListTop, -1);

        adapter = null;
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // binding is null from here on, so code that touches it must run only while the view
        // exists.
        binding = null;
    }

    @Override
    public final void onPause() {
        // Unregistering stops ReloadAction events from reaching onRefreshView while paused;
        // onResume registers the fragment again.
        eventBus.unregister(this);
        activity.removeMenuProvider(this);

        // With no visible child there is nothing to remember, so -1 is stored. Otherwise the first
        // visible position and its pixel offset are stored: position 12 with top -30 means row 12
        // is scrolled 30 pixels above the list edge.
        if (binding.cartListView.getChildAt(0) == null) {
            database.putInt(activity, R.string.keySavedListPosition, -1);
            database.putInt(activity, R.string.keySavedListTop, -1);
        } else {
            database.putInt(activity, R.string.keySavedListPosition, binding.cartListView
                    .getFirstVisiblePosition());
            database.putInt(activity, R.string.keySavedListTop, binding.cartListView
                    .getChildAt(0).getTop());
        }

        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        activity.addMenuProvider(this);
        eventBus.register(this);

        // Restarting the loader on every resume rebuilds the list from the database, so changes
        // made elsewhere show up.
        onRefreshView(null);  // Update list contents - force reload Cart items
    }

    @Override
    public final void onLoaderReset(@NonNull Loader<Cursor> loader) {
    }

    @Override
    public final void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_cart, menu);
        // Shows dividers between the menu's item groups.
        MenuCompat.setGroupDividerEnabled(menu, true);

        dialogs.setupSearchView(activity, menu);
    }

    @Override
    public final void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        // Both flags come from preferences on every load, so a settings change takes effect at the
        // next refresh.
        selectionMode = database.getBoolean(activity,  R.string.keyListSelectionMode);
        showTotals = selectionMode
                && database.getBoolean(activity, R.string.keyShowTotalsSelectionMode);
        int index = 0;
        int top = 0;

        boolean restore;
        // A list that already has rows keeps its live scroll position. Otherwise the saved
        // position is used, and a saved -1 falls back to index 0 and top 0 with no restore.
        if (binding.cartListView.getChildAt(0) != null) {
            restore = true;
            index = binding.cartListView.getFirstVisiblePosition();
            top = binding.cartListView.getChildAt(0).getTop();
        } else {
            restore = false;
            index = database.getInt(activity, R.string.keySavedListPosition, -1);
            top = database.getInt(activity, R.string.keySavedListTop, -1);
            if (index < 0) {
                index = 0;
                top = 0;
            } else {
                restore = true;
            }
        }

        if (adapter != null) {
            adapter.sections.clear();
        }

        // One section per category with needed items, plus one for the cart
        CategoryLoader categoryLoader = new CategoryLoader(this.requireActivity(), cursor, database);
        // Each row's item cursor stays open and is taken over by the section's ListCursorAdapter
        // below.
        ArrayList<CategoryRow> rows = categoryLoader.buildCategories();

        int itemTotal = 0;
        float grandTotal = 0.0f;
        int rowCount = rows.size();
        int j = 0;

        while (j < rowCount) {
            CategoryRow row = rows.get(j);
            CategorySection section = row.category;
            Cursor itemCursor = row.cursor;

            // The in-cart section is recognised by the CART enum name that CategoryLoader gives
            // it. Its rows show name, quantity and in_cart under the listrow_cart header, while
            // other sections also show info and use the listrow_cart_shopping header.
            if (section.name.equals(CategoryId.CART.name())) {
                section.adapter = new ListCursorAdapter(binding.cartListView, null, R.layout.listrow_cart_item,
                        itemCursor, new String[]
                        {"name", "quantity", "in_cart"}, new int[]
                        {R.id.cartItemName, R.id.itemQuantity, R.id.itemCart});
                section.layoutId = R.layout.listrow_cart;
            } else {
                section.adapter = new ListCursorAdapter(binding.cartListView, null, R.layout.listrow_cart_item,
                        itemCursor, new String[]
                        {"name", "info", "quantity", "in_cart"}, new int[]
                        {R.id.cartItemName, R.id.cartItemInfo, R.id.itemQuantity, R.id.itemCart});
                section.layoutId = R.layout.listrow_cart_shopping;
            }

            adapter.sections.add(section);
            // Only item rows are counted: sections of 3 and 2 items give itemTotal 5, while the
            // adapter count, which includes headers, is 7.
            itemTotal += itemCursor.getCount();
            // grandTotal adds every section's quantity*price sum, the cart section included.
            grandTotal += section.total;
            j++;
        }

        // The adapter is set again on every load, and the saved position is applied after it so
        // that the rows being positioned are the new ones.
        binding.cartListView.setAdapter(adapter);
        binding.cartListView.setOnItemClickListener(this);

        if (restore) {
            binding.cartListView.setSelectionFromTop(index, top);
        }

        // The adapter count includes headers, and CategoryLoader only adds sections that have
        // items, so the placeholder shows only when there are no sections at all.
        if (binding.cartListView.getAdapter().getCount() > 0) {
            binding.cartListView.setVisibility(View.VISIBLE);
            binding.cartPlaceholderView.setVisibility(View.INVISIBLE);
        } else {
            binding.cartListView.setVisibility(View.INVISIBLE);
            binding.cartPlaceholderView.setVisibility(View.VISIBLE);
        }

        binding.cartItemCountView.setText(this.getResources().getString(R.string.cart_itemCounter, itemTotal));

        if (showTotals) {
            binding.cartPriceView.setVisibility(View.VISIBLE);
            String currency;
            try {
                // Currency.getInstance throws when the default locale has no supported country
                // currency; "$" is used in that case.
                currency = Currency.getInstance(Locale.getDefault()).getSymbol();
            } catch (Exception e) {
                currency = "$";
            }

            binding.cartPriceView.setText(this.getResources().getString(R.string.cart_totalCost,
                    currency, dialogs.formatAmount(grandTotal)));
        } else {
            binding.cartPriceView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPrepareMenu(@NonNull Menu menu) {
        MenuItem item = menu.findItem(R.id.actionSendToWatch);
        if (item != null) {
            // The item is shown only while the watch sync has queued changes; CartAction 0
            // invalidates the menu after each refresh so this is evaluated again.
            item.setVisible(wearableSyncManager.hasPending);
        }
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The id and args are not read; the same loader is built for the restartLoader(0, null,
        // ...) call in CartAction.
        return new CategoryCursorLoader(activity, database, 1);
    }

    @Override
    public final boolean onMenuItemSelected(@NonNull MenuItem item) {
        // The shared dialogs get the first chance at the item; only ids they leave unhandled are
        // checked here.
        boolean consumed = dialogs.onOptionsItemSelected(activity, item);

        if (!consumed) {
            int id = item.getItemId();

            if (id == R.id.actionRemoveCart) {
                // On confirmation runs CartAction 1, which takes the in-cart items off the list.
                dialogs.showChoiceDialog(requireContext(), R.string.cdm_title_standard,
                        R.string.cart_resetQuantities_confirmation, R.string.str_remove, new CartAction(this, 1));
            } else if (id == R.id.actionClearCart) {
                // On confirmation runs CartAction 2, which takes every needed item off the list.
                dialogs.showChoiceDialog(requireContext(), R.string.cdm_title_standard,
                        R.string.cart_clearCart_confirmation, R.string.str_remove, new CartAction(this, 2));
            } else if (id == R.id.actionSendToWatch) {
                // Sends the changes queued for the watch; EventTask clears them when the send ends.
                wearableSyncManager.sendPending(eventBus);
            }
        }

        return consumed;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int index, long id) {
        // Header rows never arrive here, because CartListAdapter.isEnabled returns false for view
        // type 0.
        if (!selectionMode) {
            return;
        }

        int i;
        int position;
        final ArrayList<CategorySection> sections;

        i = 0;
        position = index;
        sections = adapter.sections;
        final int count = sections.size();

        // Walks to the clicked section; the result is not used
        CategorySection section;
        while (i < count) {
            section = sections.get(i);
            if (position == 0) {
                ListCursorAdapter headerAdapter = section.adapter;
                break;
            } else {
                final int size = section.adapter.getCount() + 1;
                if (position < size) {
                    break;
                } else {
                    position -= size;
                }
            }
            i++;
        }

        // getItemAtPosition goes through CartListAdapter.getItem, which for an item row returns
        // the section adapter's item, read here as a Cursor at that row.
        Cursor targetItem = (Cursor) binding.cartListView.getItemAtPosition(index);
        // The clicked row's columns are copied into ContentValues for the quantity dialog.
        ContentValues values = ItemValues.readItem(targetItem);

        dialogs.showQuantityDialog(activity, null, values, showTotals);
    }

    @Subscribe
    public void onRefreshView(ReloadAction reload) {
        activity.runOnUiThread(new CartAction(this, 0));
    }
}
