/*
 * Describes one background tile: its name, asset paths for the normal and ambient art, its colour
 * palettes, and a scale range with a default scale. Fields carry Gson names for JSON
 * serialization, and @Keep stops code shrinking from stripping the class.
 */
package in.alljoin.checkyourself.common.face.tile;

import android.graphics.Matrix;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Defines a tile pattern with its palettes and scale limits.
 */
@Keep
public class Tile {
    /**
     * These defaults apply to tiles built with the constructor until the setters change them.
     */
    private static final float DEFAULT_SCALE = 0.707f;
    private static final float DEFAULT_MIN_SCALE = 0.3f;
    private static final float DEFAULT_MAX_SCALE = 1f;

    @SerializedName("name")
    private String name;

    @SerializedName("default_scale")
    private float defaultScale = DEFAULT_SCALE;

    @SerializedName("path")
    private String path;

    @SerializedName("ambient_path")
    private String ambientPath;

    @SerializedName("min_scale")
    private float minScale = DEFAULT_MIN_SCALE;

    @SerializedName("max_scale")
    private float maxScale = DEFAULT_MAX_SCALE;

    @SerializedName("palettes")
    private List<String[]> palettes;

    private final Matrix matrix = new Matrix();

    public Tile(String name, String path, String ambientPath, List<String[]> palettes) {
        this.name = name;
        this.path = path;
        this.ambientPath = ambientPath;
        this.palettes = palettes;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getAmbientPath() {
        return ambientPath;
    }

    public List<String[]> getPalettes() {
        return palettes;
    }

    public String[] getDefaultPalette() {
        // Throws if the palette list is empty.
        return palettes.get(0);
    }

    public float getMinScale() {
        return minScale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    /**
     * values needs at least nine entries. With the default 0.707 it receives a pure scale of 0.707
     * on both axes, with no translation.
     */
    public void getDefaultMatrixValues(float[] values) {
        // The one shared matrix is reset first so that earlier calls leave no trace.
        matrix.reset();
        matrix.postScale(defaultScale, defaultScale, 0, 0);
        matrix.getValues(values);
    }

    public void setDefaultScale(float defaultScale) {
        this.defaultScale = defaultScale;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }
}
