/*
 * Supplies the built-in faces as four FaceRecords, each naming a tile, a tile palette of hex
 * colour strings, a display name, a display palette and nine matrix values. FaceStore maps these
 * through FaceMapper when its stored data is missing or unreadable, so each tile name here goes
 * through the same lookup as stored data.
 */
package in.alljoin.checkyourself.common.face;

import java.util.ArrayList;
import java.util.List;

public class DefaultFaces {
	/**
	 * Builds a new list on each call, so a caller may change it without affecting later calls.
	 */
	public static List<FaceRecord> defaultRecords() {
		List<FaceRecord> records = new ArrayList<>();
		records.add(new FaceRecord("holly",
				new String[]{"#faf7e4"},
				"spike",
				new String[]{"#c61313", "#ed3d3d", "#51aa00"},
				new float[]{0.20301327f, -0.57406443f, 0.9946373f, 0.57406443f, 0.20301327f, 0.8755414f, 0.0f, 0.0f, 1.0f}));
		records.add(new FaceRecord("santa",
				new String[]{"#8ec477"},
				"simple",
				new String[]{"#15220f", "#4d733c", "#ffffff"},
				new float[]{0.8597025f, -0.00015098858f, 0.079173125f, 0.00015098858f, 0.8597025f, 0.08513772f, 0.0f, 0.0f, 1.0f}));
		records.add(new FaceRecord("snowflake",
				new String[]{"#dd2747", "#ee98a8"},
				"digital",
				new String[]{"#ffffff"},
				new float[]{0.11867779f, 0.113132454f, 0.25241423f, -0.113132454f, 0.11867779f, 0.73968023f, 0.0f, 0.0f, 1.0f}));
		records.add(new FaceRecord("deer",
				new String[]{"#121f37", "#6984b7", "#8b97ae"},
				"spike",
				new String[]{"#ffffff", "#cfcfcf", "#acc9ff"},
				new float[]{0.5680373f, 0.022858314f, 0.34512034f, -0.022858314f, 0.5680373f, 0.06343547f, 0.0f, 0.0f, 1.0f}));
		return records;
	}
}
