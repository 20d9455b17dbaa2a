package com.brivelio.mobileshopper2.wearable;

import android.content.ContentValues;

import com.brivelio.common.data.ConstantsKt;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The rows of one snapshot for the wearable (category, item, summary and list name rows). send()
 * puts them as one JSON array into the data item at NEEDED_ITEMS_SEND_PATH.
 */
public final class DataBatch
{
    public final ArrayList<ContentValues> items = new ArrayList<>();
    public final DataLayerListenerService service;

    public DataBatch(DataLayerListenerService service)
    {
        this.service = service;
    }

    public final void add(ContentValues values)
    {
        items.add(values);
    }

    public final void send(OnCompleteListener callback)
    {
        ArrayList<Map<String, Object>> rows = new ArrayList<>();
        for(ContentValues values : items)
        {
            HashMap<String, Object> row = new HashMap<>();
            for(Map.Entry<String, Object> entry : values.valueSet())
            { row.put(entry.getKey(), entry.getValue()); }
            rows.add(row);
        }
        put(service.wearableClient, new Gson().toJson(rows), callback);
    }

    // Puts a JSON array of rows into the data item at NEEDED_ITEMS_SEND_PATH (also used for the
    // pending changes of WearableSyncManager).
    public static void put(WearableSyncManager client, String json, OnCompleteListener callback)
    {
        PutDataMapRequest request = PutDataMapRequest.create(ConstantsKt.NEEDED_ITEMS_SEND_PATH);
        request.getDataMap().putString(ConstantsKt.NEEDED_ITEMS, json);
        // The callback hears the result of the send (EventTask: a failure is posted on the bus).
        client.wearApiClient.putDataItem(request.asPutDataRequest()).addOnCompleteListener(callback);
    }
}
