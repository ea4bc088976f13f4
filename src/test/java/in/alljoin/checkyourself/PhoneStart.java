/*
 * Launches the app the way the launcher would: the package manager supplies the launch intent, and
 * its activity class is loaded by name. The test then snapshots the window with PixelCopy to a PNG
 * and prints each face in the grid, marking the selected one.
 */
package in.alljoin.checkyourself;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import in.alljoin.checkyourself.common.face.FaceSpec;
import in.alljoin.checkyourself.widget.SelectableAdapter;
import in.alljoin.wrapyourself.R;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the phone app as the launcher does: the manifest's application, then its launcher
 * activity. Writes target/phone-home.png and prints the faces shown.
 * Run: mvn -q test -Dtest=PhoneStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneStart {

  @Test
  public void start() throws Exception {
    // The launcher activity is taken from the manifest rather than named here, so the run follows
    // whatever activity the manifest declares.
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    @SuppressWarnings("unchecked")
    Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
    Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
    // Runs the work posted during setup so the grid has its items before the capture.
    shadowOf(home.getMainLooper()).idle();

    View root = home.getWindow().getDecorView();
    // The bitmap matches the decor view's laid-out size; a zero size would make createBitmap
    // throw.
    Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    // PixelCopy renders each view into its own layer, as the device's hardware renderer does.
    PixelCopy.request(home.getWindow(), shot, result -> { }, new Handler(Looper.getMainLooper()));
    shadowOf(Looper.getMainLooper()).idle();
    File png = new File("target/phone-home.png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      // PNG is lossless, so the quality value of 100 has no effect.
      shot.compress(Bitmap.CompressFormat.PNG, 100, out);
    }

    SelectableAdapter<?, ?> faces = (SelectableAdapter<?, ?>)
        ((android.support.v7.widget.RecyclerView) home.findViewById(R.id.facepickerview)).getAdapter();
    System.out.println(RuntimeEnvironment.getApplication().getClass().getSimpleName() + " started "
        + home.getClass().getSimpleName() + "; " + faces.getItemCount() + " faces in the grid:");
    for (int i = 0; i < faces.getItemCount(); i++) {
      // Each item is cast to FaceSpec, which assumes the grid adapter holds faces.
      FaceSpec face = (FaceSpec) faces.getItem(i);
      System.out.println("  " + i + ": tile " + face.getTile().getName() + ", display " + face.getDisplayName()
          + (i == faces.getSelectedPosition() ? "  (selected, in the preview)" : ""));
    }
    System.out.println("Screenshot: " + png.getAbsolutePath());
  }
}
