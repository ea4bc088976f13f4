/*
 * Turns stored FaceRecords into FaceSpecs by looking up each record's tile by name in the
 * TileRepository.
 */
package in.alljoin.checkyourself.common.face;

import in.alljoin.checkyourself.common.face.tile.TileRepository;

import java.util.ArrayList;
import java.util.List;

public class FaceMapper {
	private final TileRepository tileLookup;

	public FaceMapper(TileRepository tileLookup) {
		this.tileLookup = tileLookup;
	}

	/**
	 * Starts from the tile's defaults via forTile, then overwrites every field with the record's
	 * values; setMatrixValues copies the first nine floats, so a shorter matrix array throws.
	 */
	public FaceSpec toSpec(FaceRecord record) {
		return FaceSpec.Builder.forTile(tileLookup.findTile(record.getTileName()))
				.setTilePalette(record.getTilePalette())
				.setDisplayName(record.getDisplayName())
				.setDisplayPalette(record.getDisplayPalette())
				.setMatrixValues(record.getMatrixValues())
				.build();
	}

	/**
	 * Keeps input order; a null list throws, which FaceStore's load catches to fall back to the
	 * defaults.
	 */
	public List<FaceSpec> toSpecs(List<FaceRecord> records) {
		List<FaceSpec> specs = new ArrayList<>();
		for (FaceRecord record : records) {
			specs.add(toSpec(record));
		}
		return specs;
	}
}
