package unnamed;

/**
 * An empty class with no fields or behavior of its own.
 */
public class StoredValue {
}
