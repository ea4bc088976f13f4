/*
 * Holds a display's name and default palette in final fields; DisplayFactory builds one for each
 * type other than NONE.
 */
package in.alljoin.checkyourself.common.face.display;

/**
 * Description of an available clock display.
 */
public class DisplayInfo {
    private final String name;
    private final String[] palette;

    public DisplayInfo(String name, String[] palette) {
        this.name = name;
        this.palette = palette;
    }

    public String getName() {
        return name;
    }

    public String[] getPalette() {
        return palette;
    }
}
