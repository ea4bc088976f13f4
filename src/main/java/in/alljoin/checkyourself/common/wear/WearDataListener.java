/*
 * Connects to the Wearable API and exposes two RxJava streams: one for connection state and one
 * for data items changed on connected devices. Subscribe to connectionStates before calling
 * connect, since a PublishSubject delivers only events that arrive after a subscription. Once
 * connected, the instance registers itself as the data listener, and onDataChanged pushes each
 * changed item into a subject that observePath filters by path. sendData and putString write
 * string entries to a path, and disconnect undoes both the listener registration and the
 * connection.
 */
package in.alljoin.checkyourself.common.wear;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.data.FreezableUtils;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import java.util.Collections;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;
import timber.log.Timber;

public class WearDataListener implements DataApi.DataListener {
	/**
	 * A suspension or failure calls onError here, which ends this subject for good; later onNext
	 * calls, including one after a reconnect, reach no subscriber.
	 */
	private final PublishSubject<Boolean> connectedSubject = PublishSubject.create();
	private final PublishSubject<PathData> dataSubject = PublishSubject.create();
	private final GoogleApiClient googleApiClient;

	public WearDataListener(Context context) {
		googleApiClient = new GoogleApiClient.Builder(context)
				.addConnectionCallbacks(
						new GoogleApiClient.ConnectionCallbacks() {
							@Override
							public void onConnected(Bundle bundle) {
								Timber.d("onConnected");
								// The listener is registered only here, so no data events arrive
								// before the connection is up.
								Wearable.DataApi.addListener(WearDataListener.this.googleApiClient, WearDataListener.this);
								connectedSubject.onNext(true);
							}

							@Override
							public void onConnectionSuspended(int cause) {
								Timber.w("onConnectionSuspended: " + cause);
								connectedSubject.onError(new ConnectionSuspendedException(cause));
							}
						}
				)
				.addOnConnectionFailedListener(ConnectionFailureListener.of(this))
				.addApi(Wearable.API)
				.build();
	}

	final void handleConnectionFailure(ConnectionResult result) {
		Timber.w("onConnectionFailedListener: " + result);
		connectedSubject.onError(new ConnectionResultException(result));
	}

	public void connect() {
		googleApiClient.connect();
	}

	public void disconnect() {
		// Unregisters the listener added in onConnected before the client disconnects.
		Wearable.DataApi.removeListener(googleApiClient, this);
		googleApiClient.disconnect();
	}
	public void putString(final String path, String key, String data) {
		sendData(path, Collections.singletonMap(key, data));
	}

	/**
	 * Writes each entry of data under path; the outcome is only logged by PutResultCallback.
	 */
	public void sendData(String path, Map<String, String> data) {
		PutDataMapRequest request = PutDataMapRequest.create(path);
		// All entries go into one DataMap and are written as a single data item; an empty map
		// still writes an item with no entries.
		for (Map.Entry<String, String> entry : data.entrySet()) {
			request.getDataMap().putString(entry.getKey(), entry.getValue());
		}
		Wearable.DataApi.putDataItem(googleApiClient, request.asPutDataRequest())
				.setResultCallback(PutResultCallback.getInstance());
	}

	/**
	 * true on each connection; a suspension or failure ends the stream with its exception.
	 */
	public Observable<Boolean> connectionStates() {
		return connectedSubject.asObservable();
	}

	/**
	 * The DataMap of each item changed on path from now on.
	 */
	public Observable<DataMap> observePath(String path) {
		// Each subscriber gets its own filter on the shared subject; items changed before
		// subscribing are not replayed.
		return dataSubject.filter(data -> data.path.equals(path)).map(data -> data.dataMap);
	}

	static void logPutResult(DataApi.DataItemResult result) {
		Timber.d("putString: result: " + result.getStatus().isSuccess());
	}

	@Override
	public void onDataChanged(DataEventBuffer dataEvents) {
		// Freezing copies the events, so they stay usable after the buffer is released once this
		// method returns.
		for (DataEvent event : FreezableUtils.freezeIterable(dataEvents)) {
			if (event.getType() == DataEvent.TYPE_CHANGED) {
				DataItem dataItem = event.getDataItem();
				// The emitted path is the URI's path part, so observePath callers must pass that
				// exact string.
				String path = dataItem.getUri().getPath();
				DataMap dataMap = DataMapItem.fromDataItem(dataItem).getDataMap();

				dataSubject.onNext(new PathData(path, dataMap));
			} else if (event.getType() == DataEvent.TYPE_DELETED) {
				event.getDataItem();
			}
		}
	}

	public static class PathData {
		public String path;
		public DataMap dataMap;

		public PathData(String path, DataMap dataMap) {
			this.path = path;
			this.dataMap = dataMap;
		}
	}
}
