/*
 * Renders a tile's SVG stretched to fill the drawable's bounds, ignoring the aspect ratio, and
 * reports the SVG view box as its intrinsic size.
 */
package in.alljoin.checkyourself.common.face.tile;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.caverock.androidsvg.PreserveAspectRatio;
import com.caverock.androidsvg.SVG;

/**
 * Draws the SVG images for tiles.
 */
public class TileDrawable extends Drawable {
    private SVG svg;
    /**
     * Float copy of the bounds, kept up to date by setBounds, in the form renderToCanvas takes as
     * a viewport.
     */
    private RectF bounds = new RectF();

    public TileDrawable(SVG svg) {
        this.svg = svg;
    }

    @Override
    public void draw(Canvas canvas) {
        if (svg != null) {
            canvas.save();
            // STRETCH makes the image fill the bounds exactly, even when their shape differs from
            // the view box.
            svg.setDocumentPreserveAspectRatio(PreserveAspectRatio.STRETCH);
            svg.renderToCanvas(canvas, bounds);
            canvas.restore();
        }
    }

    @Override
    public void setAlpha(int i) {
        // Do nothing.
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Do nothing.
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        bounds.set(left, top, right, bottom);
    }

    @Override
    public int getIntrinsicWidth() {
        // The cast truncates, so a view box 99.6 units wide reports 99.
        return (int) svg.getDocumentViewBox().width();
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) svg.getDocumentViewBox().height();
    }
}
