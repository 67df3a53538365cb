/*
 * getValue is synchronized, so concurrent first calls run the factory once and all see the same
 * value.
 */
package unnamed;

import java.util.function.Supplier;

/** Makes its value once, through the factory, on the first getValue. */
public final class LazyHolder implements LazyValue {
    private Supplier<Object> factory;
    private Object value;

    public LazyHolder(Supplier<Object> factory) {
        this.factory = factory;
    }

    @Override
    public synchronized Object getValue() {
        if (factory != null) {
            value = factory.get();
            // Clearing the factory marks the value as made, so a null result is kept too. If get
            // throws, factory stays set and the next call tries again.
            factory = null;
        }
        return value;
    }
}
