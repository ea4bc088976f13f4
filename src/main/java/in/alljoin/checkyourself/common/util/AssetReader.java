/*
 * Reads a text asset into one string line by line, decoding it with the platform default charset.
 */
package in.alljoin.checkyourself.common.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class AssetReader {

    public static String readAsset(Context context, String path) throws IOException {
        InputStream input = context.getAssets().open(path);
        // try-with-resources closes the reader and with it the asset stream. readLine drops the
        // line breaks, so the lines are joined with no separators.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(input))) {
            StringBuilder result = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            return result.toString();
        }
    }
}
