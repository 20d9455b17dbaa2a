package com.google.android.gms.wearable;

/** Stand-in for Play services and a paired watch: a data item as the data layer keeps it. */
public final class DataItem {
    public final String path;
    public final DataMap dataMap;

    DataItem(String path, DataMap dataMap) {
        this.path = path;
        this.dataMap = dataMap;
    }
}
