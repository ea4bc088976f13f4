/*
 * Holds one face in the plain form that Gson writes to and reads from preferences: the tile by
 * name, two palettes, a display name and the matrix values. @Keep stops the shrinker from removing
 * or renaming the class, and the SerializedName keys fix the JSON field names independently of the
 * Java ones.
 */
package in.alljoin.checkyourself.common.face;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

@Keep
public class FaceRecord implements Serializable {
	@SerializedName("tile")
	private String tileName;
	@SerializedName("tile_palette")
	private String[] tilePalette;
	@SerializedName("display")
	private String displayName;
	@SerializedName("display_palette")
	private String[] displayPalette;
	@SerializedName("matrix")
	private float[] matrixValues;

	/**
	 * Stores the tile's name rather than the Tile object, so FaceMapper can look the tile up again
	 * on load; the arrays are the spec's own, not copies.
	 */
	public static FaceRecord from(FaceSpec spec) {
		return new FaceRecord(spec.getTile().getName(), spec.getTilePalette(), spec.getDisplayName(), spec.getDisplayPalette(), spec.getMatrixValues());
	}

	public FaceRecord(String tileName, String[] tilePalette, String displayName, String[] displayPalette, float[] matrixValues) {
		this.tileName = tileName;
		this.tilePalette = tilePalette;
		this.displayName = displayName;
		this.displayPalette = displayPalette;
		this.matrixValues = matrixValues;
	}

	public String getTileName() {
		return tileName;
	}

	public String[] getTilePalette() {
		return tilePalette;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String[] getDisplayPalette() {
		return displayPalette;
	}

	public float[] getMatrixValues() {
		return matrixValues;
	}

	/**
	 * Prints the default Object identity followed by each field on its own line.
	 */
	@Override
	public String toString() {
		return super.toString() + "\n" + tileName + "\n" + Arrays.toString(tilePalette) + "\n" + displayName + "\n" + Arrays.toString(displayPalette) + "\n" + Arrays.toString(matrixValues);
	}
}
