/*
 * Checks how colour lists reach rendered SVG assets and drawn displays by sampling pixels at fixed
 * points. tile renders an asset with given colours through SvgCache into a 100 by 100 bitmap; the
 * first test also calls SvgCache's private applyColors by reflection, because the renderer
 * tolerates malformed colour text that the pixels alone would hide. The second test draws the
 * "simple" display at a fixed time and samples one point on each hand.
 */
package in.alljoin.checkyourself.common.svg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import in.alljoin.checkyourself.common.face.display.DisplayFactory;
import in.alljoin.checkyourself.common.face.display.TimedDrawable;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

/** Colour placeholders in the SVG assets, as the app's shared SvgCache and DisplayFactory fill them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SvgCacheTest {

  private static Bitmap tile(String path, String... colors) {
    // The SVG is scaled into the full 100 by 100 rectangle, so the sample points at (5, 5) and
    // (50, 50) fall in fixed parts of the pattern.
    Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
    com.c.c.b(SvgCache.class).getSvg(path, colors).renderToCanvas(new Canvas(bitmap), new RectF(0, 0, 100, 100));
    return bitmap;
  }

  /** The whole `<color index="N">` is replaced, N wraps by the colour count, and v scales brightness. */
  @Test public void placeholdersTakePaletteColours() {
    Bitmap snowflake = tile("pattern/snowflake.svg", "#0000ff", "#00ff00");
    assertEquals(0xff0000ff, snowflake.getPixel(5, 5));     // index 0
    // v=0.8 scales each channel of the second colour: 0xff times 0.8 is 204, that is 0xcc, giving
    // 0xff00cc00.
    assertEquals(0xff00cc00, snowflake.getPixel(50, 50));   // index 1, v=0.8

    Bitmap holly = tile("pattern/holly.svg", "#ff0000");
    assertEquals(0xffff0000, holly.getPixel(5, 5));
    // With one colour, index 1 modulo 1 is 0, so red is used and scaled by v=0.8 to 0xcc0000.
    assertEquals(0xffcc0000, holly.getPixel(50, 50));       // index 1 wraps to the only colour

    // androidsvg reads a colour followed by a stray '>' all the same, so the text itself is checked
    String source = "<a fill=\"<color index=\"1\" v=\"0.8\">\"/><b fill=\"<color index=\"2\">\"/>";
    // Index 1 with v=0.8 takes #00ff00 down to #00cc00; index 2 modulo 2 is 0, giving #ff0000;
    // each placeholder goes in full, including its closing '>', so the attribute ends in a plain
    // quote.
    assertEquals("<a fill=\"#00cc00\"/><b fill=\"#ff0000\"/>", ReflectionHelpers.callInstanceMethod(
        com.c.c.b(SvgCache.class), "applyColors", ClassParameter.from(String.class, source),
        ClassParameter.from(String[].class, new String[] {"#ff0000", "#00ff00"})));
  }

  /** Hour, minute and second hands take palette entries 0, 1, 2, wrapping on a shorter palette. */
  @Test public void displayHandsWrapPalette() {
    // Two colours serve three hands, so the second hand has to wrap back to the first colour.
    TimedDrawable display = com.c.c.b(DisplayFactory.class).createDisplay("simple", new String[] {"#00ff00", "#0000ff"});
    Calendar time = Calendar.getInstance();
    // 277.5 is 9 times 30 plus 15 times 0.5; 93 is 15 times 6 plus 30 times 0.1; 180 is 30 times
    // 6.
    time.set(Calendar.HOUR_OF_DAY, 9);   // hour hand at 277.5 degrees, minute at 93, second at 180
    time.set(Calendar.MINUTE, 15);
    time.set(Calendar.SECOND, 30);
    // Milliseconds are zeroed so the drawn angles don't depend on the moment the test runs.
    time.set(Calendar.MILLISECOND, 0);
    display.setCalendar(time);
    Bitmap face = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
    display.draw(new Canvas(face));

    // Relative to the bitmap's centre (160, 160), the hour sample lies left and slightly up, the
    // minute sample right and slightly down, the second sample straight below.
    assertEquals(0xff00ff00, face.getPixel(110, 153));   // hour
    assertEquals(0xff0000ff, face.getPixel(220, 163));   // minute
    assertEquals(0xff00ff00, face.getPixel(160, 220));   // second: entry 2 wraps to 0
  }
}
