/*
 * Builds a fresh list of six tiles in a fixed order, each with a single palette, and widens or
 * narrows the scale limits of some of them.
 */
package in.alljoin.checkyourself.common.face.tile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Creates the built-in set of available tiles. */
public class TileCatalog {
  public static List<Tile> createTiles() {
    List<Tile> tiles = new ArrayList<>();

    tiles.add(
        new Tile(
            "holly",
            "pattern/holly.svg",
            "pattern/holly_ambient.svg",
            Collections.singletonList(new String[] {"#f0e8da"})));

    tiles.add(
        new Tile(
            "santa",
            "pattern/santa.svg",
            "pattern/santa_ambient.svg",
            Collections.singletonList(new String[] {"#8ec477"})));
    // Adjusts the tile just added, so each such call must directly follow its add; santa may grow
    // to 1.25 instead of the default 1.
    tiles.get(tiles.size() - 1).setMaxScale(1.25f);

    tiles.add(
        new Tile(
            "snowflake",
            "pattern/snowflake.svg",
            "pattern/snowflake_ambient.svg",
            Collections.singletonList(new String[] {"#dd2747", "#ffffff"})));
    // Snowflake can shrink to 0.15, below the default minimum of 0.3.
    tiles.get(tiles.size() - 1).setMinScale(0.15f);

    tiles.add(
        new Tile(
            "deer",
            "pattern/deer.svg",
            "pattern/deer_ambient.svg",
            Collections.singletonList(new String[] {"#121f37", "#6984b7", "#8b97ae"})));

    tiles.add(
        new Tile(
            "candy",
            "pattern/candy.svg",
            "pattern/candy_ambient.svg",
            Collections.singletonList(new String[] {"#511f21", "#ea484f", "#f9efdc", "#ed8664"})));
    // Candy's minimum is 0.25.
    tiles.get(tiles.size() - 1).setMinScale(0.25f);

    tiles.add(
        new Tile(
            "snowman",
            "pattern/snowman.svg",
            "pattern/snowman_ambient.svg",
            Collections.singletonList(new String[] {"#122d44", "#4377b7", "#b34848"})));
    // Snowman, like santa, gets a maximum of 1.25.
    tiles.get(tiles.size() - 1).setMaxScale(1.25f);

    return tiles;
  }
}
