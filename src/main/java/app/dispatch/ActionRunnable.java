package app.dispatch;

import app.delivery.DeliveryPriority;
import app.transport.DeliveryRuntime;
import app.transport.SendContext;
import app.transport.TransportHolder;

import android.app.job.JobParameters;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.StrictMode;

import androidx.core.content.FileProvider;

import app.holder.TaggedHolder;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.brivelio.common.data.CategoryItemType;
import com.brivelio.mobileshopper2.MobileShopperApp;
import com.brivelio.mobileshopper2.wearable.DataBatch;
import com.brivelio.mobileshopper2.wearable.DataLayerListenerService;

import app.category.CategoryListFragment;
import app.common.PairHolder;
import app.components.DeferredProvider;
import app.components.ProviderSet;
import app.data.CategoryAdapter;
import app.data.DatabaseExporter;
import app.db.DatabaseManager;
import app.data.ShoppingDatabase;
import app.dialog.ShoppingDialogs;
import app.flags.FlagStore;
import app.future.ResultFuture;
import app.inject.ProviderHandler;
import app.inject.ValueProvider;
import app.lists.Category;
import app.lists.CategoryEntry;
import cart.CategoryLoader;
import app.scheduling.ScheduledUpload;
import app.shopper.SettingsFragment;
import app.store.ListStore;
import app.support.HostActivity;
import app.support.SerialRunner;
import app.threads.TaskFuture;
import app.threads.ThreadSettings;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/**
 * Performs one of several unrelated actions, selected by kind. The target and argument are cast to
 * the types that kind expects, so a mismatched pair throws ClassCastException.
 */
public final class ActionRunnable implements Runnable {
    public final Object target;
    /** Selects which action {@link #run()} performs on the target and argument. */
    public final int kind;
    public final Object argument;

    public ActionRunnable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Delivers the retrieved typeface to the listener.
            case 0: {
                ResourceHelper listener = (ResourceHelper) this.target;
                Typeface tf = (Typeface) this.argument;
                listener.onFontRetrieved(tf);
                break;
            }
            case 1: {
                // Finishes the job; false asks the scheduler not to reschedule it.
                int i = JobInfoSchedulerService.e;
                ((JobInfoSchedulerService) this.target).jobFinished((JobParameters) this.argument, false);
                break;
            }
            case 2: {
                // Sends the categories, items and list names of the selected list to the wearable.
                int state = DataLayerListenerService.STATE;
                DataLayerListenerService service = (DataLayerListenerService) this.target;
                ListStore listStore = ((MobileShopperApp) service.getApplicationContext()).listStore;
                String listNames = service.database.getListNames();
                String listName = (String) this.argument;
                // listNames is a single string, so this is a substring test on the list name.
                if (!listNames.contains(listName)) {
                    service.listLoader.load(listStore, listName);
                }
                Context applicationContext = service.getApplicationContext();
                // Prices are sent only when both preferences are enabled.
                boolean sendPrices = service.database.isPreferenceEnabled(applicationContext, 2131886573)
                        && service.database.isPreferenceEnabled(applicationContext, 2131886577);
                // Categories are read in sortorder. The batch is cleared first, so it carries only
                // this snapshot.
                Cursor categoryCursor = service.database.query("categories", "sortorder");
                ArrayList categories = new CategoryLoader(applicationContext, categoryCursor).load();
                service.batch.items.clear();
                int size = categories.size();
                float totalCost = 0.0F;
                int itemCount = 0;
                int index = 0;
                // Each category row is followed by its item rows and then a summary row. The
                // summary totals run across all categories so far: categories with 2 and 3 items
                // give summaries of 2 and 5. A category without items gets no summary row.
                while (index < size) {
                    Object element = categories.get(index);
                    index++;
                    CategoryEntry entry = (CategoryEntry) element;
                    Category category = entry.category;
                    ContentValues categoryValues = new ContentValues();
                    categoryValues.put("item_type", CategoryItemType.CATEGORY.getItemTypeString());
                    categoryValues.put("category_name", category.name);
                    categoryValues.put("category_id", category.id);
                    Cursor items = entry.items;
                    categoryValues.put("category_item_count", Integer.valueOf(items.getCount()));
                    float categoryPrice = category.totalPrice;
                    if (sendPrices) {
                        categoryValues.put("category_total_price", Float.valueOf(categoryPrice));
                    }
                    service.batch.add(categoryValues);
                    itemCount += items.getCount();
                    totalCost += categoryPrice;
                    if (items.moveToFirst()) {
                        do {
                            ContentValues itemValues = CategoryAdapter.convertItemRowToContentValues(items);
                            itemValues.put("item_type", CategoryItemType.ITEM.getItemTypeString());
                            Integer unitIndex = itemValues.getAsInteger("units");
                            if (unitIndex != null) {
                                // Looks up the unit name by its position in sortorder. An index
                                // beyond the last row sends "Count".
                                Cursor units = service.database.query("units", "sortorder");
                                String unitName = units.moveToPosition(unitIndex.intValue())
                                        ? units.getString(units.getColumnIndex("name")) : "Count";
                                units.close();
                                itemValues.put("units", unitName);
                            }
                            if (!sendPrices) {
                                itemValues.remove("price");
                            }
                            service.batch.add(itemValues);
                        } while (items.moveToNext());
                        ContentValues summaryValues = new ContentValues();
                        summaryValues.put("item_type", CategoryItemType.SUMMARY.getItemTypeString());
                        summaryValues.put("item_count", Integer.valueOf(itemCount));
                        if (sendPrices) {
                            summaryValues.put("total_cost", Float.valueOf(totalCost));
                        }
                        service.batch.add(summaryValues);
                    }
                    items.close();
                }
                // List names are sent after all categories, and the selected list name is sent
                // last.
                ArrayList listFiles = ShoppingDatabase.listFiles(applicationContext);
                int fileCount = listFiles.size();
                int fileIndex = 0;
                while (fileIndex < fileCount) {
                    Object element = listFiles.get(fileIndex);
                    fileIndex++;
                    String fileName = (String) element;
                    ContentValues listValues = new ContentValues();
                    listValues.put("item_type", CategoryItemType.LISTNAME.getItemTypeString());
                    listValues.put("list_name", ShoppingDatabase.listNameFromFile(fileName));
                    service.batch.add(listValues);
                }
                ContentValues selectedValues = new ContentValues();
                selectedValues.put("item_type", CategoryItemType.SELECTED_LIST_NAME.getItemTypeString());
                selectedValues.put("selected_list_name", listName);
                service.batch.add(selectedValues);
                DataBatch batch = service.batch;
                TaggedHolder callback = new TaggedHolder(2, service);
                PairHolder sendTask = new PairHolder(batch, callback, 25, false);
                batch.send(new PairHolder(batch, sendTask, 26, false));
                // The category cursor stays open until the send has been issued.
                categoryCursor.close();
                break;
            }
            case 3: {
                ContentValues oldCategory = (ContentValues) this.argument;
                CategoryListFragment categoryListFragment = (CategoryListFragment) this.target;
                DatabaseManager manager = categoryListFragment.database;
                // Deletes the items of the removed category in one transaction. An exception is
                // swallowed, so the transaction ends unsuccessful and is rolled back. The
                // categories are reloaded either way.
                manager.database.beginTransaction();
                try {
                    manager.database.delete("items", "category_name=?", new String[]{oldCategory.getAsString("name")});
                    manager.database.setTransactionSuccessful();
                } catch (Exception e) {
                } finally {
                    manager.database.endTransaction();
                }
                categoryListFragment.reloadCategories();
                break;
            }
            case 4: {
                // The next task is scheduled even when this one throws, so the queue keeps moving.
                SerialRunner runner = (SerialRunner) this.target;
                Runnable r = (Runnable) this.argument;
                runner.getClass();
                try {
                    r.run();
                } finally {
                    runner.scheduleNext();
                }
                break;
            }
            case 5: {
                // A provider can be set only once; a second call throws. The handler is swapped
                // out under the lock but called outside it.
                DeferredProvider deferred = (DeferredProvider) this.target;
                ValueProvider provider = (ValueProvider) this.argument;
                if (deferred.delegate != DeferredProvider.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }

                {
                    ProviderHandler handler = null;
                    synchronized (deferred) {
                        handler = deferred.handler;
                        deferred.handler = null;
                        deferred.delegate = provider;
                    }
                    handler.handle(provider);
                }
                break;
            }
            case 6: {
                // Until values exist, providers are queued. Afterwards each provider is resolved
                // at once, still under the lock.
                ProviderSet providers = (ProviderSet) this.target;
                ValueProvider provider = (ValueProvider) this.argument;
                synchronized (providers) {
                    if (providers.values == null) {
                        providers.providers.add(provider);
                    } else {
                        providers.values.add(provider.get());
                    }
                }
                break;
            }
            case 7: {
                // Priority and policy are set on the running thread before the task runs, so they
                // also apply to later work on that thread.
                ThreadSettings settings = (ThreadSettings) this.target;
                android.os.Process.setThreadPriority(settings.priority);
                StrictMode.ThreadPolicy threadPolicy = settings.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                Runnable runnable = (Runnable) this.argument;
                runnable.run();
                break;
            }
            case 8: {
                // The future receives either the result or the thrown exception.
                Callable callable = (Callable) this.target;
                TaggedHolder newRequest = (TaggedHolder) this.argument;
                ResultFuture future = (TaskFuture) newRequest.value;
                try {
                    future.set(callable.call());
                } catch (Exception e) {
                    future.setException(e);
                }
                break;
            }
            case 9: {
                FlagStore flags = (FlagStore) this.target;
                String key = (String) this.argument;
                Boolean value = false;
                flags.put(key, value);
                break;
            }
            case 10: {
                // Exports the database and its XML copy and offers them for sending.
                HostActivity activity = (HostActivity) this.argument;
                SettingsFragment fragment = (SettingsFragment) this.target;
                // The export runs before the files are created. Any failure, including a busy
                // database, ends in the error message instead of the chooser.
                String databaseName = fragment.fileNames.resolve("shopping_Groceries.db");
                String xmlName = fragment.fileNames.resolve("shopping_Groceries.xml");
                try {
                    ShoppingDatabase database = fragment.database;
                    if (database.isBusy()) {
                        throw new IllegalStateException();
                    }
                    new DatabaseExporter(database).export(false);
                    String separator = File.separator;
                    File databaseFile = ShoppingDialogs.createFile(activity, separator + databaseName);
                    fragment.database.refresh();
                    File xmlFile = ShoppingDialogs.createFile(activity, separator + xmlName);
                    // Either file missing takes the same error path.
                    if (databaseFile == null || xmlFile == null) {
                        throw new FileNotFoundException(databaseName);
                    }
                    Uri databaseUri = FileProvider.getUriForFile(activity,
                            activity.getApplicationContext().getPackageName() + ".fileprovider", databaseFile);
                    Uri xmlUri = FileProvider.getUriForFile(activity,
                            activity.getApplicationContext().getPackageName() + ".fileprovider", xmlFile);
                    ArrayList<Uri> uris = new ArrayList<>();
                    uris.add(databaseUri);
                    uris.add(xmlUri);
                    Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
                    // FLAG_GRANT_READ_URI_PERMISSION, so the receiving app can read both URIs.
                    intent.addFlags(1);
                    intent.putExtra("android.intent.extra.EMAIL", new String[]{activity.getString(2131886619)});
                    intent.putExtra("android.intent.extra.SUBJECT", activity.getString(2131886622));
                    intent.putExtra("android.intent.extra.TEXT", activity.getString(2131886623));
                    intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
                    intent.setType("application/octet-stream");
                    activity.startActivity(Intent.createChooser(intent, null));
                } catch (Exception e) {
                    ShoppingDialogs.showMessage(activity, false, 2131886243, 2131886621, null, new Object[0]);
                }
                break;
            }
            default: {
                // Uploads at the highest priority and ignores failures. The latch is counted down
                // in every case, so the waiter is never left blocked.
                ScheduledUpload upload = (ScheduledUpload) this.target;
                CountDownLatch countLatch = (CountDownLatch) this.argument;

                upload.getClass();

                try {
                    TransportHolder transport = upload.transport;
                    DeliveryPriority priority = DeliveryPriority.HIGHEST;

                    SendContext sendContext = ((SendContext) transport.context).withPriority(priority);

                    DeliveryRuntime runtime = DeliveryRuntime.getInstance();
                    runtime.uploader.upload(sendContext, 1);
                } catch (Exception e1) {
                }
                countLatch.countDown();
            }
        }
    }
}
