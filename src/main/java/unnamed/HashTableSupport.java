/*
 * Stateless sizing helpers: a requested size rounds up to a 2^n-1 capacity, the load limit stops
 * inserts before the table is full, and growth doubles the capacity and adds one.
 */
package unnamed;

import java.util.Arrays;

/**
 * Table math shared by LongKeyMap and LongSet. Capacities are slot counts of the form 2^n-1, and
 * control words hold one byte per slot: 0x80 empty, 0xFF the sentinel after the last slot.
 */
public final class HashTableSupport {
    /** Control group of a table with no slots: the sentinel byte, then empty bytes, so probes stop at once. */
    public static final long[] EMPTY_GROUP = {0x8080_8080_8080_80FFL, -1L};

    /** Rounds up to the next 2^n-1; 0 and below give 0. */
    public static int normalizeCapacity(int n) {
        // Example: 10 has 28 leading zeros and -1 >>> 28 is 15; 7 stays 7, and 8 gives 15.
        return n > 0 ? -1 >>> Integer.numberOfLeadingZeros(n) : 0;
    }

    /** How many slots may be filled before the table grows: 7/8 of capacity, 6 for capacity 7. */
    public static int loadedCapacity(int capacity) {
        // For 7, capacity minus an eighth would be all 7 slots, so 6 keeps one slot empty; 15
        // allows 14.
        return capacity == 7 ? 6 : capacity - capacity / 8;
    }

    /** The capacity whose load limit holds n elements, the inverse of loadedCapacity. */
    public static int capacityFor(int n) {
        // Example: 14 gives 14 + 13 / 7 = 15; 7 gives 8, which normalizeCapacity turns into 15.
        return n == 7 ? 8 : n + (n - 1) / 7;
    }

    /** The capacity after growth; an empty table (0) gives 1, which allocate raises to 7. */
    public static int nextCapacity(int capacity) {
        return capacity * 2 + 1;
    }

    /** Marks every control byte empty; allocate writes the sentinel afterwards. */
    public static void fillEmpty(long[] control) {
        Arrays.fill(control, 0x8080_8080_8080_8080L);
    }

    public static int lastIndex(long[] array) {
        return array.length - 1;
    }
}
