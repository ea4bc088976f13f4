/*
 * Reads attribute values out of one element's text by searching for name="..." as plain text, with
 * no XML parser. getAttribute returns the text up to the next double quote, or null if it finds
 * none. The typed getters parse that text, and hasAttribute applies the same test as getAttribute.
 */
package in.alljoin.checkyourself.common.util;

public final class XmlAttributes {

    public static String getAttribute(String element, String attributeName) {
        String result = null;
        String key = attributeName + "=\"";
        int start = element.indexOf(key);
        if (start != -1) {
            int end = element.indexOf("\"", start + key.length());
            if (end != -1) {
                result = element.substring(start + key.length(), end);
            }
        }
        return result;
    }

    public static int getIntAttribute(String element, String attributeName) {
        // A missing attribute gives null, and parseInt then throws NumberFormatException.
        return Integer.parseInt(getAttribute(element, attributeName));
    }

    public static float getFloatAttribute(String element, String attributeName) {
        // A missing attribute gives null, and parseFloat then throws NullPointerException.
        return Float.parseFloat(getAttribute(element, attributeName));
    }

    public static boolean hasAttribute(String element, String attributeName) {
        String key = attributeName + "=\"";
        int start = element.indexOf(key);
        return start != -1 && element.indexOf("\"", start + key.length()) != -1;
    }
}
