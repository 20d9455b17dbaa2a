/*
 * Builds the needed-items list as groups: one group for each category that has items, in the
 * categories' sort order, followed by a cart group. The loader fetches only the category cursor.
 * onLoadFinished then queries each category's items and totals, builds a row adapter and a header
 * for each group, and adds up the count and price for the footer. Header views are recycled only
 * when their kind, cart or category, still matches. The scroll position is saved on pause, cleared
 * on stop, and restored on the next load. Resuming, the refresh event and both clear actions
 * restart the loader, so the list is rebuilt from the database each time.
 */
package com.brivelio.mobileshopper2.neededitems;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.core.view.MenuCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivelio.mobileshopper2.R;
import com.brivelio.mobileshopper2.categoryitems.CategoryItemsAdapter;
import com.brivelio.mobileshopper2.data.DatabaseHelper;
import com.brivelio.mobileshopper2.data.ItemType;
import com.brivelio.mobileshopper2.misc.AbstractCursorLoader;
import com.brivelio.mobileshopper2.misc.ItemActionHandler;
import com.brivelio.mobileshopper2.misc.RefreshEvent;

import java.util.Currency;
import java.util.Locale;

import javax.inject.Inject;

public class NeededItemsListFragment extends d.a.i.e_2
        implements AdapterView.OnItemClickListener, LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Returns the categories table ordered by its sortorder column; items and totals are queried
     * later, in onLoadFinished.
     */
    private static class NeededItemsCursorLoader extends AbstractCursorLoader {
        private final DatabaseHelper database;

        NeededItemsCursorLoader(Context context, DatabaseHelper database) {
            super(context);
            this.database = database;
        }

        @Override
        public Cursor loadInBackground() {
            return database.query("categories", "sortorder");
        }
    }

    /**
     * One adapter is kept for the fragment's whole life. onLoadFinished clears it and refills it
     * on every load.
     */
    private final GroupedAdapter adapter = new GroupedAdapter() {
        @Override
        protected View getHeaderView(GroupedAdapter.Header header,
                                     int position,
                                     View convertView,
                                     ViewGroup parent) {
            TableLayout view = (TableLayout) convertView;
            Activity activity = requireActivity();

            // A recycled header is reused only if its kind matches the header being drawn. Its
            // kind is judged by whether its category name text equals the cart label. For example,
            // a recycled cart header asked to draw a header with R.layout.header is thrown away
            // and a new one is inflated.
            if (convertView == null) {
                view = (TableLayout) activity.getLayoutInflater()
                        .inflate(header.layoutId, null);
            } else {
                boolean cartView = ((TextView) view.findViewById(R.id.category_name))
                        .getText()
                        .equals(parent.getResources().getString(R.string.items_in_cart_category_name));

                if ((cartView && header.layoutId != R.layout.header_cart)
                        || (!cartView && header.layoutId == R.layout.header_cart)) {
                    view = (TableLayout) activity.getLayoutInflater()
                            .inflate(header.layoutId, null);
                }
            }

            ImageView icon = view.findViewById(R.id.icon);
            utils.setIcon(activity, icon, header.type, header.name);

            TextView categoryName = view.findViewById(R.id.category_name);
            categoryName.setText(header.name);

            TextView subtotal = view.findViewById(R.id.category_subtotal);
            // The count alone, e.g. "3". With prices on, it becomes "3 / " followed by the
            // currency symbol and the formatted group total.
            String subText = Integer.toString(header.items.getCount());
            if (showItemPrices) {
                String currencySymbol;
                try {
                    // Currency.getInstance throws for a locale it has no currency for, for example
                    // one without a country, so "$" is used then.
                    currencySymbol = Currency.getInstance(Locale.getDefault()).getSymbol();
                } catch (Exception e) {
                    currencySymbol = "$";
                }
                subText += " / " + currencySymbol + utils.formatPrice(header.totalPrice);
            }
            subtotal.setText(subText);
            return view;
        }
    };
    /**
     * Set in onCreateView and used for every settings read and write after that.
     */
    private Context context;
    @BindView(R.id.list) ListView mListView;
    @BindView(R.id.empty) TextView mEmptyView;
    @BindView(R.id.items_count) TextView mItemsCountView;
    @BindView(R.id.items_cost) TextView mItemsCostView;
    @Inject c.d.a.b_2 eventBus;
    @Inject DatabaseHelper database;
    @Inject ItemActionHandler utils;
    /**
     * Both settings are read again on each load. Prices can only be on when details are on.
     */
    private boolean showItemDetails;
    private boolean showItemPrices;

    public static NeededItemsListFragment newInstance() {
        return new NeededItemsListFragment();
    }

    @Override
    public void onStop() {
        eventBus.c(this);
        // -1 is the marker that onLoadFinished reads as no saved position. Because onStop runs
        // after onPause, this replaces whatever onPause has just saved.
        database.putInt(context, R.string.setting_neededlist_first_visible_pos_key,
                -1);
        database.putInt(context, R.string.setting_neededlist_first_child_top_key,
                -1);
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();

        // With no first child, because the list is empty or not laid out yet, there is no position
        // to keep. Otherwise the first visible index and its pixel offset are stored. For example,
        // 5 and -20 mean row 5 is scrolled 20 px above the top.
        if (mListView.getChildAt(0) == null) {
            database.putInt(context, R.string.setting_neededlist_first_visible_pos_key,
                    -1);
            database.putInt(context, R.string.setting_neededlist_first_child_top_key,
                    -1);
        } else {
            database.putInt(context, R.string.setting_neededlist_first_visible_pos_key,
                    mListView.getFirstVisiblePosition());
            database.putInt(context, R.string.setting_neededlist_first_child_top_key,
                    mListView.getChildAt(0).getTop());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the loader on every resume, so changes made elsewhere show up.
        onRefreshView(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Shared menu items are handled first, and only items it leaves unhandled reach the
        // switch.
        boolean handled = utils.handleMenuItem(getActivity(), item);

        if (!handled) {
            switch (item.getItemId()) {
                // Clear all passes false and clear cart passes true. Each runs only after the user
                // confirms, and then restarts the loader so the list shows the result.
                case R.id.menu_clear_all:
                    utils.showConfirmDialog(
                            getActivity(),
                            R.string.clear,
                            R.string.clear_all_confirmation,
                            R.string.yes,
                            R.string.no,
                            () -> {
                                database.clear(false);
                                onRefreshView(null);
                            },
                            null);
                    break;
                case R.id.menu_clear_cart:
                    utils.showConfirmDialog(
                            getActivity(),
                            R.string.clear,
                            R.string.cart_clear_confirmation,
                            R.string.yes,
                            R.string.no,
                            () -> {
                                database.clear(true);
                                onRefreshView(null);
                            },
                            null);
                    break;
                default:
                    handled = super.onOptionsItemSelected(item);
                    break;
            }
        }

        return handled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, while the matching c(this) call is in onStop.
        eventBus.b(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks do nothing while item details are turned off. Otherwise the handler gets the
        // section adapter at that position and the row's cursor.
        if (showItemDetails) {
            utils.handleItemClick(
                    context,
                    (a.h.a.d_2) adapter.getSectionAdapter(position),
                    null,
                    (Cursor) mListView.getItemAtPosition(position),
                    showItemPrices);
        }
    }

    @c.d.a.h
    public void onRefreshView(RefreshEvent event) {
        // restartLoader drops any existing loader 0 and builds a new one, so the category query
        // always runs again. The event is not read, which is why local callers pass null.
        LoaderManager.getInstance(this).restartLoader(0, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.needed, parent, false);
        ButterKnife.bind(this, view);

        setHasOptionsMenu(true);
        // Typing on a hardware keyboard starts a local search of this activity.
        requireActivity().setDefaultKeyMode(Activity.DEFAULT_KEYS_SEARCH_LOCAL);
        context = getActivity();
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_needed_items, menu);
        MenuCompat.setGroupDividerEnabled(menu, true);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int index, Bundle args) {
        return new NeededItemsCursorLoader(getActivity(), database);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The settings are read before the headers are rebuilt, because getHeaderView reads
        // showItemPrices.
        showItemDetails = database.getBoolean(context,
                R.string.setting_show_item_details_key,
                true);
        showItemPrices = showItemDetails
                && database.getBoolean(context,
                R.string.setting_show_item_prices_key,
                true);
        // Drops every old group, so groups are never added twice.
        adapter.clear();

        float totalPrice = 0f;
        int position = 0;
        int top = 0;
        boolean useSavedPosition = false;
        // While rows are on screen, the current scroll is kept. Otherwise the saved values are
        // used. A saved position of -1 gives position 0 and top 0, and the selection is then not
        // moved at all.
        boolean hasItems = mListView.getChildAt(0) != null;
        int itemsCount = 0;

        if (hasItems) {
            position = mListView.getFirstVisiblePosition();
            top = mListView.getChildAt(0).getTop();
            useSavedPosition = true;
        } else {
            position = database.getInt(context,
                    R.string.setting_neededlist_first_visible_pos_key,
                    -1);
            top = database.getInt(context,
                    R.string.setting_neededlist_first_child_top_key,
                    -1);

            if (position >= 0) {
                useSavedPosition = true;
            } else {
                position = 0;
                top = 0;
            }
        }

        // With no category rows, nothing is added at all, not even the cart group.
        if (data.moveToFirst()) {
            do {
                String category = data.getString(data.getColumnIndex("name"));
                Cursor items = database.getItemsByCategory(category);

                // A category with no items has its cursor closed and gets no header. A category
                // with items keeps its cursor inside its row adapter.
                if (items.moveToFirst()) {
                    CategoryItemsAdapter catItemsAdapter = new CategoryItemsAdapter(
                            mListView,
                            null,
                            R.layout.itemsrowneeded,
                            items,
                            new String[] {
                                    "name",
                                    "info",
                                    "quantity",
                                    "in_cart"},
                            new int[] {R.id.name, R.id.info, R.id.spec, R.id.checkbox});

                    /* Data for the group header */

                    float groupTotal = 0f;
                    Cursor totals = database.getCategoryTotals(category);
                    // The totals cursor is expected to have a row. Its total_price becomes the
                    // header subtotal, and the cursor is closed at once.
                    totals.moveToFirst();
                    groupTotal = totals.getFloat(totals.getColumnIndex("total_price"));
                    totals.close();

                    // The category's id column holds an ItemType constant name. valueOf throws for
                    // any other text.
                    int id = data.getColumnIndex("id");
                    String typeStr = data.getString(id);
                    adapter.addGroup(
                            ItemType.valueOf(typeStr).getId(),
                            category,
                            groupTotal,
                            catItemsAdapter,
                            R.layout.header);
                    // The footer count sums the rows of every group, and the footer price sums the
                    // group totals.
                    itemsCount += items.getCount();
                    totalPrice += groupTotal;
                } else {
                    items.close();
                }
            } while (data.moveToNext());

            /* Cart items */

            Cursor cartItems = database.getCartItems();
            // The cart group comes after every category. Cart rows have no info column, and
            // R.layout.header_cart tells getHeaderView to use the cart header.
            if (cartItems.moveToFirst()) {
                CategoryItemsAdapter catItemsAdapter = new CategoryItemsAdapter(
                        mListView,
                        null,
                        R.layout.itemsrowneeded,
                        cartItems,
                        new String[] {"name", "quantity", "in_cart"},
                        new int[] {R.id.name, R.id.spec, R.id.checkbox});

                float groupTotal = 0f;
                Cursor totals = database.getCartTotals();
                totals.moveToFirst();
                groupTotal = totals.getFloat(totals.getColumnIndex("total_price"));
                totals.close();
                adapter.addGroup(
                        ItemType.USERDEFINED.getId(),
                        getString(R.string.items_in_cart_category_name),
                        groupTotal,
                        catItemsAdapter,
                        R.layout.header_cart);
                itemsCount += cartItems.getCount();
                totalPrice += groupTotal;
            } else {
                cartItems.close();
            }
        }

        // The adapter is set again after each rebuild, and the click listener with it.
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);

        if (useSavedPosition) {
            // Restores the scroll after the adapter is set, since setSelectionFromTop needs the
            // new rows.
            mListView.setSelectionFromTop(position, top);
        }

        // INVISIBLE keeps the hidden view's space in the layout, so the footer does not move.
        if (mListView.getAdapter().getCount() > 0) {
            mListView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.INVISIBLE);
        } else {
            mListView.setVisibility(View.INVISIBLE);
            mEmptyView.setVisibility(View.VISIBLE);
        }

        mItemsCountView.setText(getString(R.string.items_count)
                + " "
                + itemsCount);

        // The total cost is shown only when prices are on; GONE removes its space from the layout.
        if (showItemPrices) {
            mItemsCostView.setVisibility(View.VISIBLE);
            String currencySymbol;
            try {
                currencySymbol = Currency.getInstance(Locale.getDefault()).getSymbol();
            } catch (Exception e) {
                currencySymbol = "$";
            }
            mItemsCostView.setText(getString(R.string.items_price)
                    + " "
                    + currencySymbol
                    + utils.formatPrice(totalPrice));
        } else {
            mItemsCostView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {}
}
