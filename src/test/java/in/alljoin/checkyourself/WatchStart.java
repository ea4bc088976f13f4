/*
 * Drives the watch face service through one host-style lifecycle under Robolectric with native
 * graphics, then reads which face the watch's preference store holds and renders two frames to PNG
 * files. The engine calls run in the order a host issues them: create, properties, visible,
 * interactive draw, ambient switch, ambient draw, hidden, destroy. draw serves both frames and
 * returns the file's absolute path for printing.
 */
package in.alljoin.checkyourself;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.wearable.watchface.CanvasWatchFaceService;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import in.alljoin.checkyourself.common.face.FaceRecord;
import in.alljoin.checkyourself.common.prefs.Prefs;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the watch face as the watch-face host does, with WearApplication as the application:
 * builds CheckWatchFaceService, creates its engine, makes it visible and draws a frame, then an
 * ambient one. Writes target/watch-interactive.png and target/watch-ambient.png and prints the
 * face shown.
 * Run: mvn -q test -Dtest=WatchStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WearApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchStart {

  @Test
  public void start() throws Exception {
    CheckWatchFaceService service = Robolectric.buildService(CheckWatchFaceService.class).create().get();
    CanvasWatchFaceService.Engine engine = service.onCreateEngine();
    // onCreate is given the engine's own surface holder, and properties arrive before visibility,
    // matching the host's order.
    engine.onCreate(engine.getSurfaceHolder());
    engine.onPropertiesChanged(new Bundle());
    engine.onVisibilityChanged(true);

    Prefs dataStore = WearApplication.fromContext(RuntimeEnvironment.getApplication()).getDataStore();
    // A face sent to the watch is stored under "face"; when none has been sent, the first record
    // of the stored "json" array is taken as the face shown.
    String face = dataStore.getString("face", null);
    FaceRecord shown = face != null ? new Gson().fromJson(face, FaceRecord.class)
        : new Gson().fromJson(dataStore.getString("json", null), FaceRecord[].class)[0];
    System.out.println("WearApplication runs CheckWatchFaceService; its face: tile " + shown.getTileName()
        + ", display " + shown.getDisplayName());

    System.out.println("Interactive frame: " + draw(engine, "target/watch-interactive.png"));
    // Ambient mode is switched on between the two draws, so the second PNG holds the ambient
    // rendering of the same engine.
    engine.onAmbientModeChanged(true);
    System.out.println("Ambient frame: " + draw(engine, "target/watch-ambient.png"));
    // Hiding before onDestroy keeps the host's teardown order.
    engine.onVisibilityChanged(false);
    engine.onDestroy();
  }

  private static String draw(CanvasWatchFaceService.Engine engine, String path) throws Exception {
    // The bounds rectangle matches the 320 by 320 bitmap, so the face is drawn over the whole
    // frame.
    Bitmap frame = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
    engine.onDraw(new Canvas(frame), new Rect(0, 0, 320, 320));
    File png = new File(path);
    // The path is relative to the working directory, so the target directory must already exist,
    // as it does in a Maven test run; try-with-resources closes the stream even when compress
    // throws.
    try (FileOutputStream out = new FileOutputStream(png)) {
      // PNG is lossless, so the quality argument of 100 has no effect on the output.
      frame.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return png.getAbsolutePath();
  }
}
