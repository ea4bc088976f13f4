/*
 * Left-pads a number with one zero to at least two characters; e.g. 7 gives "07" and 12 stays
 * "12".
 */
package in.alljoin.checkyourself.common.util;

public final class ZeroPadding {

    public static String padTwoDigits(int n) {
        String padded = String.valueOf(n);
        if (padded.length() < 2) {
            padded = "0" + padded;
        }
        return padded;
    }
}
