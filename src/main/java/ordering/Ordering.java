package ordering;

/**
 * Base of the comparison helpers.
 */
public abstract class Ordering {
}
