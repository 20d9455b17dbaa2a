package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Play services and a paired watch: the data layer. A data item that the app puts is
 * what the watch now holds under that path.
 */
public class DataClient {
    /** What the watch holds: the last data item put under each path. */
    public static final Map<String, DataItem> HELD = new ConcurrentHashMap<>();

    public Task<DataItem> putDataItem(PutDataRequest request) {
        DataItem item = new DataItem(request.path, request.dataMap);
        HELD.put(request.path, item);
        return Tasks.forResult(item);
    }
}
