/*
 * Maps display names to renderers: NONE yields a blank drawable, SIMPLE and SPIKE yield SVG hand
 * displays loaded from their asset folders, and DIGITAL yields text. The constructor records a
 * DisplayInfo for each type except NONE, in enum order, so "none" can be created but not found by
 * findDisplayInfo. Colours come from a palette array that is indexed per hand and wraps when it is
 * short.
 */
package in.alljoin.checkyourself.common.face.display;

import android.content.Context;

import in.alljoin.checkyourself.common.svg.SvgCache;
import in.alljoin.checkyourself.common.util.ColorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates and manages all the available clock display types.
 */
public class DisplayFactory {
    /**
     * A single white entry; through wrap-around it colours every hand, or the digital text, white.
     */
    private static final String[] DEFAULT_PALETTE = new String[]{"#ffffff"};

    private final List<DisplayInfo> displayInfos = new ArrayList<>();
    private final Context context;
    private final SvgCache svgLoader;

    public DisplayFactory(Context context, SvgCache svgLoader) {
        this.context = context;
        this.svgLoader = svgLoader;

        for (int i = 0; i < DisplayType.values().length; i++) {
            DisplayType displayType = DisplayType.values()[i];
            if (displayType != DisplayType.NONE) {
                displayInfos.add(new DisplayInfo(displayType.getName(), displayType.getPalette()));
            }
        }
    }

    public TimedDrawable createDisplay(String displayName, String[] paletteOverride) {
        // Unknown or null names throw here, before the switch.
        DisplayType type = DisplayType.fromName(displayName);
        TimedDrawable displayRenderer;

        switch (type) {
            case NONE:
                displayRenderer = new BlankDisplay();
                break;

            case SPIKE:
                displayRenderer = createSvgDisplay("display/spike/", paletteOverride);
                break;

            case SIMPLE:
                displayRenderer = createSvgDisplay("display/simple/", paletteOverride);
                break;

            case DIGITAL:
                // Only the first palette entry is used, as the text colour.
                int textColor = ColorUtils.parseColor(selectPaletteEntry(0, paletteOverride));
                // Text size is 30% of the canvas width.
                displayRenderer = new DigitalDisplay(0.3f, textColor);
                break;

            default:
                throw new IllegalArgumentException("No display for type: " + displayName);
        }

        return displayRenderer;
    }

    /**
     * The ambient display takes no palette of its own; it is drawn in DEFAULT_PALETTE.
     */
    public TimedDrawable createAmbient(String displayName) {
        return createDisplay(displayName, DEFAULT_PALETTE);
    }

    private TimedDrawable createSvgDisplay(String path, String[] paletteOverride) {
        return new HandsDisplay(
                svgLoader.getSvg(path + "hour.svg", selectPaletteEntry(0, paletteOverride)),
                svgLoader.getSvg(path + "minute.svg", selectPaletteEntry(1, paletteOverride)),
                svgLoader.getSvg(path + "second.svg", selectPaletteEntry(2, paletteOverride)));
    }

    private String selectPaletteEntry(int index, String[] paletteOverride) {
        // The index wraps modulo the length. With a one-entry palette, indices 0, 1 and 2 all pick
        // entry 0; with two entries, index 2 picks entry 0. An empty array makes the modulo throw
        // ArithmeticException.
        return paletteOverride[index % paletteOverride.length];
    }

    public TimedDrawable createBlankDisplay() {
        return new BlankDisplay();
    }

    public List<DisplayInfo> getDisplayInfos() {
        // Returns the live list, so changes made by callers affect later lookups.
        return displayInfos;
    }

    public DisplayInfo findDisplayInfo(String name) {
        for (DisplayInfo info : displayInfos) {
            if (info.getName().equals(name)) {
                return info;
            }
        }

        // Also thrown for "none", which the constructor leaves out.
        throw new IllegalArgumentException("No display for name: " + name);
    }

    /**
     * Identifiers for available clock displays.
     */
    public enum DisplayType {
        /**
         * For the SVG types the palette holds the hour, minute and second colours in that order.
         * NONE's palette is empty and is never indexed.
         */
        NONE("none", new String[0]), SIMPLE("simple", new String[] {"#474747", "#7a7a7a", "#FFFFFF"}), SPIKE("spike",
                new String[] {"#474747", "#7a7a7a", "#FFFFFF"}), DIGITAL("digital", new String[] {"#FFFFFF"});

        public static DisplayType fromName(String name) {
            for (DisplayType type : DisplayType.values()) {
                // Matching is exact and case-sensitive on the lowercase name field, not on the
                // constant's name.
                if (type.name.equals(name)) {
                    return type;
                }
            }

            throw new IllegalArgumentException("Unknown display type: " + name);
        }

        private final String name;
        private final String[] palette;

        DisplayType(String name, String[] palette) {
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
}
