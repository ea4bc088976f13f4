// Stand-in for Google Play services' Wear PutDataMapRequest: a path and a DataMap to fill in
// before turning it into a PutDataRequest.
package com.google.android.gms.wearable;

/**
 * A DataMap being prepared for a path.
 */
public class PutDataMapRequest {

    private final String path;
    private final DataMap dataMap = new DataMap();

    private PutDataMapRequest(String path) {
        this.path = path;
    }

    /**
     * path starts with "/", e.g. "/set".
     */
    public static PutDataMapRequest create(String path) {
        // The path is not checked here, while the library rejects one that does not start with a
        // single "/".
        return new PutDataMapRequest(path);
    }

    /**
     * The map to fill in; later changes do not reach requests already made.
     */
    public DataMap getDataMap() {
        return dataMap;
    }

    /**
     * A request holding the path and a copy of the map as it is now.
     */
    public PutDataRequest asPutDataRequest() {
        return new PutDataRequest(path, dataMap);
    }
}
