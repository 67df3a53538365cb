/*
 * Stores rectangles in data as flat triples of longs: packed left/top, packed right/bottom, and a
 * header with id, parent id, child distance and flags. addEntry appends a triple and records in
 * the nearest earlier entry with the parent's id how far away the new child is. propagate follows
 * those distances to shift a rectangle and its descendants, using links as its work stack, so
 * links is always grown together with data.
 */
package unnamed;

import java.util.Arrays;

public final class EdgeTable {
    public int size;
    public Object data;
    public Object links;

    public static void addEntryWithDefaults(EdgeTable edgeTable, int id, int left, int top, int right, int bottom, int parentId, boolean bit61, boolean bit62, boolean bit63, int defaultsMask) {
        // Bit value 32 in defaultsMask drops the parent link by passing -1, and a searchStart of
        // -1 makes addEntry search back from the previous entry.
        boolean noParent = (defaultsMask & 32) != 0;
        edgeTable.addEntry(id, left, top, right, bottom, noParent ? -1 : parentId, bit61, bit62, bit63, -1);
    }

    public void addEntry(int id, int left, int top, int right, int bottom, int parentId, boolean bit61, boolean bit62, boolean bit63, int searchStart) {
        long[] entries = (long[]) this.data;
        int start = this.size;
        int newSize = start + 3;
        this.size = newSize;
        int length = entries.length;
        // Grows both arrays once the new size reaches the array length, to twice the old length or
        // to the new size if that is larger.
        if (length <= newSize) {
            int max = Math.max(length * 2, newSize);
            this.data = Arrays.copyOf(entries, max);
            this.links = Arrays.copyOf((long[]) this.links, max);
        }
        long[] table = (long[]) this.data;
        table[start] = ((long) left << 32) | (top & 0xffffffffL);
        table[start + 1] = ((long) right << 32) | (bottom & 0xffffffffL);
        // Header word: flags in bits 60-63, child distance in bits 50-59, parent id in bits 25-49, id in bits 0-24.
        long header = ((long) (bit63 ? 1 : 0) << 63) | ((long) (bit62 ? 1 : 0) << 62) | ((long) (bit61 ? 1 : 0) << 61)
                | 0x1000000000000000L | ((long) Math.min(0, 1023) << 50);
        // A negative parentId such as -1 is stored as the all-ones 25-bit value but starts no
        // parent search below.
        int parent = parentId & 0x1ffffff;
        table[start + 2] = header | ((long) parent << 25) | (id & 0x1ffffff);
        if (parentId >= 0) {
            if (searchStart == -1) {
                searchStart = start - 3;
            }
            // Walks back one triple at a time and stops at the nearest earlier entry with the
            // parent's id. Each later child overwrites that parent's distance, so the distance
            // reaches the newest child. Example: parent at word 0 and child at word 9 give
            // distance 3.
            for (; searchStart >= 0; searchStart -= 3) {
                int headerIndex = searchStart + 2;
                long parentHeader = table[headerIndex];
                if (((int) parentHeader & 0x1ffffff) == parent) {
                    int distance = (start - searchStart) / 3;
                    table[headerIndex] = ((long) Math.min(distance, 1023) << 50) | (parentHeader & 0xf003ffffffffffffL);
                    return;
                }
            }
        }
    }

    public void propagate(int dx, int dy, long root) {
        long[] entries = (long[]) this.data;
        long[] stack = (long[]) this.links;
        stack[0] = root;
        int top = 1;
        // Each stack word has the parent id to match in bits 0-24, the first word to scan in bits
        // 25-49 and a distance in bits 50-59; distance 1023 means scan to the end of the table.
        while (top > 0) {
            top--;
            long current = stack[top];
            int parent = (int) current & 0x1ffffff;
            int index = (int) (current >> 25) & 0x1ffffff;
            int distance = (int) (current >> 50) & 0x3ff;
            int end = distance == 1023 ? this.size : distance * 3 + index;
            if (index < 0) {
                break;
            }
            for (; index < entries.length - 2 && index < end; index += 3) {
                int headerIndex = index + 2;
                long header = entries[headerIndex];
                if (((int) (header >> 25) & 0x1ffffff) == parent) {
                    long first = entries[index];
                    int secondIndex = index + 1;
                    long second = entries[secondIndex];
                    // Adds dy to the low halves (top, bottom) and dx to the high halves (left,
                    // right), with 32-bit wraparound.
                    entries[index] = (((int) first + dy) & 0xffffffffL) | ((long) ((int) (first >> 32) + dx) << 32);
                    entries[secondIndex] = (((int) second + dy) & 0xffffffffL) | ((long) ((int) (second >> 32) + dx) << 32);
                    entries[headerIndex] = (((header >> 63) & 1L) << 60) | header;
                    if (((int) (header >> 50) & 0x3ff) > 0) {
                        // Pushes the moved entry's own header with bits 25-49 set to the next
                        // triple's index, so its id becomes the parent to match and its distance
                        // bounds the scan for its children.
                        stack[top] = (~0x3fffffe000000L & header) | ((long) ((index + 3) & 0x1ffffff) << 25);
                        top++;
                    }
                }
            }
        }
    }

    /**
     * Calls callback with left, top, right and bottom of only the first entry whose id matches the
     * low 25 bits of id, and calls nothing if none matches.
     */
    public void forEach(int id, RectConsumer callback) {
        int target = id & 0x1ffffff;
        long[] entries = (long[]) this.data;
        int count = this.size;
        for (int i = 0; i < entries.length - 2 && i < count; i += 3) {
            if (((int) entries[i + 2] & 0x1ffffff) == target) {
                long first = entries[i];
                i++;
                long second = entries[i];
                callback.accept((int) (first >> 32), (int) first, (int) (second >> 32), (int) second);
                return;
            }
        }
    }
}
