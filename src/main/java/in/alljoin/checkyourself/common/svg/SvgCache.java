/*
 * Loads SVG text from app assets, optionally replaces its colour placeholders from a list, parses
 * it with AndroidSVG and keeps each parsed result per path and colour list. getSvg builds the key
 * and, on a miss, reads the source through loadSvgSource and passes it through applyColors before
 * parsing. Parsed SVGs stay in the map for the life of the instance. A missing asset and a parse
 * failure both surface as IllegalArgumentException with the cause attached.
 */
package in.alljoin.checkyourself.common.svg;

import android.content.Context;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import timber.log.Timber;

import in.alljoin.checkyourself.common.util.AssetReader;
import in.alljoin.checkyourself.common.util.ColorUtils;
import in.alljoin.checkyourself.common.util.XmlAttributes;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SvgCache {

    private final Context context;
    private final Map<String, String> rawSvgs = new HashMap<>();
    private final Map<String, SVG> svgCache = new HashMap<>();

    public SvgCache(Context context) {
        this.context = context;
    }

    public SVG getSvg(String path, String ... colors) {
        try {
            // The key is the path followed by a hash of the colour array's contents, so the same
            // colours in the same order reach the same entry; a null array hashes to 0.
            String key = path + Arrays.hashCode(colors);
            SVG svg = svgCache.get(key);
            if (svg == null) {
                String source = loadSvgSource(path);
                // With a null colour array the source is parsed unchanged.
                svg = SVG.getFromString((colors != null) ? applyColors(source, colors) : source);
                svgCache.put(key, svg);
                Timber.d("getSvg: cache miss for: " + path + " " + colors);
            } else {
                Timber.d("getSvg: cache hit for: " + path + " " + colors);
            }
            return svg;
        } catch (IOException e) {
            throw new IllegalArgumentException("SVG not found at path: " + path, e);
        } catch (SVGParseException e) {
            e.printStackTrace();
            throw new IllegalArgumentException("SVG parse error at path: " + path, e);
        }
    }

    private String loadSvgSource(String path) throws IOException {
        String source = rawSvgs.get(path);
        if (source == null)
            source = AssetReader.readAsset(context, path);
        return source;
    }

    // Replaces each <color index="..." [v="..."]> placeholder with a color from the given list
    private String applyColors(String input, String[] colors) {
        StringBuilder builder = new StringBuilder(input);
        int start = 0, elementStart, elementEnd;
        // The search always restarts from 0. It still moves on, because each match is replaced by
        // plain colour text before the next search.
        while ((elementStart = builder.indexOf("<color", start)) != -1) {
            elementEnd = builder.indexOf(">", elementStart);
            String element = builder.substring(elementStart, elementEnd + 1);
            // The index wraps round the list; e.g. index 5 with three colours picks colors[2].
            String color = colors[XmlAttributes.getIntAttribute(element, "index") % colors.length];
            if (XmlAttributes.hasAttribute(element, "v"))
                color = ColorUtils.scaleBrightness(XmlAttributes.getFloatAttribute(element, "v"), color);
            // Replaces the whole element, from '<' through '>', with the colour string.
            builder.replace(elementStart, elementEnd + 1, color);
        }
        return builder.toString();
    }
}
