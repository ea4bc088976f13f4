/*
 * Paints a source drawable once into an off-screen tile bitmap, then repeats that tile across the
 * canvas under a stored 3x3 matrix, and can draw an overlay rotated about the canvas centre.
 * setSource marks the tile dirty and setMatrixValues stores the matrix. draw rebuilds the tile
 * only when it is dirty or the canvas size changes the tile size. It then scales the matrix
 * translation by the canvas size, finds the tile under the canvas centre and draws enough
 * neighbouring tiles to cover the canvas. The stored values, the tile and the dirty flag carry
 * state from one draw to the next.
 */
package in.alljoin.checkyourself.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class TiledDrawable extends Drawable {

    private Drawable source;
    private Bitmap tile;
    private BitmapDrawable overlay;
    private boolean dirty;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Canvas tileCanvas;
    private final Matrix matrix = new Matrix();
    private final Matrix inverseMatrix = new Matrix();
    private final float[] point = new float[2];
    private final float[] values = new float[9];
    private final float[] scaledValues = new float[9];

    public TiledDrawable() {
        // Starts from the identity matrix values, so draw works before setMatrixValues is ever
        // called.
        new Matrix().getValues(values);
    }

    /**
     * Copies exactly nine values. The translation entries are in units of canvas width and height:
     * draw multiplies them, so 0.5 shifts by half the canvas.
     */
    public void setMatrixValues(float[] values) {
        System.arraycopy(values, 0, this.values, 0, this.values.length);
    }

    public void setSource(Drawable source) {
        this.source = source;
        // The tile bitmap is re-rendered on the next draw after a new source or at a new canvas
        // size.
        dirty = true;
    }

    @Override
    public void draw(Canvas c) {
        if (source != null) {
            int width = c.getWidth();
            int height = c.getHeight();
            // The tile is as tall as the canvas diagonal, and its width keeps the source's aspect
            // ratio; e.g. a 300x400 canvas gives a height of 500.
            int tileHeight = (int) Math.sqrt(width * width + height * height);
            int tileWidth = (int) (tileHeight * (((float) source.getIntrinsicWidth()) / source.getIntrinsicHeight()));
            // True when there is no tile yet or the computed size differs; the old bitmap is then
            // replaced rather than reused.
            boolean resized = tile == null || tile.getWidth() != tileWidth || tile.getHeight() != tileHeight;
            if (dirty || resized) {
                if (resized) {
                    tile = Bitmap.createBitmap(tileWidth, tileHeight, Bitmap.Config.ARGB_8888);
                    tileCanvas = new Canvas(tile);
                }
                // The black fill wipes the previous contents, so transparent parts of the source
                // come out black in the tile.
                tileCanvas.drawColor(Color.BLACK);
                source.setFilterBitmap(true);
                source.setBounds(0, 0, tile.getWidth(), tile.getHeight());
                source.draw(tileCanvas);
                dirty = false;
            }
            // Works on a copy so the stored translation stays relative across draws; e.g. MTRANS_X
            // 0.5 on a 300-wide canvas becomes 150 pixels.
            System.arraycopy(values, 0, scaledValues, 0, scaledValues.length);
            scaledValues[Matrix.MTRANS_X] *= width;
            scaledValues[Matrix.MTRANS_Y] *= height;
            matrix.setValues(scaledValues);
            c.drawColor(Color.TRANSPARENT);
            c.save();
            c.concat(matrix);
            // Find the tile under the canvas centre in untransformed coordinates
            point[0] = width / 2f;
            point[1] = height / 2f;
            // Maps the canvas centre back into tile space, where tile (i, j) covers i*tileWidth to
            // (i+1)*tileWidth.
            matrix.invert(inverseMatrix);
            inverseMatrix.mapPoints(point);
            int centerColumn = (int) (point[0] / tileWidth);
            int centerRow = (int) (point[1] / tileHeight);
            // The int cast truncates toward zero, so a point at -0.3 tile widths would land in
            // column 0; subtracting one gives -1, the column that contains it.
            centerColumn -= (point[0] < 0) ? 1 : 0;
            centerRow -= (point[1] < 0) ? 1 : 0;
            float scale = getScale(matrix, scaledValues);
            // Number of tiles the canvas spans at this scale, at least one; the loops draw that
            // many on each side of the centre tile. E.g. width 300, tileWidth 250 and scale 0.5
            // give ceil(2.4) = 3, so seven columns.
            int horizontalTileCount = (int) Math.ceil(Math.max(1, width / (tileWidth * scale)));
            int verticalTileCount = (int) Math.ceil(Math.max(1, height / (tileHeight * scale)));
            for (int j = centerRow - verticalTileCount; j <= centerRow + verticalTileCount; j++) {
                for (int i = centerColumn - horizontalTileCount; i <= centerColumn + horizontalTileCount; i++) {
                    c.drawBitmap(tile, i * tileWidth, j * tileHeight, paint);
                }
            }
            // Drops the tile transform so the overlay is placed in plain canvas coordinates.
            c.restore();
            if (overlay != null) {
                // Rotation of the matrix in whole degrees, read from its first row; the canvas is
                // then rotated by the negated angle around its centre.
                float angle = (float) (Math.atan2(scaledValues[Matrix.MSKEW_X], scaledValues[Matrix.MSCALE_X]) * 180 / Math.PI);
                angle = Math.round(angle);
                c.save();
                c.rotate(-angle, width / 2, height / 2);
                // A square with the diagonal as its side, centred on the canvas, so it still
                // covers every corner at any rotation.
                overlay.setBounds((width - tileHeight) / 2, (height - tileHeight) / 2, (width + tileHeight) / 2, (height + tileHeight) / 2);
                overlay.draw(c);
                c.restore();
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    /**
     * Mirror tiling fills the bounds whenever they are larger than the overlay's bitmap. A null
     * drawable throws here, because the method calls setTileModeXY on it.
     */
    public void setOverlay(BitmapDrawable drawable) {
        overlay = drawable;
        drawable.setTileModeXY(Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
    }

    /**
     * Length of the matrix's first column, which is the uniform scale even under rotation. E.g.
     * scale 2 rotated 90 degrees has MSCALE_X 0 and MSKEW_Y 2, giving 2. It overwrites the passed
     * array with the matrix values.
     */
    private float getScale(Matrix matrix, float[] scaledValues) {
        matrix.getValues(scaledValues);
        float x = scaledValues[Matrix.MSCALE_X];
        float y = scaledValues[Matrix.MSKEW_Y];
        return (float) Math.sqrt(x * x + y * y);
    }
}
