package com.brivelio.mobileshopper2.wearable;

import android.app.Application;
import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Log;

import androidx.wear.remote.interactions.RemoteActivityHelper;

import app.events.EventTask;

import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.NodeClient;
import com.google.android.gms.wearable.Wearable;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the wearable API clients and queues row changes as JSON strings in pendingJson.
 */
@Singleton
public final class WearableSyncManager implements CapabilityClient.OnCapabilityChangedListener
{
    public boolean hasPending = false;
    // Set when the last capability check found a reachable node with the wearable app.
    public boolean connected = false;
    public final ArrayList pendingJson = new ArrayList<>();
    public final DataClient wearApiClient;
    public final CapabilityClient capabilityApiClient;
    public final RemoteActivityHelper remoteActivityHelper;
    public final MessageClient messageApiClient;
    public final NodeClient nodeApiClient;

    @Inject
    public WearableSyncManager(Application appContext)
    {
        this.wearApiClient = Wearable.getDataClient(appContext);
        this.capabilityApiClient = Wearable.getCapabilityClient(appContext);

        // Listen for capability changes of the companion app:
        // Registration runs in the background, so the constructor returns before it completes.
        this.capabilityApiClient.addListener(this, "verify_remote_mobilecart_app");

        // A single-thread executor runs background work one job at a time, in submission order.
        this.remoteActivityHelper = new RemoteActivityHelper(appContext, Executors.newSingleThreadExecutor());

        this.messageApiClient = Wearable.getMessageClient(appContext);
        this.nodeApiClient = Wearable.getNodeClient(appContext);
    }

    public final void enqueueContentValues(final ContentValues contentValues)
    {
        // Stamp the change with the current time:
        contentValues.put("stamp", Long.toString(System.currentTimeMillis()));

        JSONObject object = new JSONObject();
        for(Map.Entry<String, Object> entry : contentValues.valueSet())
        {
            String key = entry.getKey();
            Object value = entry.getValue();
            try
            { object.put(key, value); }
            catch(JSONException e)
            { Log.d("MOBC", "contentValuesToJSON() - Exception: " + e); }
        }
        // The list is a plain ArrayList; hasPending shows the send-to-watch menu items.
        pendingJson.add(object.toString());
        hasPending = true;
    }

    // Sends the queued changes as one JSON array; EventTask clears them when the send ends.
    public final void sendPending(Bus eventBus)
    {
        DataBatch.put(this, "[" + TextUtils.join(",", pendingJson) + "]", new EventTask(this, 2, eventBus));
    }

    public final void checkCapability(NodeCallback callback)
    {
        // Only nodes that are reachable now and have the wearable app are reported.
        capabilityApiClient.getCapability("verify_remote_mobilecart_app", CapabilityClient.FILTER_REACHABLE)
                .addOnCompleteListener(task -> {
                    if(task.isSuccessful())
                    {
                        connected = !task.getResult().getNodes().isEmpty();
                        callback.onNodesFound(task.getResult().getNodes());
                    }
                    else
                    { callback.onError(task.getException()); }
                });
    }

    @Override
    public final void onCapabilityChanged(CapabilityInfo capabilityInfo)
    {
        // Capability changes are only logged.
        Log.d("MOBC", "onCapabilityChanged() - " + capabilityInfo);
    }
}
