/*
 * Exercises FaceEditorActivity through the Phone harness: each test starts the phone app, opens
 * the editor on a stored face or a new one, acts by clicks, menu items and built touch events,
 * then reads the face EditorState publishes, the stored json, preferences and logged events.
 * edited and recentColors take the first value of EditorState's observables blocking, so they show
 * the state left by the last action. Each test assigns phone, which tearDown closes. The transform
 * test reads scale and rotation from the matrix values in Android's Matrix order.
 */
package in.alljoin.checkyourself.edit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import in.alljoin.checkyourself.Phone;
import in.alljoin.checkyourself.analytics.EventLogger;
import in.alljoin.checkyourself.analytics.FirebaseEventLogger;
import in.alljoin.checkyourself.common.face.FaceSpec;
import in.alljoin.checkyourself.common.face.display.DisplayFactory;
import in.alljoin.checkyourself.edit.color.SaturationValueView;
import in.alljoin.wrapyourself.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static in.alljoin.checkyourself.Phone.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The face editor on the phone, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceEditorTest {
  private Phone phone;
  /**
   * Raised by 10 before each event, so successive touch events carry increasing event times
   * against a down time of 0.
   */
  private long eventTime;

  @After public void tearDown() {
    phone.close();
  }

  /** The face the editor shows, as it publishes it. */
  private static FaceSpec edited() {
    return com.c.c.b(EditorState.class).getFace().toBlocking().first();
  }

  private static List<Integer> recentColors() {
    return com.c.c.b(EditorState.class).getRecentColorList().toBlocking().first();
  }

  private static RecyclerView column(Activity editor) {
    return editor.findViewById(R.id.swatchpickercolumnview);
  }

  /** Sends a touch event with one pointer per x, y pair. */
  private void touch(View view, int action, float... xy) {
    // Values come in x, y pairs; with an odd count the last value is ignored.
    int count = xy.length / 2;
    MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
    MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
    for (int i = 0; i < count; i++) {
      properties[i] = new MotionEvent.PointerProperties();
      properties[i].id = i;
      properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
      coords[i] = new MotionEvent.PointerCoords();
      coords[i].x = xy[2 * i];
      coords[i].y = xy[2 * i + 1];
      coords[i].pressure = 1;
      coords[i].size = 1;
    }
    eventTime += 10;
    // Down time 0, no meta or button state, precision 1 on both axes, and device id, edge flags,
    // source and flags all 0.
    view.dispatchTouchEvent(MotionEvent.obtain(0, eventTime, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
  }

  /** Moves two fingers, span apart, turned by degrees, about the point (100, 80). */
  private void twoFingers(View view, float span, double degrees) {
    // The two fingers sit symmetric about (100, 80): span 180 at 0 degrees puts them at (10, 80)
    // and (190, 80).
    float dx = (float) (span / 2 * Math.cos(Math.toRadians(degrees)));
    float dy = (float) (span / 2 * Math.sin(Math.toRadians(degrees)));
    touch(view, MotionEvent.ACTION_MOVE, 100 - dx, 80 - dy, 100 + dx, 80 + dy);
  }

  private static float scale(float[] m) {
    // In Android's Matrix value order m[0] is scale times cos and m[3] is scale times sin, so
    // their hypotenuse is the scale regardless of rotation.
    return (float) Math.hypot(m[0], m[3]);
  }

  private static double degrees(float[] m) {
    return Math.toDegrees(Math.atan2(m[3], m[0]));
  }

  @Test public void pickingTileChangesPreviewAndResetsTilePalette() {
    phone = Phone.start();
    FaceEditorActivity editor = phone.edit(2);
    View pattern = editor.findViewById(R.id.patterneditorview);
    click(item(list(pattern, R.id.swatchpickergridview), 2));
    assertEquals("#ffffff", edited().getTilePalette()[0]);

    RecyclerView tiles = list(pattern, R.id.tilepickerview);
    assertEquals(2, selected(tiles));
    click(item(tiles, 4));

    FaceSpec face = edited();
    assertEquals("candy", face.getTile().getName());
    assertArrayEquals(face.getTile().getDefaultPalette(), face.getTilePalette());
    assertEquals(4, selected(tiles));
    // The swatch column has one entry per slot of the new tile's palette.
    assertEquals(4, column(editor).getAdapter().getItemCount());
    assertEquals(0xff511f21, dominantColor(editor.findViewById(R.id.transformfaceview)));
  }

  @Test public void pickingDisplayChangesPreview() {
    phone = Phone.start();
    FaceEditorActivity editor = phone.edit(0);
    View display = editor.findViewById(R.id.displayeditorview);
    View preview = editor.findViewById(R.id.transformfaceview);
    List<Void> toDisplay = new ArrayList<>();
    // Subscribing before the menu item is chosen is what lets the switch be counted.
    editor.displayModeClicks().subscribe(toDisplay::add);
    menu(editor, R.id.action_mode);
    assertEquals("the switch from pattern mode is a display-mode click", 1, toDisplay.size());
    assertEquals(View.VISIBLE, display.getVisibility());
    assertEquals(View.GONE, editor.findViewById(R.id.patterneditorview).getVisibility());
    RecyclerView displays = list(display, R.id.displaypickerview);
    assertEquals(3, displays.getAdapter().getItemCount());
    assertEquals(1, selected(displays));   // holly's spike

    String[] names = {"simple", "spike", "digital"};
    // Digital is picked first and simple second; each pick is compared with the render taken just
    // before it, so an unchanged preview fails.
    for (int i : new int[] {2, 0}) {
      Bitmap before = render(preview);
      click(item(displays, i));
      FaceSpec face = edited();
      assertEquals(names[i], face.getDisplayName());
      assertArrayEquals(DisplayFactory.DisplayType.fromName(names[i]).getPalette(), face.getDisplayPalette());
      assertEquals(face.getDisplayPalette().length, column(editor).getAdapter().getItemCount());
      assertEquals(i, selected(displays));
      assertFalse(before.sameAs(render(preview)));
    }
  }

  @Test public void paletteSlotIsSetFromSwatchGridAndColourPicker() {
    phone = Phone.start();
    FaceEditorActivity editor = phone.edit(2);   // snowflake: #dd2747, #ee98a8
    View pattern = editor.findViewById(R.id.patterneditorview);

    // Selecting slot 1 first makes the white swatch land in slot 1 and leaves slot 0 as it was.
    click(item(column(editor), 1));
    assertEquals(1, selected(column(editor)));
    click(item(list(pattern, R.id.swatchpickergridview), 2));   // white
    assertArrayEquals(new String[] {"#dd2747", "#ffffff"}, edited().getTilePalette());

    click(item(column(editor), 0));
    SaturationValueView saturationValue = pattern.findViewById(R.id.saturationvalueview);
    View hue = pattern.findViewById(R.id.hueview);
    // a window hidden and shown again links the hue strip to the square once
    View picker = pattern.findViewById(R.id.colorpickerview);
    picker.dispatchWindowVisibilityChanged(View.INVISIBLE);
    picker.dispatchWindowVisibilityChanged(View.VISIBLE);
    // The top-right corner of the square is full saturation and full value.
    touch(saturationValue, MotionEvent.ACTION_DOWN, saturationValue.getWidth(), 0);   // full saturation and value
    List<Integer> squareColors = new ArrayList<>();
    // skip(1) drops the first emitted colour, so only changes caused by the hue touch are counted.
    saturationValue.colorChanges().skip(1).subscribe(squareColors::add);
    touch(hue, MotionEvent.ACTION_DOWN, hue.getWidth() / 2f, hue.getHeight() / 2f);    // hue 180
    // One change, not two, shows that the hue strip was linked to the square only once by the hide
    // and show.
    assertEquals(1, squareColors.size());
    // The picked colour reaches the published face only after the clock advances.
    idle(200);
    // Hue 180 at full saturation and value is #00ffff and fills slot 0; slot 1 keeps the white set
    // earlier.
    assertArrayEquals(new String[] {"#00ffff", "#ffffff"}, edited().getTilePalette());
    assertEquals(0xff00ffff, dominantColor(editor.findViewById(R.id.transformfaceview)));
  }

  /** TransformMatrix clamps the scale to the tile's range. */
  @Test public void dragPinchAndRotateTransformFaceAndDoneStoresIt() {
    phone = Phone.start();
    FaceEditorActivity editor = phone.edit(1);   // santa: scale 0.3 to 1.25
    View view = editor.findViewById(R.id.transformfaceview);
    assertTrue(view.isEnabled());
    float[] m = edited().getMatrixValues();
    // m[2] and m[5] are the translation entries, stored as fractions of the view's size.
    float x0 = m[2], y0 = m[5], degrees0 = (float) degrees(m);

    touch(view, MotionEvent.ACTION_DOWN, 50, 50);
    touch(view, MotionEvent.ACTION_MOVE, 70, 60);
    touch(view, MotionEvent.ACTION_MOVE, 82, 66);
    // The drag totals 32 px across and 16 px down from (50, 50) to (82, 66), so translation grows
    // by 32 and 16 divided by the view's width and height.
    touch(view, MotionEvent.ACTION_UP, 82, 66);
    m = edited().getMatrixValues();
    assertEquals(x0 + 32f / view.getWidth(), m[2], 1e-5);
    assertEquals(y0 + 16f / view.getHeight(), m[5], 1e-5);

    touch(view, MotionEvent.ACTION_DOWN, 0, 80);
    // The second finger goes down as pointer index 1, encoded in the action's pointer-index bits.
    touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 80, 200, 80);
    // The span grows from 200 to 600, three times its start, which pushes past the upper bound;
    // the scale stops at 1.25.
    for (int span : new int[] {300, 400, 500, 600}) {
      twoFingers(view, span, 0);
    }
    assertEquals(1.25f, scale(edited().getMatrixValues()), 1e-4);
    // Shrinking the span to 180 pushes below the lower bound, and the scale stops at 0.3.
    for (int span : new int[] {400, 300, 250, 200, 180}) {
      twoFingers(view, span, 0);
    }
    assertEquals(0.3f, scale(edited().getMatrixValues()), 1e-4);
    // Five 6-degree turns at a constant span of 180 rotate by 30 degrees while the scale stays
    // clamped at 0.3.
    for (int angle = 6; angle <= 30; angle += 6) {
      twoFingers(view, 180, angle);
    }
    m = edited().getMatrixValues();
    assertEquals(0.3f, scale(m), 1e-4);
    assertEquals(degrees0 + 30, degrees(m), 0.01);

    // The values are copied before Done so the stored face is compared with exactly what the
    // editor showed.
    float[] shown = m.clone();
    menu(editor, R.id.action_done);
    assertEquals(1, phone.returnHome());
    // A delta of 0 requires the stored matrix to equal the shown one exactly.
    assertArrayEquals(shown, faces().get(1).getMatrixValues(), 0f);
    assertEquals(storeJson(), storedJson());
    assertTrue(events().containsAll(Arrays.asList("transform_translate {}", "transform_scale {}", "transform_rotate {}")));
  }

  @Test public void helpShowsThreePagesAndItsEndIsRemembered() {
    phone = Phone.start();
    FaceEditorActivity editor = phone.edit(0);
    View help = editor.findViewById(R.id.faceeditorhelpview);
    TextView title = editor.findViewById(R.id.textview_title);
    TextView body = editor.findViewById(R.id.textview_body);
    int[][] pages = {
        {R.string.edit_help_transform_title, R.string.edit_help_transform_body},
        {R.string.edit_help_palette_title, R.string.edit_help_palette_body},
        {R.string.edit_help_mode_title, R.string.edit_help_mode_body}};
    for (int[] page : pages) {
      assertEquals(View.VISIBLE, help.getVisibility());
      assertEquals(editor.getString(page[0]), title.getText().toString());
      assertEquals(editor.getString(page[1]), body.getText().toString());
      // The flag stays false on every page, including the third before its dismiss, so only the
      // last dismiss sets it.
      assertFalse(prefs("preferences").getBoolean("transform_help_dismissed", false));
      click(editor.findViewById(R.id.textview_dismiss));
      // Each dismiss is given time to finish before the next page is read.
      idle(1000);
    }
    assertEquals(View.GONE, help.getVisibility());
    assertTrue(prefs("preferences").getBoolean("transform_help_dismissed", false));

    menu(editor, R.id.action_cancel);
    phone.returnHome();
    // Once the flag is set, an editor opened on another face starts with help hidden.
    assertEquals(View.GONE, phone.edit(1).findViewById(R.id.faceeditorhelpview).getVisibility());
  }

  /**
   * FaceEditPresenter.setRecentColors puts at most 9 photo colours at the front of the recent
   * colours, skipping colours already there.
   */
  @Test public void cameraPhotoColoursBecomeSwatches() throws Exception {
    phone = Phone.start();
    FaceEditorActivity editor = phone.add();
    List<Integer> before = new ArrayList<>(recentColors());
    // twelve colours that Palette keeps exactly (channels are multiples of 8), in bands of
    // distinct sizes
    List<Integer> colors = Arrays.asList(0xfff80000, 0xff00f800, 0xff0000f8, 0xfff8f800, 0xff00f8f8,
        0xfff800f8, 0xff800000, 0xff008000, 0xff000080, 0xff808000, 0xff008080, 0xff800080);
    // Bands are 15 down to 4 px tall, and 15 plus 14 and so on down to 4 sums to 114, the bitmap's
    // height, so every band has a different pixel count.
    Bitmap photo = Bitmap.createBitmap(100, 114, Bitmap.Config.ARGB_8888);
    Paint paint = new Paint();
    int top = 0;
    for (int i = 0; i < 12; i++) {
      paint.setColor(colors.get(i));
      new Canvas(photo).drawRect(0, top, 100, top + 15 - i, paint);
      top += 15 - i;
    }
    // The photo is written to the editor's cache directory before the camera is clicked.
    try (FileOutputStream out = new FileOutputStream(new File(editor.getCacheDir(), "photo.jpg"))) {
      photo.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    View camera = editor.findViewById(R.id.patterneditorview).findViewById(R.id.fab_camera);

    // The second shot brings the same colours, all already among the recent ones, so the list must
    // keep the same size and tail.
    for (int shot = 0; shot < 2; shot++) {
      click(camera);
      ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
      assertEquals("android.media.action.IMAGE_CAPTURE", request.intent.getAction());
      // The result comes back with null data.
      shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, null);
      idle(0);

      List<Integer> recent = recentColors();
      assertEquals(before.size() + 9, recent.size());
      // Twelve colours are offered but only nine are taken, all from the photo, with the earlier
      // recent colours kept after them unchanged.
      assertTrue(colors.containsAll(recent.subList(0, 9)));
      assertEquals(before, recent.subList(9, recent.size()));
    }
    RecyclerView swatches = list(editor.findViewById(R.id.patterneditorview), R.id.swatchpickergridview);
    assertEquals(before.size() + 9, swatches.getAdapter().getItemCount());
    click(item(swatches, 0));
    // The first swatch is the first recent colour, and it lands in slot 0 of the tile palette.
    assertEquals(recentColors().get(0).intValue(), Color.parseColor(edited().getTilePalette()[0]));
  }

  /** Editor actions reach Firebase Analytics through EventLogger, once per mode. */
  @Test public void editorEventsAreLoggedOncePerMode() {
    phone = Phone.start();
    assertTrue(com.c.c.b(EventLogger.class) instanceof FirebaseEventLogger);
    FaceEditorActivity editor = phone.add();
    RecyclerView patternSwatches = list(editor.findViewById(R.id.patterneditorview), R.id.swatchpickergridview);
    // Two pattern swatch clicks must log a single editor_swatch_click for pattern mode.
    click(item(patternSwatches, 1));
    click(item(patternSwatches, 2));
    click(item(column(editor), 0));
    menu(editor, R.id.action_mode);
    click(item(list(editor.findViewById(R.id.displayeditorview), R.id.swatchpickergridview), 1));
    menu(editor, R.id.action_cancel);
    phone.returnHome();

    List<String> editorEvents = new ArrayList<>();
    for (String event : events()) {
      // Only editor events are kept, so events logged by home don't disturb the order compared
      // below.
      if (event.startsWith("editor_")) editorEvents.add(event);
    }
    assertTrue(events().contains("home_goto_add {}"));
    assertEquals(Arrays.asList("editor_swatch_click {mode=pattern}", "editor_face_swatch_click {mode=pattern}",
        "editor_change_mode {mode=pattern}", "editor_swatch_click {mode=display}", "editor_cancel {}"), editorEvents);
  }

  /** FaceEditPresenter.applyColor: re-selecting a palette slot changes nothing. */
  @Test public void unchangedColourLeavesFace() {
    phone = Phone.start();
    FaceEditorActivity editor = phone.add();   // simple display: #474747, #7a7a7a, #FFFFFF
    String[] tilePalette = edited().getTilePalette().clone();
    // Slot 0 is re-selected in pattern mode, then each display slot in display mode; each pause
    // gives any change time to land.
    click(item(column(editor), 0));
    idle(500);
    menu(editor, R.id.action_mode);
    for (int slot = 0; slot < 3; slot++) {
      click(item(column(editor), slot));
      idle(500);
    }
    assertArrayEquals(tilePalette, edited().getTilePalette());
    assertArrayEquals(DisplayFactory.DisplayType.SIMPLE.getPalette(), edited().getDisplayPalette());
    // The event list is the failure message, so an unexpected picker change event shows up in the
    // report.
    assertFalse(events().toString(), events().toString().contains("editor_color_picker_change"));
  }
}
