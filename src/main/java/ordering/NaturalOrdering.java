/*
 * Compares two values with their own compareTo and supplies the standard natural-order comparator;
 * the unchecked call can throw for mismatched types.
 */
package ordering;

import java.util.Comparator;

/**
 * Natural order of comparable values.
 */
final class NaturalOrdering {

    @SuppressWarnings("unchecked")
    static int compare(Comparable left, Comparable right) {
        return left.compareTo(right);
    }

    static Comparator naturalOrder() {
        return Comparator.naturalOrder();
    }
}
