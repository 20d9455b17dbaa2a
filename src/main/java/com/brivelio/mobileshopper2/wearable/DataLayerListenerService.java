package com.brivelio.mobileshopper2.wearable;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.db.DatabaseAccess;
import app.dispatch.ActionRunnable;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.squareup.otto.Bus;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import app.shopper.PreferenceStore;

import app.dialog.ReloadAction;
import app.dialog.ShoppingDialogs;

/**
 * Handles messages from the wearable. It keeps the database open for its own lifetime only when it
 * was the one that opened it.
 */
public class DataLayerListenerService extends WearableListenerService
{
    @Inject public WearableSyncManager wearableClient;
    @Inject public DatabaseAccess database;
    @Inject public ShoppingDialogs uiHelper;
    @Inject public PreferenceStore preferenceStore;
    @Inject public Bus eventBus;

    public boolean databaseOpened = false;

    public static final int NO_FLAGS = 0;
    // Read by the snapshot sender (ActionRunnable kind 2); it triggers this class's initialisation.
    public static int STATE;

    // The rows of the snapshot being sent to the wearable.
    public final DataBatch batch = new DataBatch(this);
    // Opens the list the wearable asks for.
    public final ListLoader listLoader = new ListLoader(this);

    @Override
    public final void onCreate()
    {
        // Inject the dependencies through the application's injector:
        // Injection has to happen before super.onCreate and before database is used. It fails
        // fast, naming the application class, if that class cannot supply the injector.
        AndroidInjection.inject(this);

        super.onCreate();

        // If the database is already open, it is reused and databaseOpened stays false, so
        // onDestroy leaves that connection alone.
        if(!database.isOpen())
        {
            final String fileName = preferenceStore.getDatabaseFileName("shopping_Groceries.db");
            // A missing file is never created. The service then runs with a closed database and
            // ignores every message.
            if(database.exists(fileName))
            {
                try
                {
                    database.open(fileName);
                    databaseOpened = true;
                }
                catch(Exception e)
                { Log.d("MOBC", "onCreate() - Exception when opening database: " + e); }
            }
        }
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // Close only a connection this service opened itself.
        if(database.isOpen() && databaseOpened)
        {
            database.close();
        }
    }

    @Override
    public final void onMessageReceived(final MessageEvent messageEvent)
    {
        // Messages arriving while the database is closed are dropped, not queued.
        if(!database.isOpen())
        {
            Log.d("MOBC", "onMessageReceived() - Database is not open, ignoring sync request!");
            return;
        }

        // The path is "command" or "command/list name". A list name containing '/' is cut at its
        // first slash. Unknown commands fall through without any effect.
        String[] parts = messageEvent.getPath().split("/");
        switch(parts[0])
        {
            case "sync_request":
                String listName;
                if(parts.length > 1)
                {
                    // A list name sent with the request picks that list; without one, the current
                    // list is sent.
                    listName = parts[1];
                }
                else
                {
                    listName = DatabaseAccess.toDisplayName(database.getDatabaseFileName());
                }
                new Handler(Looper.getMainLooper()).post(new ActionRunnable(this, 2, listName));
                break;

            case "item_in_cart_change":
                // The bytes are decoded with the platform default charset.
                String json = new String(messageEvent.getData());

                // Parse the payload with Gson:
                InCartChange changedItem = new Gson().fromJson(json, InCartChange.class);

                // Update the in_cart status of the item:
                boolean success;
                ContentValues updateValues;
                // In mode 0 the flag is written directly. In any other mode the stock helpers run
                // first and can refuse the change.
                if(database.getListMode(getApplicationContext()) == 0)
                {
                    // Shopping-list mode:
                    updateValues = new ContentValues();
                    updateValues.put("in_cart", changedItem.mInCart);
                    success = true;
                }
                else
                {
                    // Inventory and bundle modes:
                    Cursor cursor = database.queryById("items", changedItem.mId);
                    // An item that is no longer on the phone refuses the change.
                    if(!cursor.moveToFirst())
                    {
                        cursor.close();
                        break;
                    }
                    // The whole row is copied, so the stock helpers see every column together with
                    // the new in_cart value.
                    updateValues = new ContentValues();
                    DatabaseUtils.cursorRowToContentValues(cursor, updateValues);
                    cursor.close();
                    updateValues.put("in_cart", changedItem.mInCart);
                    // A value of 1 means the item was put in the cart. Any other value takes it
                    // from stock.
                    if(changedItem.mInCart == 1)
                    {
                        success = uiHelper.addToStock(updateValues);
                    }
                    else
                    {
                        success = uiHelper.takeFromStock(updateValues);
                    }
                }

                // On refusal nothing is written, no reload is posted and no snapshot goes back to
                // the wearable.
                if(success)
                {
                    database.updateRow("items", changedItem.mId, updateValues);

                    // Ask the open screens to reload:
                    eventBus.post(new ReloadAction());

                    // The snapshot is taken after the update, so the wearable receives the new
                    // state of the current list.
                    String currentList = DatabaseAccess.toDisplayName(database.getDatabaseFileName());
                    new Handler(Looper.getMainLooper()).post(new ActionRunnable(this, 2, currentList));
                }
                break;
        }
    }

    /**
     * Payload of item_in_cart_change: the row id and its new in_cart value.
     */
    public static class InCartChange
    {
        @SerializedName("_id") int mId;
        @SerializedName("in_cart") int mInCart;
    }
}
