/*
 * Checks the watch side under WearApplication. Watch-face engines are built as the host would
 * build them, and each 320×320 frame they draw is measured by counting pixels near known colours
 * or by finding their centroid. Data-layer delivery is simulated with a client that writes items
 * and a host that passes changed items to a listener service. Every test registers undo steps in
 * cleanup, which tearDown runs newest first. The static helpers are shared with WearSyncTest.
 */
package in.alljoin.checkyourself;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.wearable.watchface.CanvasWatchFaceService;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import in.alljoin.checkyourself.common.TiledDrawable;
import in.alljoin.checkyourself.common.face.DefaultFaces;
import in.alljoin.checkyourself.common.prefs.Prefs;
import in.alljoin.checkyourself.common.wear.WearDataListener;
import in.alljoin.checkyourself.wear.WearDataLayerListenerService;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.function.IntPredicate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The watch side under WearApplication, as on the watch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WearApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchFaceTest {
  // holly (first default face): tile palette, display palette hour / second hand; ambient art grey
  static final int HOLLY = 0xfffaf7e4, HOUR = 0xffc61313, SECOND = 0xff51aa00, GREY = 0xff808080;
  /**
   * Colours of the backgrounds drawn for default faces 1 and 2, which
   * visibleEngineFollowsFaceKeyAndOwnSetItems loads.
   */
  static final int SANTA = 0xff8ec477, SNOWFLAKE = 0xffdd2747;
  static final Gson GSON = new Gson();

  /**
   * Undo steps run in reverse order in tearDown, so whatever was set up last is undone first.
   */
  final List<Runnable> cleanup = new ArrayList<>();
  final Context app = RuntimeEnvironment.getApplication();
  Prefs store;

  @Before public void setUp() {
    // The default handler is saved because building an engine can replace it, as
    // crashHandlerSendsReportThenHandsOn relies on, and later tests need the original back.
    Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
    cleanup.add(() -> Thread.setDefaultUncaughtExceptionHandler(original));
    // The same Prefs instance the engine and the listener service use, so tests can write to it
    // and read it back directly.
    store = WearApplication.fromContext(app).getDataStore();
  }

  @After public void tearDown() {
    for (int i = cleanup.size() - 1; i >= 0; i--) cleanup.get(i).run();
  }

  // --- helpers, also used by WearSyncTest ---

  /** The engine as the watch-face host builds it: created, told its properties, made visible. */
  static CanvasWatchFaceService.Engine engine(List<Runnable> cleanup) {
    CheckWatchFaceService service = Robolectric.buildService(CheckWatchFaceService.class).create().get();
    CanvasWatchFaceService.Engine engine = service.onCreateEngine();
    // The order create, properties, then visible copies the host's; properties come before the
    // first draw, and visibility starts the ticks that ticks() counts.
    engine.onCreate(engine.getSurfaceHolder());
    engine.onPropertiesChanged(new Bundle());
    engine.onVisibilityChanged(true);
    cleanup.add(() -> {
      // The engine is hidden before onDestroy only if it is still visible, so a test that already
      // hid it does not get a second false.
      if (engine.isVisible()) engine.onVisibilityChanged(false);
      engine.onDestroy();
    });
    return engine;
  }

  static Bitmap draw(CanvasWatchFaceService.Engine engine) {
    // The fixed 320 px frame places the centre at (160, 160), which count's radius test assumes.
    Bitmap frame = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
    engine.onDraw(new Canvas(frame), new Rect(0, 0, 320, 320));
    return frame;
  }

  static boolean near(int p, int c) {
    // Each RGB channel may differ by up to 6 and alpha is ignored; for example 0xffc01510 is near
    // HOUR, because red differs by 6, green by 2 and blue by 3.
    return Math.abs(Color.red(p) - Color.red(c)) <= 6 && Math.abs(Color.green(p) - Color.green(c)) <= 6
        && Math.abs(Color.blue(p) - Color.blue(c)) <= 6;
  }

  /** Pixels matching at least minRadius from the centre. */
  static int count(Bitmap b, IntPredicate match, double minRadius) {
    int n = 0;
    for (int y = 0; y < b.getHeight(); y++)
      for (int x = 0; x < b.getWidth(); x++)
        if (match.test(b.getPixel(x, y)) && Math.hypot(x - 160, y - 160) >= minRadius) n++;
    return n;
  }

  static int count(Bitmap b, int color) {
    // A radius of 0 counts matching pixels over the whole frame.
    return count(b, p -> near(p, color), 0);
  }

  /** Mean position of the pixels near color. */
  static float[] centroid(Bitmap b, int color) {
    float sx = 0, sy = 0, n = 0;
    for (int y = 0; y < b.getHeight(); y++)
      for (int x = 0; x < b.getWidth(); x++)
        if (near(b.getPixel(x, y), color)) { sx += x; sy += y; n++; }
    // When no pixel matches, n is 0 and both coordinates are NaN, so any distance from this result
    // compares false.
    return new float[]{sx / n, sy / n};
  }

  /** Stands in for the data-layer host: hands each changed item on path (null: any) to service. */
  static void host(Context context, List<Runnable> cleanup, String path, WearableListenerService service) {
    GoogleApiClient client = new GoogleApiClient.Builder(context).addApi(Wearable.API).build();
    client.connect();
    // Each event is passed on in its own buffer, so the service sees exactly one item per call.
    DataApi.DataListener listener = events -> {
      for (DataEvent event : events)
        if (path == null || path.equals(event.getDataItem().getUri().getPath()))
          service.onDataChanged(new DataEventBuffer(Collections.singletonList(event)));
    };
    Wearable.DataApi.addListener(client, listener);
    // Removing the listener before disconnecting keeps the listener from outliving its client.
    cleanup.add(() -> { Wearable.DataApi.removeListener(client, listener); client.disconnect(); });
  }

  /** A connected data client, as the phone's HomePresenter uses it. */
  static WearDataListener client(Context context, List<Runnable> cleanup) {
    WearDataListener client = new WearDataListener(context);
    client.connect();
    // Disconnect is queued as an undo step, so a test does not need to close the client itself.
    cleanup.add(client::disconnect);
    return client;
  }

  static String face(int index) {
    // Produces the same Gson JSON form that the store and the "/set" items carry, so string
    // equality works as a check.
    return GSON.toJson(DefaultFaces.defaultRecords().get(index));
  }

  static void idleMain() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  // --- the face draws ---

  @Test public void drawsFirstDefaultFaceWithPaletteHands() {
    Bitmap frame = draw(engine(cleanup));
    // More than half of the 102400 pixels must be the holly tile colour, with hand colours present
    // as well.
    assertTrue(count(frame, HOLLY) > 320 * 320 / 2);
    assertTrue(count(frame, HOUR) > 50);
    assertTrue(count(frame, SECOND) > 20);
  }

  @Test public void ambientUsesAmbientArtAndWhiteDisplay_lowBitLeavesOnlyDisplay() {
    CanvasWatchFaceService.Engine engine = engine(cleanup);
    engine.onAmbientModeChanged(true);
    Bitmap ambient = draw(engine);
    assertEquals(0, count(ambient, HOLLY) + count(ambient, HOUR) + count(ambient, SECOND));
    // Over 5000 grey pixels means the ambient art was drawn; none of the interactive palette
    // colours may remain.
    assertTrue(count(ambient, GREY) > 5000);
    assertTrue(count(ambient, Color.WHITE) > 200);
    // The minute hand reaches 130 px from the centre, only the second hand goes further.
    assertEquals(0, count(ambient, p -> near(p, Color.WHITE), 135));

    Bundle properties = new Bundle();
    properties.putBoolean("low_bit_ambient", true);
    // The same engine receives the low-bit property afterwards, so the next frame is drawn under
    // that rule.
    engine.onPropertiesChanged(properties);
    Bitmap lowBit = draw(engine);
    assertTrue(count(lowBit, Color.WHITE) > 200);
    // Beyond the hands' reach (150 px) everything is black.
    assertEquals(0, count(lowBit, p -> p != Color.BLACK, 152));
  }

  @Test public void ticksOnlyWhileVisibleAndInteractive() throws Exception {
    CanvasWatchFaceService.Engine engine = engine(cleanup);
    // Each of the three rounds should both post main-thread work and change the frame.
    assertEquals("visible and interactive", "3 queued, 3 moved", ticks(engine));
    engine.onAmbientModeChanged(true);
    assertEquals("ambient", "0 queued, 0 moved", ticks(engine));
    engine.onAmbientModeChanged(false);
    engine.onVisibilityChanged(false);
    assertEquals("hidden", "0 queued, 0 moved", ticks(engine));
  }

  /**
   * Three times lets 100 ms pass (about six 16 ms ticks), then counts whether work reached the
   * main thread and whether the frame drawn after running it moved.
   */
  private static String ticks(CanvasWatchFaceService.Engine engine) throws Exception {
    // Runs any pending work first, so the first round counts only what was posted during its own
    // sleep.
    idleMain();
    Bitmap last = draw(engine);
    int queued = 0, moved = 0;
    for (int i = 0; i < 3; i++) {
      Thread.sleep(100);
      // If the main looper is not idle, something was posted to it during the sleep.
      queued += shadowOf(Looper.getMainLooper()).isIdle() ? 0 : 1;
      idleMain();
      Bitmap frame = draw(engine);
      // A tick that redraws at the same time gives an identical frame and does not count as moved.
      moved += frame.sameAs(last) ? 0 : 1;
      last = frame;
    }
    return queued + " queued, " + moved + " moved";
  }

  @Test public void timeZoneChangeResetsCalendar() {
    TimeZone original = TimeZone.getDefault();
    cleanup.add(() -> TimeZone.setDefault(original));
    // Starting in GMT gives a fixed baseline; the original zone goes back through cleanup.
    TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
    CanvasWatchFaceService.Engine engine = engine(cleanup);
    float[] before = centroid(draw(engine), HOUR);
    TimeZone.setDefault(TimeZone.getTimeZone("GMT+06:00"));
    idleMain();
    // Changing the default zone alone moves the hour hand less than 3 px, so the engine's calendar
    // keeps its old zone until the broadcast arrives.
    assertTrue("keeps its zone until told", distance(before, centroid(draw(engine), HOUR)) < 3);
    app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
    idleMain();
    // Six hours on, the hour hand points the other way.
    assertTrue(distance(before, centroid(draw(engine), HOUR)) > 30);

    // The ambient display is made anew and keeps to the engine's calendar.
    engine.onAmbientModeChanged(true);
    Bitmap ambient = draw(engine);
    TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
    app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
    idleMain();
    // A second zone change while in ambient must change the ambient frame, so the ambient display
    // is redrawn with the new time.
    assertFalse(ambient.sameAs(draw(engine)));
  }

  static double distance(float[] a, float[] b) {
    return Math.hypot(a[0] - b[0], a[1] - b[1]);
  }

  // --- receive a face ---

  @Test public void listenerServiceStoresSetFace() {
    // Only "/set" items reach the service, through the simulated host.
    host(app, cleanup, "/set", Robolectric.buildService(WearDataLayerListenerService.class).create().get());
    client(app, cleanup).putString("/set", "face", face(1));
    // The check follows putString with no idle, so this test expects delivery and the store write
    // to complete within the put.
    assertEquals(face(1), store.getString("face", null));
  }

  @Test public void visibleEngineFollowsFaceKeyAndOwnSetItems() {
    CanvasWatchFaceService.Engine engine = engine(cleanup);
    // Writing the store directly, without the data layer, must be enough for the next draw to show
    // face 1.
    store.putString("face", face(1));
    Bitmap santa = draw(engine);
    assertTrue(count(santa, SANTA) > 320 * 320 / 3);
    assertEquals(0, count(santa, HOLLY));
    // What HomePresenter does on the phone; only the engine's own data client listens here.
    client(app, cleanup).putString("/set", "face", face(2));
    assertEquals(face(2), store.getString("face", null));
    Bitmap snowflake = draw(engine);
    assertTrue(count(snowflake, SNOWFLAKE) > 320 * 320 / 5);
    assertEquals(0, count(snowflake, SANTA));
  }

  @Test public void unparsableStoredFaceIsSkipped() {
    List<Throwable> errors = new ArrayList<>();
    // Collects the throwable from each error-level Timber call, so the test can check that exactly
    // one parse failure was logged.
    Timber.Tree tree = new Timber.Tree() {
      @Override protected void log(int priority, String tag, String message, Throwable t) {
        if (priority == android.util.Log.ERROR) errors.add(t);
      }
    };
    Timber.plant(tree);
    cleanup.add(() -> Timber.uproot(tree));
    CanvasWatchFaceService.Engine engine = engine(cleanup);
    store.putString("face", "not a face");
    // The engine keeps drawing the first default face instead of the bad value.
    assertTrue(count(draw(engine), HOLLY) > 320 * 320 / 2);
    assertEquals(1, errors.size());
    assertTrue(errors.get(0) instanceof com.google.gson.JsonParseException);
  }

  // --- crash handler ---

  @Test public void crashHandlerSendsReportThenHandsOn() {
    List<DataMap> reports = new ArrayList<>();
    List<String> handed = new ArrayList<>();
    // The handler is installed before the engine is built, so the engine's handler wraps it; the
    // text records how many reports had arrived when control was handed on.
    Thread.setDefaultUncaughtExceptionHandler((t, e) -> handed.add(reports.size() + " sent, then " + e));
    engine(cleanup);
    host(app, cleanup, "/report/crash", new WearableListenerService() {
      @Override public void onDataChanged(DataEventBuffer events) {
        for (DataEvent event : events) reports.add(DataMapItem.fromDataItem(event.getDataItem()).getDataMap());
      }
    });
    IllegalStateException crash = new IllegalStateException("bad state");
    long start = System.currentTimeMillis();
    // Calls the installed handler directly on this thread, so no real crash happens.
    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
    // The result shows one report was sent before the wrapped handler ran, and that the handler
    // ran exactly once.
    assertEquals(Collections.singletonList("1 sent, then " + crash), handed);
    DataMap report = reports.get(0);
    assertEquals("IllegalStateException", report.getString("name"));
    assertEquals("bad state", report.getString("message"));
    // The stack trace goes as Gson JSON and must round-trip to equal elements.
    assertArrayEquals(crash.getStackTrace(), GSON.fromJson(report.getString("stack_trace"), StackTraceElement[].class));
    // The timestamp is sent as a string, and its value must fall between the start of the test and
    // now.
    long timestamp = Long.parseLong(report.getString("timestamp"));
    assertTrue(timestamp >= start && timestamp <= System.currentTimeMillis());
  }

  // --- rules the watch face rests on ---

  /** TiledDrawable centres its overlay on the canvas, at the tile's size (the canvas diagonal). */
  @Test public void backgroundOverlayIsCentred() {
    TiledDrawable background = new TiledDrawable();
    background.setSource(new BitmapDrawable(app.getResources(), Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
    BitmapDrawable overlay = new BitmapDrawable(app.getResources(), Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888));
    background.setOverlay(overlay);
    background.draw(new Canvas(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)));
    // The canvas is 300×400, so its diagonal is 500. The overlay is a 500 square centred on it:
    // left (300-500)/2 = -100, top (400-500)/2 = -50, right -100+500 = 400, bottom -50+500 = 450.
    assertEquals(new Rect(-100, -50, 400, 450), overlay.getBounds());
  }

  @Test public void prefsPublishEachKeySetFromNowOn() {
    Prefs prefs = new Prefs(app, "rules");
    // Written before the subscription, so this key must not appear in the list.
    prefs.putString("earlier", "x");
    List<String> keys = new ArrayList<>();
    prefs.keyChanges().subscribe(keys::add);
    prefs.putString("s", "v");
    prefs.putBoolean("b", true);
    prefs.putInt("i", 3);
    // Writing the same value again is still published, so "s" appears twice.
    prefs.putString("s", "v");
    assertEquals(Arrays.asList("s", "b", "i", "s"), keys);
  }

  @Test public void dataClientPassesOnlyItsPathWhileConnected() {
    WearDataListener watch = new WearDataListener(app);
    List<Boolean> states = new ArrayList<>();
    List<String> faces = new ArrayList<>();
    watch.connectionStates().subscribe(states::add);
    watch.observePath("/set").subscribe(map -> faces.add(map.getString("face")));
    watch.connect();
    cleanup.add(watch::disconnect);
    WearDataListener phone = client(app, cleanup);
    // The "/other" path is filtered out by observePath.
    phone.putString("/other", "face", "a");
    phone.putString("/set", "face", "b");
    watch.disconnect();
    // Written after the watch disconnected, so "c" is never delivered.
    phone.putString("/set", "face", "c");
    // Only the connect is published here; the disconnect adds no false state.
    assertEquals(Collections.singletonList(true), states);
    assertEquals(Collections.singletonList("b"), faces);
  }
}
