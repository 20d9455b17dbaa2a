package com.google.android.gms.wearable;

/** Stand-in for Play services and a paired watch: a data map being built for a path. */
public class PutDataMapRequest {
    private final String path;
    private final DataMap dataMap = new DataMap();

    private PutDataMapRequest(String path) {
        this.path = path;
    }

    public static PutDataMapRequest create(String path) {
        return new PutDataMapRequest(path);
    }

    public DataMap getDataMap() {
        return dataMap;
    }

    /** The request carries a copy, so later changes to the map are not sent. */
    public PutDataRequest asPutDataRequest() {
        DataMap copy = new DataMap();
        copy.values.putAll(dataMap.values);
        return new PutDataRequest(path, copy);
    }
}
