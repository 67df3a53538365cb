/*
 * TrieMapBuilder reads nodes through these helpers. hasEntryAt tests a position, and entryKeyIndex
 * and nodeIndex turn a position mask into a buffer index by counting the lower set bits.
 */
package unnamed;

/**
 * Hash trie node. buffer holds a key, value pair for each bit of dataMap in bit order, then one
 * child node for each bit of nodeMap, stored from the end of buffer. A node below the last level
 * (a collision node) holds only pairs and leaves both maps 0.
 */
public final class TrieNode {
    /**
     * Every new trie and every new child starts from this shared empty node. Its buffer is empty,
     * and changes always go into new arrays, so it is never written.
     */
    public static final TrieNode EMPTY = new TrieNode(0, 0, new Object[0]);

    public final int dataMap;
    public final int nodeMap;
    public final Object[] buffer;

    public TrieNode(int dataMap, int nodeMap, Object[] buffer) {
        this.dataMap = dataMap;
        this.nodeMap = nodeMap;
        this.buffer = buffer;
    }

    public boolean hasEntryAt(int positionMask) {
        return (dataMap & positionMask) != 0;
    }

    public int entryKeyIndex(int positionMask) {
        // Pairs take two cells each. With dataMap 0b1011 and mask 0b1000, two lower bits are set,
        // so the key is at 4.
        return 2 * Integer.bitCount(dataMap & (positionMask - 1));
    }

    public int nodeIndex(int positionMask) {
        // Counted back from the end. With a buffer of 6 and nodeMap 0b0110, mask 0b0100 has one
        // lower child bit, so the child is at 4.
        return buffer.length - 1 - Integer.bitCount(nodeMap & (positionMask - 1));
    }

    public TrieNode nodeAt(int nodeIndex) {
        return (TrieNode) buffer[nodeIndex];
    }
}
