// Stand-in for Google Play services' Wear DataMap: string values by key.
package com.google.android.gms.wearable;

import java.util.HashMap;
import java.util.Map;

/**
 * Keys mapped to string values.
 */
public class DataMap {

    private final Map<String, String> values;

    public DataMap() {
        values = new HashMap<>();
    }

    /**
     * A copy of other.
     */
    public DataMap(DataMap other) {
        values = new HashMap<>(other.values);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    /**
     * The value for key, or null when absent.
     */
    public String getString(String key) {
        return values.get(key);
    }
}
