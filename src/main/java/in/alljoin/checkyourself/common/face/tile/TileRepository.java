/*
 * Loads the catalog's tiles once, at construction, and finds one by exact name with a linear
 * search, throwing IllegalArgumentException when none matches.
 */
package in.alljoin.checkyourself.common.face.tile;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the available tiles and looks them up by name.
 */
public class TileRepository {
    private final List<Tile> tiles = new ArrayList<>();

    public TileRepository() {
        tiles.addAll(TileCatalog.createTiles());
    }

    public List<Tile> getTiles() {
        // Returns the live list, not a copy.
        return tiles;
    }

    public Tile findTile(String name) {
        for (Tile tile : tiles) {
            if (tile.getName().equals(name)) {
                return tile;
            }
        }
        throw new IllegalArgumentException("Invalid tile name: " + name);
    }
}
