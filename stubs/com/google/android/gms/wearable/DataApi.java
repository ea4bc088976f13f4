// Stand-in for Google Play services' Wear DataApi: an in-process data layer shared by everything
// in the JVM (static state). Items put are handed at once, on the caller's thread,
// to the listeners whose client is connected; nothing leaves the process.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The data layer. Use the instance in {@link Wearable#DataApi}.
 */
public class DataApi {

    /**
     * Told about changed data items.
     */
    public interface DataListener {
        void onDataChanged(DataEventBuffer dataEvents);
    }

    /**
     * The result of putDataItem: its status and the stored item.
     */
    public interface DataItemResult extends Result {
        DataItem getDataItem();
    }

    private static final int SUCCESS = 0;

    private static final Object LOCK = new Object();
    private static final List<Registration> registrations = new ArrayList<>();

    DataApi() {
    }

    /**
     * Adds listener for client. Adding the same pair twice keeps one registration.
     */
    public PendingResult<Status> addListener(GoogleApiClient client, DataListener listener) {
        synchronized (LOCK) {
            if (indexOf(client, listener) < 0) {
                registrations.add(new Registration(client, listener));
            }
        }
        return new PendingResult<>(new Status(SUCCESS));
    }

    /**
     * Removes listener for client, if it was added.
     */
    public PendingResult<Status> removeListener(GoogleApiClient client, DataListener listener) {
        synchronized (LOCK) {
            int index = indexOf(client, listener);
            if (index >= 0) {
                registrations.remove(index);
            }
        }
        return new PendingResult<>(new Status(SUCCESS));
    }

    /**
     * Makes the item, hands one TYPE_CHANGED event for it to every listener whose client is
     * connected, then returns the item.
     */
    public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
        DataItem item = new DataItem(request.getUri(), request.getDataMap());
        List<Registration> targets;
        synchronized (LOCK) {
            // A copy, so listeners may add or remove listeners while being called.
            targets = new ArrayList<>(registrations);
        }
        for (Registration registration : targets) {
            if (!registration.client.isConnected()) {
                continue;
            }
            // Listeners run on the putting thread before putDataItem returns, and every put raises
            // an event even when its data equals what was stored before; the library delivers
            // changes later and raises none for unchanged data.
            registration.listener.onDataChanged(new DataEventBuffer(
                    Collections.singletonList(new DataEvent(DataEvent.TYPE_CHANGED, item))));
        }
        return new PendingResult<>(new PutResult(new Status(SUCCESS), item));
    }

    private static int indexOf(GoogleApiClient client, DataListener listener) {
        for (int i = 0; i < registrations.size(); i++) {
            Registration registration = registrations.get(i);
            if (registration.client == client && registration.listener == listener) {
                return i;
            }
        }
        return -1;
    }

    private static final class Registration {
        final GoogleApiClient client;
        final DataListener listener;

        Registration(GoogleApiClient client, DataListener listener) {
            this.client = client;
            this.listener = listener;
        }
    }

    private static final class PutResult implements DataItemResult {
        private final Status status;
        private final DataItem item;

        PutResult(Status status, DataItem item) {
            this.status = status;
            this.item = item;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public DataItem getDataItem() {
            return item;
        }
    }
}
