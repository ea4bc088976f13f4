package in.alljoin.checkyourself.imaging;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PaletteColors {

    /**
     * The named swatches come first in this fixed order, then all swatches sorted by descending
     * population. Nulls and repeated colours are skipped, so each colour appears once, in first-seen
     * order.
     */
    public static List<Integer> extractColors(Bitmap bitmap) {
        List<Integer> colors = new ArrayList<>();
        Palette palette = Palette.from(bitmap).generate();
        addSwatchColor(palette.getVibrantSwatch(), colors);
        addSwatchColor(palette.getLightVibrantSwatch(), colors);
        addSwatchColor(palette.getDarkVibrantSwatch(), colors);
        addSwatchColor(palette.getMutedSwatch(), colors);
        addSwatchColor(palette.getLightMutedSwatch(), colors);
        addSwatchColor(palette.getDarkMutedSwatch(), colors);
        addSwatchColor(palette.getDominantSwatch(), colors);
        List<Palette.Swatch> swatches = new ArrayList<Palette.Swatch>();
        for (Palette.Swatch swatch : palette.getSwatches()) {
            swatches.add(swatch);
        }
        // Remaining swatches in descending order
        Collections.sort(swatches, PaletteColors::compareSwatches);
        for (Palette.Swatch swatch : swatches) {
            addSwatchColor(swatch, colors);
        }
        return colors;
    }

    /**
     * The arguments are swapped so that larger populations sort first.
     */
    static int compareSwatches(Palette.Swatch s1, Palette.Swatch s2) {
        return IntCompare.compare(s2.getPopulation(), s1.getPopulation());
    }

    private static void addSwatchColor(Palette.Swatch swatch, List<Integer> colors) {
        if (swatch != null && !colors.contains(swatch.getRgb())) {
            colors.add(swatch.getRgb());
        }
    }
}
