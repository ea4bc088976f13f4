/*
 * Static helpers that convert colours between strings and packed ARGB ints, change HSV brightness
 * and build a crash report map. darken and scaleBrightness both pass through one shared static HSV
 * buffer, converting to HSV, scaling the value component and converting back.
 */
package in.alljoin.checkyourself.common.util;

import android.graphics.Color;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ColorUtils {

    /**
     * Reused by every darken and scaleBrightness call instead of allocating a new array each time.
     */
    private final static float[] hsvBuffer = new float[3];

    public static List<Integer> parseColors(String[] colors) {
        List<Integer> result = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            result.add(parseColor(colors[i]));
        }
        return result;
    }

    public static String toHexString(int color) {
        String colorString = Integer.toHexString(color);
        // E.g. 0xFF336699 becomes "ff336699" here and is returned as "#336699".
        if (colorString.length() == 8) {
            // Discards alpha channel value.
            colorString = colorString.substring(2);
        }
        return "#" + colorString;
    }

    public static int parseColor(String color) {
        // Color.parseColor throws IllegalArgumentException for strings it does not recognise.
        return Color.parseColor(color);
    }

    public static int darken(int source) {
        Color.colorToHSV(source, hsvBuffer);
        // Lowers the HSV value to 92.5% of its level and keeps hue and saturation.
        hsvBuffer[2] *= 0.925f;
        return Color.HSVToColor(hsvBuffer);
    }

    /**
     * The report that the watch sends to the phone: the exception's simple class name, its
     * message and its frames as a JSON array. The map can take further entries.
     */
    public static Map<String, String> buildCrashReport(Throwable e, Gson gson) {
        Map<String, String> report = new HashMap<>();
        report.put("name", e.getClass().getSimpleName());
        report.put("message", e.getMessage());
        report.put("stack_trace", gson.toJson(e.getStackTrace()));
        return report;
    }

    public static String scaleBrightness(float factor, String color) {
        Color.colorToHSV(Color.parseColor(color), hsvBuffer);
        hsvBuffer[2] *= factor;
        // Goes through toHexString, so the result carries no alpha.
        return toHexString(Color.HSVToColor(hsvBuffer));
    }
}
