/*
 * Test driver that plays the user and the system around the phone app. It starts HomeActivity and
 * a WearDataListener that records every face sent on "/set". It opens the editor from the grid or
 * the add menu and gives the editor's result back to home. It moves home through pause, stop, hide
 * and restart as the window manager would. Static helpers idle the main looper, read the face
 * store, preferences and analytics log, and render views to bitmaps. The instance keeps the editor
 * controller and the pending start request between openEditor and returnHome, so the two have to
 * be called in that order.
 */
package in.alljoin.checkyourself;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import in.alljoin.checkyourself.common.face.FaceRecord;
import in.alljoin.checkyourself.common.face.FaceSpec;
import in.alljoin.checkyourself.common.face.FaceStore;
import in.alljoin.checkyourself.common.wear.WearDataListener;
import in.alljoin.checkyourself.edit.FaceEditorActivity;
import in.alljoin.checkyourself.home.HomeActivity;
import in.alljoin.checkyourself.widget.SelectableAdapter;
import in.alljoin.wrapyourself.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the phone app as a user and the host would: HomeActivity, the editor it starts for a
 * result, and a watch listening on the data layer's "/set" path.
 */
public final class Phone {
  public final ActivityController<HomeActivity> home;
  public ActivityController<FaceEditorActivity> editor;
  /** JSON of each face the watch received. */
  public final List<String> watchFaces = new ArrayList<>();
  private final WearDataListener watch = new WearDataListener(RuntimeEnvironment.getApplication());
  private ShadowActivity.IntentForResult request;

  private Phone() {
    // The subscription is made before connect and before home is built, so faces that home sends
    // at start-up are recorded too.
    watch.observePath("/set").subscribe(map -> watchFaces.add(map.getString("face")));
    watch.connect();
    // setup runs create, start, resume and visible, as a launch would.
    home = Robolectric.buildActivity(HomeActivity.class).setup();
    // Runs the main-thread work that is already due, without moving the clock.
    idle(0);
  }

  public static Phone start() {
    return new Phone();
  }

  /** Pauses home (its presenter disconnects from the data layer) and disconnects the watch. */
  public void close() {
    home.pause();
    watch.disconnect();
  }

  public static void idle(long millis) {
    // Moves the paused main looper's clock forward by millis and runs every task that becomes due
    // along the way.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  public static List<FaceSpec> faces() {
    return com.c.c.b(FaceStore.class).getSpecs();
  }

  public static SharedPreferences prefs(String name) {
    return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
  }

  public static List<String> events() {
    List<String> events = new ArrayList<>();
    // Analytics events are read back from the log lines under this tag, in the order they were
    // logged.
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
      events.add(item.msg);
    }
    return events;
  }

  public static String json(Object value) {
    return new Gson().toJson(value);
  }

  /** JSON of the face as the store and the watch get it. */
  public static String json(FaceSpec face) {
    return json(FaceRecord.from(face));
  }

  /** What the store should have written under "json" for its current faces. */
  public static String storeJson() {
    return json(faces().stream().map(FaceRecord::from).collect(Collectors.toList()));
  }

  public static String storedJson() {
    // Returns null while the store has never written its records.
    return prefs("face_records").getString("json", null);
  }

  public static String last(List<String> values) {
    // Throws IndexOutOfBoundsException on an empty list.
    return values.get(values.size() - 1);
  }

  public static RecyclerView list(View parent, int id) {
    return parent.findViewById(id);
  }

  public static int selected(RecyclerView list) {
    return ((SelectableAdapter<?, ?>) list.getAdapter()).getSelectedPosition();
  }

  public static View item(RecyclerView list, int position) {
    // Only items that have been laid out have a view holder; for any other position the lookup
    // returns null and this line throws.
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  public static void click(View view) {
    view.performClick();
    idle(0);
  }

  /** Picks a menu item from the activity's toolbar, as a tap on it does. */
  public static void menu(Activity activity, int id) {
    ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
    // The action may post work, which is run here before the caller checks anything.
    idle(0);
  }

  public static Bitmap render(View view) {
    // The view must already be laid out, because createBitmap throws for a width or height of
    // zero.
    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    return bitmap;
  }

  /** The most frequent pixel colour of the view as drawn. */
  public static int dominantColor(View view) {
    Bitmap bitmap = render(view);
    Map<Integer, Integer> counts = new HashMap<>();
    for (int y = 0; y < bitmap.getHeight(); y++) {
      for (int x = 0; x < bitmap.getWidth(); x++) {
        // Counts each exact ARGB value, so colours that differ by one step are tallied separately.
        counts.merge(bitmap.getPixel(x, y), 1, Integer::sum);
      }
    }
    return Collections.max(counts.entrySet(), Map.Entry.comparingByValue()).getKey();
  }

  public RecyclerView grid() {
    return home.get().findViewById(R.id.facepickerview);
  }

  public int selected() {
    return selected(grid());
  }

  /** Taps the edit icon of a grid item and returns the editor home started. */
  public FaceEditorActivity edit(int position) {
    click(item(grid(), position).findViewById(R.id.imageview_edit));
    return openEditor();
  }

  public FaceEditorActivity add() {
    menu(home.get(), R.id.action_add);
    return openEditor();
  }

  /**
   * Home starts the editor when its slide-out ends; the editor then covers home, which is
   * paused, stopped and hidden as the window manager does.
   */
  private FaceEditorActivity openEditor() {
    // The 1000 ms allows for home's slide-out, after which home starts the editor.
    idle(1000);
    // The request is kept because returnHome has to deliver the result against this same intent.
    request = shadowOf(home.get()).getNextStartedActivityForResult();
    assertEquals(FaceEditorActivity.class.getName(), request.intent.getComponent().getClassName());
    home.pause().stop();
    appVisible(false);
    // The editor is built from the exact intent that home sent, so it receives the face index and
    // animated extras.
    editor = Robolectric.buildActivity(FaceEditorActivity.class, request.intent).setup();
    idle(1000);
    return editor.get();
  }

  /** Closes the finished editor, hands its result to home and brings home back; returns the code. */
  public int returnHome() {
    FaceEditorActivity activity = editor.get();
    // The code is whatever the editor last passed to setResult; Robolectric reports
    // RESULT_CANCELED when setResult was never called.
    int code = shadowOf(activity).getResultCode();
    editor.pause().stop().destroy();
    shadowOf(home.get()).receiveResult(request.intent, code, shadowOf(activity).getResultIntent());
    // restart runs onRestart and onStart; home is made visible before resume so that its window is
    // showing when onResume runs.
    home.restart();
    appVisible(true);
    home.resume();
    idle(1000);
    return code;
  }

  private void appVisible(boolean visible) {
    // dispatchAppVisibility is a hidden ViewRootImpl method, so it is called by reflection to tell
    // home's window it has been hidden or shown.
    ReflectionHelpers.callInstanceMethod(home.get().getWindow().getDecorView().getViewRootImpl(),
        "dispatchAppVisibility", ClassParameter.from(boolean.class, visible));
    idle(0);
  }
}
