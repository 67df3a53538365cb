/*
 * Casts to a raw Map; a non-Map argument throws ClassCastException, and null passes through.
 */
package unnamed;

import java.util.Map;

public final class TypeCasts {
    public static Map asMutableMap(Object map) {
        return (Map) map;
    }
}
