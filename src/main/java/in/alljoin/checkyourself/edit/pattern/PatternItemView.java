/*
 * Draws a round wear view whose background is a tile pattern rendered from a palette, beneath any
 * child views.
 */
package in.alljoin.checkyourself.edit.pattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import in.alljoin.checkyourself.common.TiledDrawable;
import in.alljoin.checkyourself.common.face.tile.Tile;
import in.alljoin.checkyourself.common.face.tile.TileDrawableFactory;
import in.alljoin.checkyourself.widget.WearView;
import in.alljoin.wrapyourself.R;

public class PatternItemView extends WearView {

    private final TiledDrawable texture = new TiledDrawable();
    private final float[] tileMatrix = new float[9];
    private final TileDrawableFactory tileRenderer = com.c.c.b(TileDrawableFactory.class);

    public PatternItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The texture overlay is set once here and kept across every later setTile.
        texture.setOverlay((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.texture));
        setShape(Shape.ROUND);
    }

    public void setTile(Tile tile, String[] palette) {
        // The tile writes its default 3×3 transform into the reused nine-float array, which is
        // then copied into the texture.
        tile.getDefaultMatrixValues(tileMatrix);
        texture.setMatrixValues(tileMatrix);
        // Each call builds a new tile drawable from the palette, and invalidate schedules a redraw
        // with it.
        texture.setSource(tileRenderer.createDrawable(tile, palette));
        invalidate();
    }

    @Override protected void dispatchDraw(Canvas canvas) {
        // The texture is drawn before the children, so any children appear on top of the pattern.
        texture.draw(canvas);
        super.dispatchDraw(canvas);
    }
}
