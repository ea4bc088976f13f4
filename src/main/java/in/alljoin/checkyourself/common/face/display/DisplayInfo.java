package in.alljoin.checkyourself.common.face.display;

/**
 * Description of an available clock display.
 */
public class DisplayInfo {
    private final String name;
    private final String[] palettes;

    /**
     * The palette array is stored and returned as given, without copying.
     */
    public DisplayInfo(String name, String[] palettes) {
        this.name = name;
        this.palettes = palettes;
    }

    public String getName() {
        return name;
    }

    public String[] getPalettes() {
        return palettes;
    }
}
