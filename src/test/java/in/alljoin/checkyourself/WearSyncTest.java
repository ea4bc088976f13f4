/*
 * Runs the phone and watch sides together over the in-process data layer, using the static helpers
 * from WatchFaceTest to host listener services, create a data-layer client, build and draw the
 * watch engine, count pixels of a colour and idle the main thread. Every helper and test pushes
 * its undo action onto cleanup, which tearDown runs last-first so later registrations are undone
 * before the ones they depend on. One test checks that the phone reports only crash items; the
 * other takes a face picked on the phone's home grid through to the watch's store and frame, then
 * a watch crash back to the phone's crash log.
 */
package in.alljoin.checkyourself;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.watchface.CanvasWatchFaceService;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import in.alljoin.checkyourself.common.face.FaceRecord;
import in.alljoin.checkyourself.common.util.ColorUtils;
import in.alljoin.checkyourself.common.wear.WearDataListener;
import in.alljoin.checkyourself.home.HomeActivity;
import in.alljoin.checkyourself.wear.CompanionDataLayerListenerService;
import in.alljoin.checkyourself.wear.ReportedCrashException;
import in.alljoin.checkyourself.wear.WearDataLayerListenerService;
import in.alljoin.wrapyourself.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static in.alljoin.checkyourself.WatchFaceTest.*;
import static org.junit.Assert.*;

/** Both programs over the in-process data layer: the phone's sync, and the flow end to end. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WearSyncTest {
  /**
   * Undo actions in registration order; tearDown walks them from the end so each is undone before
   * anything registered earlier.
   */
  final List<Runnable> cleanup = new ArrayList<>();
  final Context app = RuntimeEnvironment.getApplication();

  @After public void tearDown() {
    for (int i = cleanup.size() - 1; i >= 0; i--) cleanup.get(i).run();
  }

  /**
   * Exactly one item may be logged under "FirebaseCrash"; its throwable must be a
   * ReportedCrashException whose message is the sent class's simple name, a colon and the message,
   * for example "IllegalStateException: bad state", and whose stack trace equals the sent one
   * element by element.
   */
  private static void assertReported(Throwable sent) {
    List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseCrash");
    assertEquals(1, logs.size());
    Throwable reported = logs.get(0).throwable;
    assertTrue(reported instanceof ReportedCrashException);
    assertEquals(sent.getClass().getSimpleName() + ": " + sent.getMessage(), reported.getMessage());
    assertArrayEquals(sent.getStackTrace(), reported.getStackTrace());
  }

  // Under the manifest's CompanionApplication.
  @Test public void phoneReportsCrashItemsOnly() {
    // The phone's companion listener is hosted with no path given, and the watch side talks to it
    // through a client.
    host(app, cleanup, null, Robolectric.buildService(CompanionDataLayerListenerService.class).create().get());
    WearDataListener watch = client(app, cleanup);
    IllegalStateException crash = new IllegalStateException("bad state");
    Map<String, String> report = ColorUtils.buildCrashReport(crash, new Gson());
    // The report map from buildCrashReport gets a current timestamp before it is sent.
    report.put("timestamp", String.valueOf(System.currentTimeMillis()));
    watch.sendData("/report/crash", report);
    // A face item is sent after the crash; because assertReported demands exactly one log item,
    // this item must not produce a report.
    watch.putString("/set", "face", face(1));
    assertReported(crash);
  }

  @Test @Config(application = WearApplication.class)
  public void faceGoesFromPhoneToWatchAndCrashFromWatchToPhone() throws Exception {
    // The JVM-wide default handler is restored at cleanup, so handlers installed during this test
    // never leak into others.
    Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
    cleanup.add(() -> Thread.setDefaultUncaughtExceptionHandler(original));
    List<Throwable> handed = new ArrayList<>();
    Thread.setDefaultUncaughtExceptionHandler((t, e) -> handed.add(e));

    // The watch, and the data-layer host handing items to each side's listener service.
    CanvasWatchFaceService.Engine engine = engine(cleanup);
    // Before any face is sent, more than half of the 102400 pixels, that is more than 51200, are
    // HOLLY.
    assertTrue(count(draw(engine), HOLLY) > 320 * 320 / 2);
    // The watch's listener takes items on "/set" and the phone's companion listener takes items on
    // "/report/crash", so each side receives only its own path.
    host(app, cleanup, "/set", Robolectric.buildService(WearDataLayerListenerService.class).create().get());
    host(app, cleanup, "/report/crash", Robolectric.buildService(CompanionDataLayerListenerService.class).create().get());

    // The phone: its application with its modules, then its launcher activity.
    Application phone = new CompanionApplication();
    // Application.attach is hidden, so reflection attaches the new CompanionApplication to the
    // running application's base context before its onCreate runs beside WearApplication.
    Method attach = Application.class.getDeclaredMethod("attach", Context.class);
    attach.setAccessible(true);
    attach.invoke(phone, RuntimeEnvironment.getApplication().getBaseContext());
    phone.onCreate();
    // setup drives the activity through create, start and resume; the cleanup action takes it back
    // down at teardown.
    ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
    cleanup.add(() -> home.pause().stop().destroy());
    idleMain();
    RecyclerView grid = home.get().findViewById(R.id.facepickerview);
    grid.findViewHolderForAdapterPosition(2).itemView.performClick();
    idleMain();

    String stored = WearApplication.fromContext(app).getDataStore().getString("face", null);
    assertEquals("snowflake", new Gson().fromJson(stored, FaceRecord.class).getTileName());
    Bitmap frame = draw(engine);
    // After the face arrives, more than a fifth of the frame, over 20480 pixels, is SNOWFLAKE and
    // none is HOLLY.
    assertTrue(count(frame, SNOWFLAKE) > 320 * 320 / 5);
    assertEquals(0, count(frame, HOLLY));

    IllegalStateException crash = new IllegalStateException("bad state");
    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
    assertReported(crash);
    assertEquals(Collections.singletonList(crash), handed);
  }
}
