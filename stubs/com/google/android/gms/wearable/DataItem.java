// Stand-in for Google Play services' Wear DataItem: a stored item, its wear://local/<path> URI
// and a copy of the DataMap it was put with.
package com.google.android.gms.wearable;

import android.net.Uri;

/**
 * An item of the data layer. It does not change once made.
 */
public class DataItem {

    private final Uri uri;
    private final DataMap dataMap;

    /**
     * dataMap is the put request's own copy, which nothing changes.
     */
    DataItem(Uri uri, DataMap dataMap) {
        this.uri = uri;
        this.dataMap = dataMap;
    }

    /**
     * The item's URI, e.g. wear://local/set; getPath() is the path it was put under.
     */
    public Uri getUri() {
        // The host is "local" here, where the library's item URIs carry the id of the node that
        // put the item.
        return uri;
    }

    /**
     * A new copy of the item's data, for DataMapItem.
     */
    DataMap copyDataMap() {
        return new DataMap(dataMap);
    }
}
