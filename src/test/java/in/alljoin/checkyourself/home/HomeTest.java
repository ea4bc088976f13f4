/*
 * Tests the home screen through the Phone harness: a fresh start with the default faces, the grid
 * layout above which the preview sits, the preview's ticking, and what selecting, adding, editing,
 * cancelling and deleting a face store, show and send to the watch. faceIndex reads the stored
 * selection from the "preferences" file, preview finds the large face view on home, and
 * deleteShown reads the editor toolbar's delete item. phone.watchFaces collects the faces sent to
 * the watch, so last of it is the face the watch holds.
 */
package in.alljoin.checkyourself.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import in.alljoin.checkyourself.Phone;
import in.alljoin.checkyourself.common.face.DefaultFaces;
import in.alljoin.checkyourself.common.face.FaceSpec;
import in.alljoin.checkyourself.common.face.display.DisplayFactory;
import in.alljoin.checkyourself.edit.FaceEditorActivity;
import in.alljoin.wrapyourself.R;

import static in.alljoin.checkyourself.Phone.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Home screen, selection, add, edit, delete; and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
  private Phone phone;

  @After public void tearDown() {
    phone.close();
  }

  private int faceIndex() {
    // -1 is returned when no index has been stored.
    return prefs("preferences").getInt("face_index", -1);
  }

  private View preview() {
    return phone.home.get().findViewById(R.id.faceview);
  }

  private static boolean deleteShown(Activity editor) {
    return ((Toolbar) editor.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_delete).isVisible();
  }

  @Test public void homeShowsSelectedFaceAboveGridOfStoredFaces() {
    phone = Phone.start();

    // A fresh start stores the default records as the face json.
    assertEquals(json(DefaultFaces.defaultRecords()), storedJson());
    RecyclerView grid = phone.grid();
    assertEquals(4, grid.getAdapter().getItemCount());
    // three columns: items 0-2 share a row, item 3 starts the next one
    assertEquals(item(grid, 0).getTop(), item(grid, 2).getTop());
    assertTrue(item(grid, 2).getLeft() > item(grid, 1).getLeft());
    assertEquals(item(grid, 0).getLeft(), item(grid, 3).getLeft());
    assertTrue(item(grid, 3).getTop() > item(grid, 0).getTop());
    int[] previewAt = new int[2], gridAt = new int[2];
    preview().getLocationOnScreen(previewAt);
    grid.getLocationOnScreen(gridAt);
    // The preview's bottom edge lies at or above the grid's top edge on screen.
    assertTrue(previewAt[1] + preview().getHeight() <= gridAt[1]);

    assertEquals(0, phone.selected());
    assertEquals(0xfffaf7e4, dominantColor(preview()));   // holly's tile colour
    // The invalidation flag is cleared, then 100 ms pass; a new invalidation shows the preview's
    // display is still redrawing, first after start and again after the window is hidden and
    // shown.
    shadowOf(preview()).clearWasInvalidated();
    idle(100);
    assertTrue("the preview's display ticks", shadowOf(preview()).wasInvalidated());
    preview().dispatchWindowVisibilityChanged(View.GONE);
    preview().dispatchWindowVisibilityChanged(View.VISIBLE);
    shadowOf(preview()).clearWasInvalidated();
    idle(100);
    assertTrue("and ticks again once shown again", shadowOf(preview()).wasInvalidated());
  }

  @Test public void selectingFaceHighlightsPreviewsStoresAndSendsIt() {
    phone = Phone.start();

    click(item(phone.grid(), 2));

    FaceSpec snowflake = faces().get(2);
    assertEquals(2, phone.selected());
    assertTrue(item(phone.grid(), 2).findViewById(R.id.faceview).isSelected());
    assertFalse(item(phone.grid(), 0).findViewById(R.id.faceview).isSelected());
    assertEquals(0xffdd2747, dominantColor(preview()));
    assertEquals(2, faceIndex());
    // Selecting a face logs home_send with its tile, stores its index and sends its json to the
    // watch.
    assertEquals("home_send {tile=snowflake}", last(events()));
    assertEquals(json(snowflake), last(phone.watchFaces));
  }

  @Test public void addStoresNewFaceAndHomePreviewsIt() {
    phone = Phone.start();

    FaceEditorActivity editor = phone.add();
    assertFalse(deleteShown(editor));
    menu(editor, R.id.action_done);
    assertEquals(3, phone.returnHome());

    // The new face is appended at index 4 and becomes the selection.
    assertEquals(5, faces().size());
    FaceSpec added = faces().get(4);
    assertEquals("holly", added.getTile().getName());
    assertArrayEquals(added.getTile().getDefaultPalette(), added.getTilePalette());
    assertEquals("simple", added.getDisplayName());
    assertArrayEquals(DisplayFactory.DisplayType.SIMPLE.getPalette(), added.getDisplayPalette());
    assertEquals(storeJson(), storedJson());
    assertEquals(4, faceIndex());
    assertEquals(5, phone.grid().getAdapter().getItemCount());
    assertEquals(4, phone.selected());
    assertEquals(0xfff0e8da, dominantColor(preview()));   // holly's default tile colour
    assertEquals(json(added), last(phone.watchFaces));
  }

  /** An edit replaces the face; only an edit of the selected face changes the preview. */
  @Test public void editReplacesFaceAndRefreshesPreviewOfSelectedFace() {
    phone = Phone.start();
    String holly = json(faces().get(0));

    // Face 1 is not selected, so after editing it the index stays 0 and the last face sent is
    // still holly's unchanged json.
    FaceEditorActivity editor = phone.edit(1);
    menu(editor, R.id.action_mode);
    click(item(list(editor.findViewById(R.id.displayeditorview), R.id.displaypickerview), 2));
    menu(editor, R.id.action_done);
    assertEquals(1, phone.returnHome());
    assertEquals("digital", faces().get(1).getDisplayName());
    assertEquals(0, faceIndex());
    assertEquals(holly, last(phone.watchFaces));

    // Face 0 is selected, so its edit replaces it in place, the count stays 4, and the preview and
    // watch take the new snowflake tile.
    editor = phone.edit(0);
    click(item(list(editor.findViewById(R.id.patterneditorview), R.id.tilepickerview), 2));
    menu(editor, R.id.action_done);
    assertEquals(1, phone.returnHome());
    assertEquals("snowflake", faces().get(0).getTile().getName());
    assertEquals(4, faces().size());
    assertEquals(storeJson(), storedJson());
    assertEquals(0xffdd2747, dominantColor(preview()));
    assertEquals(json(faces().get(0)), last(phone.watchFaces));
  }

  /** Cancel keeps the store; delete removes the face and home keeps a valid selection. */
  @Test public void deleteRemovesFaceAndCancelKeepsStore() {
    phone = Phone.start();
    // Face 3 is selected first, so the later delete removes the selected face.
    click(item(phone.grid(), 3));
    String stored = storedJson();

    FaceEditorActivity editor = phone.edit(1);
    // The tile change is made and then cancelled; the stored json must be byte for byte what it
    // was.
    click(item(list(editor.findViewById(R.id.patterneditorview), R.id.tilepickerview), 4));
    menu(editor, R.id.action_cancel);
    assertEquals(Activity.RESULT_CANCELED, phone.returnHome());
    assertEquals(stored, storedJson());
    assertEquals("santa", faces().get(1).getTile().getName());

    editor = phone.edit(3);
    assertTrue(deleteShown(editor));
    menu(editor, R.id.action_delete);
    // Deleting the selected last face moves the selection to the one before it, index 2, which is
    // also sent to the watch.
    assertEquals(2, phone.returnHome());
    assertEquals(3, faces().size());
    assertEquals(storeJson(), storedJson());
    assertEquals(2, faceIndex());
    assertEquals(2, phone.selected());
    assertEquals(json(faces().get(2)), last(phone.watchFaces));
  }

  /**
   * HomePresenter.onFaceRemoved keeps the same face selected when a face after or before it goes,
   * and selects the one before when the selected face goes. With one face left it cannot be
   * transformed.
   */
  @Test public void removalKeepsValidSelection() {
    phone = Phone.start();
    click(item(phone.grid(), 2));
    FaceSpec snowflake = faces().get(2);

    // Removing a face after the selection leaves the index at 2.
    menu(phone.edit(3), R.id.action_delete);
    phone.returnHome();
    assertEquals(2, faceIndex());
    assertEquals(2, phone.selected());

    // Removing a face before the selection shifts snowflake to index 1, and the same object stays
    // selected.
    menu(phone.edit(0), R.id.action_delete);
    phone.returnHome();
    assertSame(snowflake, faces().get(1));
    assertEquals(1, faceIndex());
    assertEquals(1, phone.selected());

    // Removing the selected face moves the selection to the one before it, leaving index 0 and one
    // face.
    menu(phone.edit(1), R.id.action_delete);
    phone.returnHome();
    assertEquals(1, faces().size());
    assertEquals(0, faceIndex());
    assertEquals(0, phone.selected());
    assertEquals(json(faces().get(0)), last(phone.watchFaces));

    assertFalse(phone.edit(0).findViewById(R.id.transformfaceview).isEnabled());
  }

  /** FaceStore falls back to DefaultFaces on unreadable json; a stored index past the end is clamped. */
  @Test public void unreadableFacesFallBackToDefaults() {
    // The json is cut short so it can't be read, and index 7 lies past the four default faces; the
    // index is clamped to the last face, 3.
    prefs("face_records").edit().putString("json", "[{\"tile\":").commit();
    prefs("preferences").edit().putInt("face_index", 7).commit();

    phone = Phone.start();

    assertEquals(json(DefaultFaces.defaultRecords()), storedJson());
    assertEquals(4, phone.grid().getAdapter().getItemCount());
    assertEquals(3, phone.selected());
    assertEquals(3, faceIndex());
    assertEquals(json(faces().get(3)), last(phone.watchFaces));
  }
}
