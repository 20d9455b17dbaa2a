package com.google.android.gms.wearable;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Play services and a paired watch: the keyed values of a data item. */
public class DataMap {
    final Map<String, String> values = new HashMap<>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public String getString(String key) {
        return values.get(key);
    }
}
