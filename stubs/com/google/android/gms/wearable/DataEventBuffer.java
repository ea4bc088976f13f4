// Stand-in for Google Play services' Wear DataEventBuffer: the events handed to one
// onDataChanged call.
package com.google.android.gms.wearable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A list of events. Callers keep frozen copies of the events to use them later.
 */
public class DataEventBuffer implements Iterable<DataEvent> {

    private final List<DataEvent> events;

    public DataEventBuffer(List<DataEvent> events) {
        this.events = new ArrayList<>(events);
    }

    @Override
    public Iterator<DataEvent> iterator() {
        return events.iterator();
    }
}
