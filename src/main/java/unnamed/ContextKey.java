/*
 * A key compared by identity; every instance is a separate key.
 */
package unnamed;

public class ContextKey {
}
