/*
 * Binds each cursor column of an items list row to its view for a SimpleCursorAdapter. It picks
 * the branch by comparing the column index with the indexes of known column names. Two display
 * settings are read at construction into showUnits and showPrices, and they decide whether
 * quantity text is built. Clickable views get a RowTag of cursor position and item id, plus one of
 * four shared RowClickListener instances whose kind number tells it which control fired.
 * Dependencies are injected from the list view's context before the settings are read.
 */
package app.categoryitems;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.categories.ListCursorAdapter;
import app.db.DatabaseAccess;
import app.dialog.RowTag;
import app.dialog.ShoppingDialogs;
import app.popup.QuickActionPopup;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.squareup.otto.Bus;

import di.ComponentHolder;

import javax.inject.Inject;

import java.util.Currency;
import java.util.Locale;

public final class CategoryItemsAdapterDelegate implements SimpleCursorAdapter.ViewBinder {
    public final Activity context;
    public final ListCursorAdapter adapter;
    public final ListView listView;
    public final QuickActionPopup popup;
    /**
     * The four listeners are built once and shared by every row. The row is identified only by the
     * tag set on each view, never by the listener.
     */
    public final RowClickListener imageClickListener;
    public final RowClickListener neededClickListener;
    public final RowClickListener stockClickListener;
    public final RowClickListener cartClickListener;
    /**
     * Filled by inject() in the constructor, so they are set from then on.
     */
    @Inject public DatabaseAccess db;
    @Inject public Bus eventBus;
    @Inject public ShoppingDialogs dialogs;
    /**
     * True only when both settings are on, because prices are shown only beside unit text.
     */
    public boolean showPrices;
    public boolean showUnits;

    public CategoryItemsAdapterDelegate(ListView listView, ListCursorAdapter adapter, QuickActionPopup popup) {
        this.imageClickListener = new RowClickListener(this, 0);
        this.neededClickListener = new RowClickListener(this, 1);
        this.stockClickListener = new RowClickListener(this, 2);
        this.cartClickListener = new RowClickListener(this, 3);
        // The list view's context must implement ComponentHolder and also be an Activity, or these
        // casts throw ClassCastException. Injection runs before loadDisplayPreferences because
        // that method reads db.
        ComponentHolder holder = (ComponentHolder) listView.getContext();
        holder.getComponent().inject(this);
        this.listView = listView;
        this.context = (Activity) listView.getContext();
        this.adapter = adapter;
        this.popup = popup;
        loadDisplayPreferences();
    }

    /**
     * Reads the two boolean settings by resource id. The second is consulted only when the first
     * is on, so showPrices is never true while showUnits is false.
     */
    public final void loadDisplayPreferences() {
        DatabaseAccess db = this.db;
        Activity activity = this.context;
        boolean unitsEnabled = db.getBoolean(activity, 2131886573);
        this.showUnits = unitsEnabled;
        boolean pricesEnabled = false;
        if (unitsEnabled) {
            if (db.getBoolean(activity, 2131886577)) {
                pricesEnabled = true;
            }
        }
        this.showPrices = pricesEnabled;
    }

    @Override
    public final boolean setViewValue(View v, Cursor cursor, int columnIndex) {
        // With the database closed, nothing is bound and true is returned, so the adapter does not
        // fall back to its own binding either.
        if (this.db.isOpen()) {
            String label;
            // The _id index is looked up first and reused by the later branches to read the row's
            // item id.
            int cIdIndex = cursor.getColumnIndex("_id");
            if (cIdIndex == columnIndex) {
                Context context = this.context;
                String description = cursor.getString(cursor.getColumnIndex("name"));
                ImageView image = (ImageView) v;
                // Image view: its content description is a formatted string with the item name,
                // and its tag carries the position and id that the popup uses on click.
                image.setContentDescription(context.getString(2131886170, description));
                long itemId = cursor.getLong(cIdIndex);
                image.setTag(new RowTag(cursor.getPosition(), itemId));
                image.setOnClickListener(this.imageClickListener);
                return true;
            }
            int cNameIndex = cursor.getColumnIndex("name");
            if (cNameIndex == columnIndex) {
                TextView nameView = (TextView) v;
                String name = cursor.getString(cNameIndex);
                nameView.setText(name);
                return true;
            } else {
                int cInfoIndex = cursor.getColumnIndex("info");
                if (cInfoIndex == columnIndex) {
                    TextView infoView = (TextView) v;
                    String info = cursor.getString(cInfoIndex);
                    // Null or empty info hides the view with GONE so it takes no space. This
                    // branch then falls through to the final return true.
                    infoView.setVisibility(!(info == null || info.isEmpty()) ? View.VISIBLE : View.GONE);
                    infoView.setText(info);
                } else {
                    int cQuantityIndex = cursor.getColumnIndex("quantity");
                    if (cQuantityIndex == columnIndex) {
                        if (this.showUnits) {
                            float quantity = cursor.getFloat(cQuantityIndex);
                            int cNeededIndex = cursor.getColumnIndex("needed");
                            int isNeeded = cursor.getInt(cNeededIndex);
                            StringBuilder infoBuilder = new StringBuilder();
                            // An item that is not needed gets empty text instead of an amount.
                            if (isNeeded == 0) {
                                infoBuilder.append("");
                            } else {
                                label = "Count";
                                // The units table is queried on every bind, ordered by sortorder,
                                // and the item's units value is used as a row position in it. For
                                // example, units 1 selects the second unit row. Units 7 with five
                                // unit rows fails moveToPosition, and the label stays Count.
                                Cursor units = this.db.queryOrdered("units", "sortorder");
                                int cUnitIndex = cursor.getColumnIndex("units");
                                if (units.moveToPosition(cursor.getInt(cUnitIndex))) {
                                    int unitNameIndex = units.getColumnIndex("name");
                                    label = units.getString(unitNameIndex);
                                }
                                // Closed right after reading, so each bind releases its own units
                                // cursor.
                                units.close();
                                infoBuilder.append(ShoppingDialogs.formatAmount(quantity));
                                infoBuilder.append(' ');
                                infoBuilder.append(label);
                                if (this.showPrices) {
                                    label = "$";
                                    // Currency.getInstance throws when the default locale has no
                                    // supported country, for example a language-only locale. The
                                    // label then stays $.
                                    try {
                                        Locale locale = Locale.getDefault();
                                        Currency localeCurrency = Currency.getInstance(locale);
                                        label = localeCurrency.getSymbol();
                                    } catch (Exception e) {
                                    }
                                    float price = cursor.getFloat(cursor.getColumnIndex("price"));
                                    // The price goes on a second line after the amount and unit,
                                    // as "@ " followed by the symbol and the formatted price.
                                    infoBuilder.append("\n@ " + label);
                                    infoBuilder.append(ShoppingDialogs.formatAmount(price));
                                }
                            }
                            TextView infoView = (TextView) v;
                            infoView.setText(infoBuilder.toString());
                        }
                    } else {
                        int cQuantityStockedIndex = cursor.getColumnIndex("quantity_stocked");
                        // Stocked quantity follows the same steps as quantity, but it uses
                        // units_stocked for the unit lookup and is shown whether or not the item
                        // is needed.
                        if (cQuantityStockedIndex == columnIndex) {
                            if (this.showUnits) {
                                float stockQuantity = cursor.getFloat(cQuantityStockedIndex);
                                label = "Count";
                                Cursor units = this.db.queryOrdered("units", "sortorder");
                                int cStockUnitsIndex = cursor.getColumnIndex("units_stocked");
                                if (units.moveToPosition(cursor.getInt(cStockUnitsIndex))) {
                                    int unitNameIndex = units.getColumnIndex("name");
                                    label = units.getString(unitNameIndex);
                                }
                                units.close();
                                StringBuilder infoBuilder = new StringBuilder();
                                infoBuilder.append(ShoppingDialogs.formatAmount(stockQuantity));
                                infoBuilder.append(' ');
                                infoBuilder.append(label);
                                if (this.showPrices) {
                                    label = "$";
                                    try {
                                        Locale locale = Locale.getDefault();
                                        Currency localeCurrency = Currency.getInstance(locale);
                                        label = localeCurrency.getSymbol();
                                    } catch (Exception e) {
                                    }
                                    float price = cursor.getFloat(cursor.getColumnIndex("price"));
                                    infoBuilder.append("\n@ " + label);
                                    infoBuilder.append(ShoppingDialogs.formatAmount(price));
                                }
                                TextView quantityView = (TextView) v;
                                quantityView.setText(infoBuilder.toString());
                            }
                        } else {
                            int cNeededIndex = cursor.getColumnIndex("needed");
                            if (cNeededIndex == columnIndex) {
                                // Needed box: it is checked for any non-zero value, tagged with
                                // position and id, and given a description formatted from the item
                                // name.
                                CheckBox neededCheckBox = (CheckBox) v;
                                int checked = cursor.getInt(cNeededIndex);
                                neededCheckBox.setChecked(checked != 0);
                                long itemId = cursor.getLong(cIdIndex);
                                neededCheckBox.setTag(new RowTag(cursor.getPosition(), itemId));
                                neededCheckBox.setOnClickListener(this.neededClickListener);
                                Context context = this.context;
                                Object[] args = new Object[1];
                                String itemName = cursor.getString(cursor.getColumnIndex("name"));
                                args[0] = itemName;
                                String announce = context.getString(2131886169, args);
                                neededCheckBox.setContentDescription(announce);
                                return true;
                            }
                            int cStockUnitsIndex = cursor.getColumnIndex("units_stocked");
                            if (cStockUnitsIndex == columnIndex) {
                                // The units_stocked column is bound to a button, not to text. It
                                // only gets the tag and the stock listener, which opens the edit
                                // dialog for that position.
                                ImageButton unitsButton = (ImageButton) v;
                                long itemId = cursor.getLong(cIdIndex);
                                unitsButton.setTag(new RowTag(cursor.getPosition(), itemId));
                                unitsButton.setOnClickListener(this.stockClickListener);
                                return true;
                            }
                            int cInCartIndex = cursor.getColumnIndex("in_cart");
                            if (cInCartIndex == columnIndex) {
                                // The in-cart box is bound like the needed box but with the cart
                                // listener. Its description uses the same format string.
                                CheckBox inCartCheckBox = (CheckBox) v;
                                int inCart = cursor.getInt(cInCartIndex);
                                inCartCheckBox.setChecked(inCart != 0);
                                long itemId = cursor.getLong(cIdIndex);
                                inCartCheckBox.setTag(new RowTag(cursor.getPosition(), itemId));
                                inCartCheckBox.setOnClickListener(this.cartClickListener);
                                Context context = this.context;
                                Object[] itemName = new Object[1];
                                String name = cursor.getString(cursor.getColumnIndex("name"));
                                itemName[0] = name;
                                String description = context.getString(2131886169, itemName);
                                inCartCheckBox.setContentDescription(description);
                                return true;
                            }
                            // Returning false lets SimpleCursorAdapter apply its default binding
                            // to any other column.
                            return false;
                        }
                    }
                }
            }
        }
        // Reached by the info branch and when the database is closed.
        return true;
    }
}
