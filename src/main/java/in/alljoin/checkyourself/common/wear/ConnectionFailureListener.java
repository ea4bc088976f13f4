/*
 * Forwards Google API connection failures to the owning WearDataListener, which turns them into an
 * error on its connection stream.
 */
package in.alljoin.checkyourself.common.wear;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

final class ConnectionFailureListener implements GoogleApiClient.OnConnectionFailedListener {
    private final WearDataListener owner;

    private ConnectionFailureListener(WearDataListener owner) {
        this.owner = owner;
    }

    /**
     * Factory in place of the private constructor; the returned listener holds its owner for its
     * whole life.
     */
    static public GoogleApiClient.OnConnectionFailedListener of(WearDataListener owner) {
        return new ConnectionFailureListener(owner);
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        owner.handleConnectionFailure(result);
    }
}
