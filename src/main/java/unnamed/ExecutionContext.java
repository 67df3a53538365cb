/*
 * Mutable, but the ContextElements helpers fill new instances rather than changing a context
 * passed in.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A context: its elements, one per key, and the lookup table that actions consult. */
public class ExecutionContext {
    public LookupTable lookupTable;
    public final List<ContextElement> elements = new ArrayList<>();
}
