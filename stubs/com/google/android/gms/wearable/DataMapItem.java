// Stand-in for Google Play services' Wear DataMapItem: a data item read as a DataMap.
package com.google.android.gms.wearable;

/**
 * A data item's URI with a copy of its DataMap (changing it does not change the item).
 */
public class DataMapItem {

    private final DataMap dataMap;

    private DataMapItem(DataMap dataMap) {
        this.dataMap = dataMap;
    }

    public static DataMapItem fromDataItem(DataItem item) {
        return new DataMapItem(item.copyDataMap());
    }

    public DataMap getDataMap() {
        return dataMap;
    }
}
