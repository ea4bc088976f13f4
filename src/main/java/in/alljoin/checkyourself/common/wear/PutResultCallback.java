/*
 * Logs whether each putDataItem call succeeded, through one shared, stateless instance.
 */
package in.alljoin.checkyourself.common.wear;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;

final class PutResultCallback implements ResultCallback {
    private static final PutResultCallback instance = new PutResultCallback();

    private PutResultCallback() {
    }

    static public ResultCallback getInstance() {
        return instance;
    }

    @Override
    public void onResult(Result result) {
        // The cast holds because this callback is only attached to putDataItem results, which are
        // DataItemResults.
        WearDataListener.logPutResult((DataApi.DataItemResult) result);
    }
}
