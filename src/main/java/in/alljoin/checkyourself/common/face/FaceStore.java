/*
 * Keeps the list of faces in memory and persists it as one JSON array under the "json" preference
 * key. The constructor loads it; each add, replace and remove changes the list and then rewrites
 * the whole array.
 */
package in.alljoin.checkyourself.common.face;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.alljoin.checkyourself.common.prefs.Prefs;

import java.util.ArrayList;
import java.util.List;

public class FaceStore {
	private final List<FaceSpec> specs = new ArrayList<>();
	private final Prefs prefs;
	private final Gson gson;
	private final FaceMapper mapper;

	public FaceStore(Prefs prefs, Gson gson, FaceMapper mapper) {
		this.prefs = prefs;
		this.gson = gson;
		this.mapper = mapper;
		load();
	}

	private void load() {
		specs.clear();
		try {
			List<FaceRecord> records = gson.fromJson(
					prefs.getString("json", null),
					new TypeToken<List<FaceRecord>>() {
					}.getType());
			// With nothing stored, Gson returns null and toSpecs throws, landing in the fallback;
			// specs is filled only after the full mapping succeeds, so no partial list survives.
			specs.addAll(mapper.toSpecs(records));
		} catch (Exception e) {
			// Missing or unreadable data: fall back to the default faces and store them
			specs.addAll(mapper.toSpecs(DefaultFaces.defaultRecords()));
			save();
		}
	}

	private void save() {
		List<FaceRecord> records = new ArrayList<>();
		for (FaceSpec spec : specs) {
			records.add(FaceRecord.from(spec));
		}
		prefs.putString("json", gson.toJson(records));
	}

	/**
	 * Returns the live list; changes made through it are not saved until the next add, replace or
	 * remove.
	 */
	public List<FaceSpec> getSpecs() {
		return specs;
	}

	public void replace(int index, FaceSpec spec) {
		// An out-of-range index throws here before save, so the stored JSON stays unchanged.
		specs.set(index, spec);
		save();
	}

	public void remove(int index) {
		specs.remove(index);
		save();
	}

	public void add(FaceSpec spec) {
		specs.add(spec);
		save();
	}
}
