/*
 * Three-way integer comparison returning -1, 0 or 1, which PaletteColors uses to sort swatches by
 * population.
 */
package in.alljoin.checkyourself.imaging;

public class IntCompare {
    public static int compare (int n1, int n2){
        return n1 < n2 ? -1 : (n1 == n2 ? 0 : 1);
    }
}
