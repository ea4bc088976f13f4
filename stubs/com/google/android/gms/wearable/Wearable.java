// Stand-in for Google Play services' Wearable entry point: the Api key and the in-process DataApi.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;

/**
 * Entry point of the wearable data layer.
 */
public final class Wearable {

    public static final Api API = new Api();

    /**
     * Named like its type so that Wearable.DataApi.addListener(...) reads as in the real API.
     */
    public static final DataApi DataApi = new DataApi();

    private Wearable() {
    }
}
