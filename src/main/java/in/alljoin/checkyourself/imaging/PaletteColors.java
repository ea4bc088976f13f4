package in.alljoin.checkyourself.imaging;

import android.graphics.Bitmap;
import android.support.v7.d.b_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PaletteColors {

    /**
     * The named swatches come first in this fixed order, then all swatches sorted by descending
     * c(). Nulls and repeated colours are skipped, so each colour appears once, in first-seen
     * order.
     */
    public static List<Integer> extractColors(Bitmap bitmap) {
        List<Integer> colors = new ArrayList<>();
        b_2 palette = b_2.a(bitmap).a();
        addSwatchColor(palette.c(), colors);
        addSwatchColor(palette.b(), colors);
        addSwatchColor(palette.d(), colors);
        addSwatchColor(palette.f(), colors);
        addSwatchColor(palette.e(), colors);
        addSwatchColor(palette.g(), colors);
        addSwatchColor(palette.h(), colors);
        List<b_2.c> swatches = new ArrayList<b_2.c>();
        for (b_2.c swatch : palette.a()) {
            swatches.add(swatch);
        }
        // Remaining swatches in descending order
        Collections.sort(swatches, PaletteColors::compareSwatches);
        for (b_2.c swatch : swatches) {
            addSwatchColor(swatch, colors);
        }
        return colors;
    }

    /**
     * The arguments are swapped so that larger c() values sort first.
     */
    static int compareSwatches(b_2.c s1, b_2.c s2) {
        return IntCompare.compare(s2.c(), s1.c());
    }

    private static void addSwatchColor(b_2.c swatch, List<Integer> colors) {
        if (swatch != null && !colors.contains(swatch.a())) {
            colors.add(swatch.a());
        }
    }
}
