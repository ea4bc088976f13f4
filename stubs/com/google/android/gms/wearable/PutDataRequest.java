// Stand-in for Google Play services' Wear PutDataRequest: a path (as a wear://local URI) and a
// copy of the DataMap to store under it.
package com.google.android.gms.wearable;

import android.net.Uri;

/**
 * What DataApi.putDataItem stores. Made by PutDataMapRequest.asPutDataRequest().
 */
public class PutDataRequest {

    private final Uri uri;
    private final DataMap dataMap;

    PutDataRequest(String path, DataMap dataMap) {
        this.uri = new Uri.Builder().scheme("wear").authority("local").path(path).build();
        this.dataMap = new DataMap(dataMap);
    }

    /**
     * The request's URI, e.g. wear://local/set for the path "/set".
     */
    public Uri getUri() {
        return uri;
    }

    DataMap getDataMap() {
        return dataMap;
    }
}
