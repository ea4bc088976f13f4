// Stand-in for Google Play services' Wear DataEvent: one change (or deletion) of a data item.
package com.google.android.gms.wearable;

import com.google.android.gms.common.data.Freezable;

/**
 * A data item and what happened to it.
 */
public class DataEvent implements Freezable<DataEvent> {

    public static final int TYPE_CHANGED = 1;
    public static final int TYPE_DELETED = 2;

    private final int type;
    private final DataItem dataItem;

    /**
     * Public so that a host or a test can hand events in.
     */
    public DataEvent(int type, DataItem dataItem) {
        this.type = type;
        this.dataItem = dataItem;
    }

    public int getType() {
        return type;
    }

    public DataItem getDataItem() {
        return dataItem;
    }

    /**
     * Returns a copy of this event. Data items never change once made, so the copy shares it.
     */
    @Override
    public DataEvent freeze() {
        return new DataEvent(type, dataItem);
    }
}
