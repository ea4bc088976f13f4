/*
 * Draws a face preview in three layers: a tiled background, a timed display drawable over it, and
 * WearView's own drawing last. setFace rebuilds the background matrix, tile source and display
 * from a FaceSpec. setAnimated and window visibility start or stop the display's ticking, and the
 * drawable callback sends its redraw requests and scheduled runnables back through this view.
 */
package in.alljoin.checkyourself.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import in.alljoin.checkyourself.common.TiledDrawable;
import in.alljoin.checkyourself.common.face.FaceSpec;
import in.alljoin.checkyourself.common.face.display.DisplayFactory;
import in.alljoin.checkyourself.common.face.display.TimedDrawable;
import in.alljoin.checkyourself.common.face.tile.TileDrawableFactory;
import in.alljoin.wrapyourself.R;

import java.util.Calendar;

public class FaceView extends WearView {
  private TimedDrawable displayDrawable;
  private boolean animated;

  protected final TiledDrawable background = new TiledDrawable();

  /**
   * Lets the display drawable invalidate this view and queue its runnables on the view's message
   * queue.
   */
  private final Drawable.Callback drawableCallback = new Drawable.Callback() {
    @Override
    public void invalidateDrawable(Drawable who) {
      invalidate();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
      postDelayed(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
      removeCallbacks(what);
    }
  };

  private final DisplayFactory faceDrawableFactory = com.c.c.b(DisplayFactory.class);
  private final TileDrawableFactory tileProvider = com.c.c.b(TileDrawableFactory.class);

  public FaceView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // animated is still false here, so setDisplayDrawable only stores the blank display and never
    // touches the still-null previous one.
    setDisplayDrawable(faceDrawableFactory.createBlankDisplay());
    background.setOverlay((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.texture));
  }

  private void setDisplayDrawable(TimedDrawable displayDrawable) {
    // While animated, the new display takes over the callback and the ticks of the old one.
    if (animated) {
      this.displayDrawable.stop();
      displayDrawable.setCallback(drawableCallback);
      displayDrawable.start();
    }
    this.displayDrawable = displayDrawable;
  }

  @Override
  protected void onWindowVisibilityChanged(int visibility) {
    // A visible but non-animated view stays static, and INVISIBLE neither starts nor stops the
    // display; only GONE stops it.
    if(visibility == VISIBLE && animated) {
      displayDrawable.start();
    } else if (visibility == GONE) {
      displayDrawable.stop();
    }
  }

  public void setFace(FaceSpec face) {
    background.setMatrixValues(face.getMatrixValues());
    background.setSource(tileProvider.createDrawable(face.getTile(), face.getTilePalette()));
    setDisplayDrawable(faceDrawableFactory.createDisplay(face.getDisplayName(), face.getDisplayPalette()));
    invalidate();
  }

  public void setAnimated (boolean animated) {
    // Repeated calls with the same value do nothing, so start or stop is not issued twice.
    if(this.animated != animated) {
      if (animated) {
        displayDrawable.setCallback(drawableCallback);
        displayDrawable.start();
      } else {
        displayDrawable.stop();
      }
      this.animated = animated;
    }
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    // The order sets the layering: background first, display over it, then super, which in
    // WearView draws the round mask over both.
    background.draw(canvas);
    displayDrawable.draw(canvas);
    super.dispatchDraw(canvas);
  }

  public void setTime (Calendar calendar) {
    // The time goes only to the current display drawable, which setFace replaces with a new one.
    displayDrawable.setCalendar(calendar);
  }
}
