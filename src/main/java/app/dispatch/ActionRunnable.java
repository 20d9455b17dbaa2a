/*
 * Runs one of three deferred actions chosen by kind, casting target and argument to the types that
 * action needs. Kind 2 rebuilds the wearable data batch from the selected list's categories and
 * items, adds every list name, and sends it. Kind 3 deletes the items of one category and reloads
 * the category list. Kind 10 backs up and exports the shopping database with its XML copy and
 * opens a share chooser, or shows an error dialog. Any other kind does nothing. The constructor
 * only stores the values, so they must already match the kind.
 */
package app.dispatch;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.brivelio.common.data.CategoryItemType;
import com.brivelio.mobileshopper2.MobileShopperApp;
import com.brivelio.mobileshopper2.wearable.DataBatch;
import com.brivelio.mobileshopper2.wearable.DataLayerListenerService;

import app.categories.CategoryListFragment;
import app.db.DatabaseBackup;
import app.db.DatabaseManager;
import app.db.DatabaseAccess;
import app.db.ItemValues;
import app.dialog.ShoppingDialogs;
import app.events.EventTask;
import cart.CategoryLoader;
import cart.CategoryRow;
import cart.CategorySection;
import app.shopper.SettingsFragment;
import app.store.ListStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public final class ActionRunnable implements Runnable {
    /**
     * The object the action works on: a DataLayerListenerService for kind 2, a
     * CategoryListFragment for kind 3, a SettingsFragment for kind 10.
     */
    public final Object target;
    /** Selects which action {@link #run()} performs on the target and argument. */
    public final int kind;
    /**
     * The action's input: the list name String for kind 2, the category's ContentValues for kind
     * 3, the AppCompatActivity for kind 10.
     */
    public final Object argument;

    public ActionRunnable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2: {
                // Sends the categories, items and list names of the selected list to the wearable.
                DataLayerListenerService service = (DataLayerListenerService) this.target;
                ListStore listStore = ((MobileShopperApp) service.getApplicationContext()).listStore;
                String listNames = service.database.getListName();
                String listName = (String) this.argument;
                // getListName returns a String, so this is a substring test; the requested list is
                // loaded only when the current name does not contain it.
                if (!listNames.contains(listName)) {
                    service.listLoader.load(listStore, listName);
                }
                Context applicationContext = service.getApplicationContext();
                // Prices are sent only when both preferences are enabled.
                boolean sendPrices = service.database.getBoolean(applicationContext, 2131886573)
                        && service.database.getBoolean(applicationContext, 2131886577);
                Cursor categoryCursor = service.database.queryOrdered("categories", "sortorder");
                ArrayList categories = new CategoryLoader(applicationContext, categoryCursor, service.database).buildCategories();
                // Rows from an earlier send are dropped, so the batch holds only what this run
                // builds.
                service.batch.items.clear();
                int size = categories.size();
                float totalCost = 0.0F;
                int itemCount = 0;
                int index = 0;
                // Rows go out in order: per category, a category row, its item rows, then a
                // summary row. itemCount and totalCost run across all categories, so each summary
                // is cumulative. Example: categories with 3 items at 4.5 and 2 items at 2.0 give
                // summaries of 3 and 4.5, then 5 and 6.5.
                while (index < size) {
                    Object element = categories.get(index);
                    index++;
                    CategoryRow entry = (CategoryRow) element;
                    CategorySection category = entry.category;
                    ContentValues categoryValues = new ContentValues();
                    categoryValues.put("item_type", CategoryItemType.CATEGORY.getItemTypeString());
                    categoryValues.put("category_name", category.label);
                    categoryValues.put("category_id", category.name);
                    Cursor items = entry.cursor;
                    categoryValues.put("category_item_count", items.getCount());
                    float categoryPrice = category.total;
                    if (sendPrices) {
                        categoryValues.put("category_total_price", categoryPrice);
                    }
                    service.batch.add(categoryValues);
                    itemCount += items.getCount();
                    totalCost += categoryPrice;
                    // An empty category gets only its category row and no summary, though its
                    // count and total still go into the running sums.
                    if (items.moveToFirst()) {
                        do {
                            ContentValues itemValues = ItemValues.readItem(items);
                            itemValues.put("item_type", CategoryItemType.ITEM.getItemTypeString());
                            Integer unitIndex = itemValues.getAsInteger("units");
                            // The stored unit is a position in the units table ordered by
                            // sortorder. It is replaced by that row's name, or by "Count" when the
                            // position is past the end.
                            if (unitIndex != null) {
                                Cursor units = service.database.queryOrdered("units", "sortorder");
                                String unitName = units.moveToPosition(unitIndex.intValue())
                                        ? units.getString(units.getColumnIndex("name")) : "Count";
                                units.close();
                                itemValues.put("units", unitName);
                            }
                            // With prices off, both the per-item price and the category and
                            // summary totals are left out.
                            if (!sendPrices) {
                                itemValues.remove("price");
                            }
                            service.batch.add(itemValues);
                        } while (items.moveToNext());
                        ContentValues summaryValues = new ContentValues();
                        summaryValues.put("item_type", CategoryItemType.SUMMARY.getItemTypeString());
                        summaryValues.put("item_count", itemCount);
                        if (sendPrices) {
                            summaryValues.put("total_cost", totalCost);
                        }
                        service.batch.add(summaryValues);
                    }
                    items.close();
                }
                // One LISTNAME row per database file follows the categories, then a single row
                // naming the selected list.
                ArrayList listFiles = DatabaseAccess.listDatabases(applicationContext);
                int fileCount = listFiles.size();
                int fileIndex = 0;
                while (fileIndex < fileCount) {
                    Object element = listFiles.get(fileIndex);
                    fileIndex++;
                    String fileName = (String) element;
                    ContentValues listValues = new ContentValues();
                    listValues.put("item_type", CategoryItemType.LISTNAME.getItemTypeString());
                    listValues.put("list_name", DatabaseAccess.toDisplayName(fileName));
                    service.batch.add(listValues);
                }
                ContentValues selectedValues = new ContentValues();
                selectedValues.put("item_type", CategoryItemType.SELECTED_LIST_NAME.getItemTypeString());
                selectedValues.put("selected_list_name", listName);
                service.batch.add(selectedValues);
                DataBatch batch = service.batch;
                // The send ends in EventTask: a failure is posted on the bus, the pending changes are
                // cleared either way.
                EventTask callback = new EventTask(service.wearableClient, 2, service);
                batch.send(callback);
                // The category cursor is closed only after the batch is handed to send. Each item
                // cursor was closed inside the loop.
                categoryCursor.close();
                break;
            }
            case 3: {
                // Only the items whose category_name matches the category's name are deleted; the
                // categories row itself stays. Compare PositionRunnable kind 2, which removes
                // both.
                ContentValues oldCategory = (ContentValues) this.argument;
                CategoryListFragment categoryListFragment = (CategoryListFragment) this.target;
                DatabaseManager manager = categoryListFragment.database;
                manager.database.beginTransaction();
                try {
                    // An exception skips setTransactionSuccessful, so endTransaction discards the
                    // delete; the list is reloaded either way.
                    manager.database.delete("items", "category_name=?", new String[]{oldCategory.getAsString("name")});
                    manager.database.setTransactionSuccessful();
                } catch (Exception e) {
                } finally {
                    manager.database.endTransaction();
                }
                categoryListFragment.reloadCategories();
                break;
            }
            case 10: {
                // Exports the database and its XML copy and offers them for sending.
                AppCompatActivity activity = (AppCompatActivity) this.argument;
                SettingsFragment fragment = (SettingsFragment) this.target;
                String databaseName = fragment.preferenceStore.getDatabaseFileName("shopping_Groceries.db");
                // The XML copy has the list file's name with ".xml" in place of ".db".
                String xmlName = databaseName.substring(0, databaseName.length() - ".db".length()) + ".xml";
                try {
                    DatabaseAccess database = fragment.database;
                    // A busy database aborts the export through the catch below, which shows the
                    // error dialog.
                    if (database.isBusy()) {
                        throw new IllegalStateException();
                    }
                    // The backup and exportXml each run before the matching file lookup, so the
                    // files looked up are the ones just written.
                    new DatabaseBackup(database).backupDatabase(false);
                    String separator = File.separator;
                    File databaseFile = ShoppingDialogs.findExternalFile(activity, separator + databaseName);
                    fragment.database.exportXml();
                    File xmlFile = ShoppingDialogs.findExternalFile(activity, separator + xmlName);
                    // If either file is missing, nothing is shared and the error dialog is shown.
                    if (databaseFile == null || xmlFile == null) {
                        throw new FileNotFoundException(databaseName);
                    }
                    // Both files are shared through the app's "<package>.fileprovider" authority,
                    // not as raw paths.
                    Uri databaseUri = FileProvider.getUriForFile(activity,
                            activity.getApplicationContext().getPackageName() + ".fileprovider", databaseFile);
                    Uri xmlUri = FileProvider.getUriForFile(activity,
                            activity.getApplicationContext().getPackageName() + ".fileprovider", xmlFile);
                    ArrayList<Uri> uris = new ArrayList<>();
                    uris.add(databaseUri);
                    uris.add(xmlUri);
                    Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
                    // The receiving app may read both URIs.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra("android.intent.extra.EMAIL", new String[]{activity.getString(2131886619)});
                    intent.putExtra("android.intent.extra.SUBJECT", activity.getString(2131886622));
                    intent.putExtra("android.intent.extra.TEXT", activity.getString(2131886623));
                    intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
                    intent.setType("application/octet-stream");
                    activity.startActivity(Intent.createChooser(intent, null));
                } catch (Exception e) {
                    ShoppingDialogs.showConfirmDialog(activity, false, 2131886243, 2131886621, null, new Object[0]);
                }
                break;
            }
        }
    }
}
