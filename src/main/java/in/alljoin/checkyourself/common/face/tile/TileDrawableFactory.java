package in.alljoin.checkyourself.common.face.tile;

import android.graphics.drawable.Drawable;

import in.alljoin.checkyourself.common.svg.SvgCache;

/**
 * Creates TileDrawables from the tiles' SVG images.
 */
public class TileDrawableFactory {
    private final SvgCache svgLoader;

    public TileDrawableFactory(SvgCache svgLoader) {
        this.svgLoader = svgLoader;
    }

    /**
     * Uses the tile's main path, not the ambient one, and passes the palette through unchanged.
     */
    public Drawable createDrawable(Tile tile, String[] palette) {
        return new TileDrawable(svgLoader.getSvg(tile.getPath(), palette));
    }

    /**
     * Uses the tile's ambient path. Ambient art carries its own colours, so no palette is applied.
     */
    public Drawable createAmbient(Tile tile) {
        return new TileDrawable(svgLoader.getSvg(tile.getAmbientPath()));
    }
}
