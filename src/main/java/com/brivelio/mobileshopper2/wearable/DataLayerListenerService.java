package com.brivelio.mobileshopper2.wearable;

import C.k_2;

import U2.m_2;
import U2.p_2;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import data.CursorConverter;
import app.db.DatabaseAccess;

import events.EventBus;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;

import javax.inject.Inject;

import app.shopper.PreferenceStore;

import q1.u1_2;

import u1.h;

import app.dialog.ReloadAction;
import app.dialog.ShoppingDialogs;

import app.wearable.e0_2;

/**
 * Handles messages from the wearable. It keeps the database open for its own lifetime only when it
 * was the one that opened it.
 */
public class DataLayerListenerService extends h
{
    @Inject public WearableSyncManager wearableClient;
    @Inject public DatabaseAccess database;
    @Inject public ShoppingDialogs uiHelper;
    @Inject public PreferenceStore dbNameProvider;
    @Inject public EventBus eventBus;

    public boolean databaseOpened = false;

    public static final int NO_FLAGS = 0;

    @Override
    public final void onCreate()
    {
        // Inject the dependencies through the application's injector:
        Application application = getApplication();
        // Injection has to happen before super.onCreate and before database is used. It fails
        // fast, naming the application class, if that class cannot supply the injector.
        if(!(application instanceof s3.b_2))
        {
            throw new RuntimeException(application.getClass().getCanonicalName() + " does not implement "
                    + s3.b_2.class.getCanonicalName());
        }
        s3.b_2 injectorOwner = (s3.b_2) application;
        u1_2 injector = injectorOwner.d();
        S1.a_2.e(injector, "%s.androidInjector() returned null", injectorOwner.getClass());
        injector.b(this);

        super.onCreate();

        // If the database is already open, it is reused and databaseOpened stays false, so
        // onDestroy leaves that connection alone.
        if(!database.isOpen())
        {
            final String fileName = dbNameProvider.readString("shopping_Groceries.db");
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
    public final void f(final e0_2 messageEvent)
    {
        // Messages arriving while the database is closed are dropped, not queued.
        if(!database.isOpen())
        {
            Log.d("MOBC", "onMessageReceived() - Database is not open, ignoring sync request!");
            return;
        }

        // The path is "command" or "command/payload". A payload containing '/' is cut at its first
        // slash: "sync_request/{"a":"b/c"}" yields the payload {"a":"b. Unknown commands fall
        // through without any effect.
        String[] parts = messageEvent.p.split("/");
        switch(parts[0])
        {
            case "sync_request":
                String json;
                if(parts.length > 1)
                {
                    // A payload sent with the request is forwarded unchanged; without one, a full
                    // snapshot is sent instead.
                    json = parts[1];
                }
                else
                {
                    json = DatabaseAccess.toJson(database.getSnapshot());
                }
                new Handler(Looper.getMainLooper()).post(new k_2(this, 2, json));
                break;

            case "item_in_cart_change":
                // The bytes are decoded with the platform default charset.
                json = new String(messageEvent.q);

                // Parse the payload the same way Gson's fromJson() does:
                m_2 gson = new m_2();
                b3.a_2 typeToken = new b3.a_2<>(InCartChange.class);
                c3.a_2 jsonReader = new c3.a_2(new StringReader(json));
                jsonReader.C = 2;
                // Only this second assignment takes effect for parsing; the finally block sets the
                // field back to 2.
                jsonReader.C = 1;
                Object parsed;
                boolean isEmpty = true;
                try
                {
                    // An EOF before this first read completes means an empty payload, which gives
                    // null. An EOF after it means a truncated document, which is an error.
                    jsonReader.w();
                    isEmpty = false;
                    parsed = gson.a(typeToken).a(jsonReader);
                }
                catch(EOFException e)
                {
                    // An empty document gives null:
                    if(!isEmpty)
                    { throw new p_2(e, 2); }
                    parsed = null;
                }
                catch(IllegalStateException e)
                { throw new p_2(e, 2); }
                catch(IOException e)
                { throw new p_2(e, 2); }
                catch(AssertionError e)
                { throw new AssertionError("AssertionError (GSON 2.11.0): " + e.getMessage(), e); }
                finally
                { jsonReader.C = 2; }

                try
                {
                    // Anything left after the parsed value, such as a second object, is rejected.
                    if(parsed != null && jsonReader.w() != 10)
                    { throw new p_2("JSON document was not fully consumed.", 2); }
                }
                catch(c3.c_2 e)
                { throw new p_2(e, 2); }
                catch(IOException e)
                { throw new p_2(e, 2); }

                // Box the target type if it were a primitive one:
                Class type = InCartChange.class;
                // InCartChange is not primitive, so the chain leaves type unchanged and the cast
                // only checks the class.
                if(type == int.class)
                { type = Integer.class; }
                else if(type == float.class)
                { type = Float.class; }
                else if(type == byte.class)
                { type = Byte.class; }
                else if(type == double.class)
                { type = Double.class; }
                else if(type == long.class)
                { type = Long.class; }
                else if(type == char.class)
                { type = Character.class; }
                else if(type == boolean.class)
                { type = Boolean.class; }
                else if(type == short.class)
                { type = Short.class; }
                else if(type == void.class)
                { type = Void.class; }
                InCartChange changedItem = (InCartChange) type.cast(parsed);

                // Update the in_cart status of the item:
                boolean success;
                ContentValues updateValues;
                // In mode 0 the flag is written directly. In any other mode the stock helpers run
                // first and can refuse the change.
                if(database.getMode(getApplicationContext()) == 0)
                {
                    // Read-write store:
                    updateValues = new ContentValues();
                    updateValues.put("in_cart", changedItem.mInCart);
                    success = true;
                }
                else
                {
                    // Read-only store:
                    Cursor cursor = database.query("items", changedItem.mId);
                    cursor.moveToFirst();
                    // The whole row is copied, so the stock helpers see every column together with
                    // the new in_cart value.
                    updateValues = CursorConverter.toContentValues(cursor);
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
                    database.update("items", changedItem.mId, updateValues);

                    // Ask the open screens to reload:
                    eventBus.post(new ReloadAction());

                    // The snapshot is taken after the update, so the wearable receives the new
                    // state.
                    String jsonDbSnapshot = DatabaseAccess.toJson(database.getSnapshot());
                    new Handler(Looper.getMainLooper()).post(new k_2(this, 2, jsonDbSnapshot));
                }
                break;
        }
    }

    /**
     * Payload of item_in_cart_change: the row id and its new in_cart value.
     */
    public static class InCartChange
    {
        @V2.b_2("_id") int mId;
        @V2.b_2("in_cart") int mInCart;
    }
}
