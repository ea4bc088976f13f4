/*
 * Describes one face in resolved form, holding the Tile object instead of its name, and is created
 * only through its Builder. A builder starts either from a tile's defaults (forTile) or from an
 * existing spec (from), is overridden field by field, and build passes its values over unchanged.
 */
package in.alljoin.checkyourself.common.face;

import in.alljoin.checkyourself.common.face.display.DisplayFactory;
import in.alljoin.checkyourself.common.face.tile.Tile;

public class FaceSpec {
	private Tile tile;
	private String[] tilePalette;
	private String displayName;
	private String[] displayPalette;
	private float[] matrixValues;

	private FaceSpec(Builder builder) {
		tile = builder.tile;
		tilePalette = builder.tilePalette;
		displayName = builder.displayName;
		displayPalette = builder.displayPalette;
		matrixValues = builder.matrixValues;
	}

	public Tile getTile() {
		return tile;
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

	public static class Builder {
		private Tile tile;
		private String[] tilePalette;
		private String displayName;
		private String[] displayPalette;
		/**
		 * Fixed at nine entries per builder; setters copy into it and never replace it. build
		 * hands this same array to the spec, so calling setMatrixValues again on the builder also
		 * changes specs it already built.
		 */
		private final float[] matrixValues = new float[9];

		/**
		 * Palette arrays are shared with the source spec, while the matrix values are copied into
		 * the new builder's own array.
		 */
		public static Builder from(FaceSpec spec) {
			Builder builder = new Builder();
			builder.setTile(spec.getTile());
			builder.setTilePalette(spec.getTilePalette());
			builder.setDisplayName(spec.getDisplayName());
			builder.setDisplayPalette(spec.getDisplayPalette());
			builder.setMatrixValues(spec.getMatrixValues());
			return builder;
		}

		/**
		 * Defaults: the tile's own palette, the NONE display with an empty display palette, and a
		 * matrix the tile writes directly into this builder's array.
		 */
		public static Builder forTile(Tile tile) {
			Builder builder = new Builder();
			builder.setTile(tile);
			builder.setTilePalette(tile.getDefaultPalette());
			builder.setDisplayName(DisplayFactory.DisplayType.NONE.getName());
			builder.setDisplayPalette(new String[0]);
			tile.getDefaultMatrixValues(builder.matrixValues);
			return builder;
		}

		public Builder setMatrixValues(float[] values) {
			// Copies exactly nine values; extra entries in a longer array are ignored and a
			// shorter array throws IndexOutOfBoundsException.
			System.arraycopy(values, 0, matrixValues, 0, matrixValues.length);
			return this;
		}

		public Builder setTile(Tile tile) {
			this.tile = tile;
			return this;
		}

		public Builder setTilePalette(String[] tilePalette) {
			this.tilePalette = tilePalette;
			return this;
		}

		public Builder setDisplayName(String displayName) {
			this.displayName = displayName;
			return this;
		}

		public Builder setDisplayPalette(String[] displayPalette) {
			this.displayPalette = displayPalette;
			return this;
		}

		public FaceSpec build() {
			return new FaceSpec(this);
		}
	}
}
