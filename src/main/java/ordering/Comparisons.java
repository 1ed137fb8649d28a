package ordering;

import java.util.Comparator;

/**
 * Static helpers that hand comparison of comparable values to NaturalOrdering.
 */
public final class Comparisons extends Ordering {

    /**
     * Compares two comparable values.
     *
     * @param first the first of the values to compare
     * @param second the second of the values to compare
     */
    public static int compareNatural(Comparable first, Comparable second) {
        // Raw Comparable parameters, so mismatched types surface only inside the delegate.
        return NaturalOrdering.compare(first, second);
    }

    /**
     * Returns a comparator that orders comparable values by their natural order.
     */
    public static Comparator naturalOrder() {
        return NaturalOrdering.naturalOrder();
    }

}
