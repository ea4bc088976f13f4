/*
 * Copies the "face" string of each changed "/set" data item into the shared Prefs store, where the
 * watch face engine follows it while visible.
 */
package in.alljoin.checkyourself.wear;

import com.google.android.gms.common.data.FreezableUtils;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.WearableListenerService;

import in.alljoin.checkyourself.WearApplication;

public class WearDataLayerListenerService extends WearableListenerService {

    @Override
    public void onDataChanged(DataEventBuffer dataEventBuffer) {
        // Freezing copies each event out of the buffer so it can be read safely during iteration.
        for (DataEvent event : FreezableUtils
                .freezeIterable(dataEventBuffer)) {

            // Deleted items are ignored, so removing the item leaves the stored face as it is.
            if (event.getType() == DataEvent.TYPE_CHANGED) {
                String path = event.getDataItem().getUri().getPath();
                if (path.equals("/set")) {
                    DataMap dataMap = DataMapItem.fromDataItem(event.getDataItem()).getDataMap();

                    WearApplication
                            .fromContext(this)
                            .getDataStore()
                            .putString("face", dataMap.getString("face"));

                }

            }

        }
    }

}
