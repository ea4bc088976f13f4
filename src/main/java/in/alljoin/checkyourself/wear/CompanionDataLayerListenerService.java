/*
 * Receives Wear data-layer changes and forwards crash reports sent over that layer to Firebase
 * crash reporting. onDataChanged keeps only changed items whose path is "/report/crash", and
 * reportCrash rebuilds each one as a ReportedCrashException whose message and stack trace come
 * from the item's data map.
 */
package in.alljoin.checkyourself.wear;

import com.google.android.gms.common.data.FreezableUtils;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.WearableListenerService;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;

public class CompanionDataLayerListenerService extends WearableListenerService {
  @Override
  public void onDataChanged(DataEventBuffer dataEvents) {
    for (DataEvent event : FreezableUtils.freezeIterable(dataEvents)) {
      if (event.getType() == DataEvent.TYPE_CHANGED
          && event.getDataItem().getUri().getPath().equals("/report/crash")) {
        reportCrash(event);
      }
    }
  }

  private void reportCrash (DataEvent event) {
    DataMap dataMap = DataMapItem.fromDataItem(event.getDataItem()).getDataMap();
    String name = dataMap.getString("name");
    String message = dataMap.getString("message");
    // The stack trace arrives as a JSON array string, which Gson maps back onto StackTraceElement
    // objects so the report keeps the sender's frames.
    StackTraceElement[] stackTrace = new Gson().fromJson(dataMap.getString("stack_trace"), StackTraceElement[].class);
    FirebaseCrash.report(new ReportedCrashException(name + ": " + message, stackTrace));
  }
}
