package in.alljoin.checkyourself.common.util;

public final class ZeroPadding {

    /**
     * Pads only single-character strings: 7 becomes "07", while 12 and -5 stay as they are.
     */
    public static String padTwoDigits(int n) {
        String numberit = String.valueOf(n);
        if (numberit.length() < 2) {
            numberit = "0" + numberit;
        }
        return numberit;
    }
}
