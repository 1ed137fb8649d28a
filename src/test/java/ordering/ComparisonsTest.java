/*
 * Checks that Comparisons orders integers naturally, sorts a list ascending with its comparator,
 * and rejects mismatched types with ClassCastException.
 */
package ordering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ComparisonsTest {
    @Test
    public void comparesAndSortsByNaturalOrder() {
        // Only the sign is checked, because compareTo need not return exactly -1.
        assertEquals(-1, Integer.signum(Comparisons.compareNatural(1, 2)));
        List<Integer> list = Arrays.asList(3, 1, 2);
        list.sort(Comparisons.naturalOrder());
        assertEquals(Arrays.asList(1, 2, 3), list);
        assertThrows(ClassCastException.class, () -> Comparisons.compareNatural("a", 1));
    }
}
