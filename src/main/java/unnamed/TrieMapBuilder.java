/*
 * A mutable map whose state is one root TrieNode plus the size and modCount counters. put and
 * remove rebuild the path from the root to the changed node and swap in the new root. Reads go
 * through AbstractMap, which walks entrySet, so each get builds a full snapshot. The recursive
 * helpers change size themselves when a key comes or goes, and that is how the public methods
 * detect a structural change.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Map kept in a hash trie of TrieNodes, 5 hash bits per level. Changes copy the nodes on the
 * path, so a node once built never changes. modCount counts added and removed keys.
 */
public final class TrieMapBuilder extends AbstractMap {
    public TrieNode root = TrieNode.EMPTY;
    public int modCount;
    public int size;

    @Override
    public int size() {
        return size;
    }

    @Override
    public Object put(Object key, Object value) {
        // old is null when the key is absent. A put of an existing key changes only its value and
        // leaves size alone, so modCount is not bumped.
        Object old = get(key);
        int before = size;
        root = put(root, hash(key), key, value, 0);
        if (size != before) modCount++;
        return old;
    }

    @Override
    public Object remove(Object key) {
        Object old = get(key);
        int before = size;
        // Removing an absent key leaves size, and so modCount, unchanged.
        root = remove(root, hash(key), key, 0);
        if (size != before) modCount++;
        return old;
    }

    /** A snapshot of the entries, in trie order. */
    @Override
    public Set entrySet() {
        // LinkedHashSet keeps the order collect visits. The set is a separate copy, so later
        // changes to the map do not show in it.
        Set entries = new LinkedHashSet();
        collect(root, 0, entries);
        return Collections.unmodifiableSet(entries);
    }

    public static int hash(Object key) {
        // A null key hashes to 0 and is stored like any other key.
        return key != null ? key.hashCode() : 0;
    }

    public TrieNode put(TrieNode node, int hash, Object key, Object value, int shift) {
        Object[] b = node.buffer;
        // Past the last level the node is a flat collision list searched by equality. A match
        // replaces the value; otherwise the pair is appended.
        if (shift > 30) {
            for (int i = 0; i < b.length; i += 2) {
                if (Checks.areEqual(b[i], key)) return new TrieNode(0, 0, with(b, i + 1, value));
            }
            size++;
            return new TrieNode(0, 0, splice(b, b.length, 0, key, value));
        }
        // The hash segment at this shift picks one of the node's positions as a single-bit mask.
        int bit = 1 << BitUtils.indexSegment(hash, shift);
        if ((node.nodeMap & bit) != 0) {
            // A child already owns this position, so the put recurses one level deeper and places
            // the new child in a copy of this node.
            int n = node.nodeIndex(bit);
            return new TrieNode(node.dataMap, node.nodeMap, with(b, n, put(node.nodeAt(n), hash, key, value, shift + 5)));
        }
        int i = node.entryKeyIndex(bit);
        // Free position: the pair goes in at its rank among the data pairs. With dataMap 0b101 and
        // bit 0b010 the rank is 1, so the pair lands at index 2.
        if (!node.hasEntryAt(bit)) {
            size++;
            return new TrieNode(node.dataMap | bit, node.nodeMap, splice(b, i, 0, key, value));
        }
        // Same key: the node is copied with only the value cell changed.
        if (Checks.areEqual(b[i], key)) return new TrieNode(node.dataMap, node.nodeMap, with(b, i + 1, value));
        // Two keys share this position: both move down into a new child node.
        size--;
        // The old pair goes into an empty node first, then the new key. If their next segments
        // match too, the recursion goes on down and ends in a collision node once shift passes 30.
        TrieNode child = put(put(TrieNode.EMPTY, hash(b[i]), b[i], b[i + 1], shift + 5), hash, key, value, shift + 5);
        // Drops the old pair from this node's data section.
        Object[] rest = splice(b, i, 2);
        // Children are stored from the end in bit order, so the new child must go where nodeIndex
        // will look. With rest of length 5 and one lower child bit, at is 4; after insertion the
        // buffer is 6 long and 6 - 1 - 1 is also 4.
        int at = rest.length - Integer.bitCount(node.nodeMap & (bit - 1));
        // XOR clears the data bit, which is known to be set, and the position becomes a child.
        return new TrieNode(node.dataMap ^ bit, node.nodeMap | bit, splice(rest, at, 0, child));
    }

    public TrieNode remove(TrieNode node, int hash, Object key, int shift) {
        Object[] b = node.buffer;
        if (shift > 30) {
            for (int i = 0; i < b.length; i += 2) {
                if (Checks.areEqual(b[i], key)) {
                    size--;
                    return new TrieNode(0, 0, splice(b, i, 2));
                }
            }
            // Key absent: the node is returned as it is and size is untouched.
            return node;
        }
        int bit = 1 << BitUtils.indexSegment(hash, shift);
        if (node.hasEntryAt(bit)) {
            int i = node.entryKeyIndex(bit);
            // A different key at this position means the key is absent.
            if (!Checks.areEqual(b[i], key)) return node;
            size--;
            // The pair is removed and its bit cleared; children keep their place at the end of the
            // buffer.
            return new TrieNode(node.dataMap ^ bit, node.nodeMap, splice(b, i, 2));
        }
        // Neither an entry nor a child here, so the key is absent.
        if ((node.nodeMap & bit) == 0) return node;
        int n = node.nodeIndex(bit);
        // The child's updated copy replaces it in a copy of this node.
        return new TrieNode(node.dataMap, node.nodeMap, with(b, n, remove(node.nodeAt(n), hash, key, shift + 5)));
    }

    public static void collect(TrieNode node, int shift, Set entries) {
        Object[] b = node.buffer;
        // A collision node's buffer holds only pairs. Elsewhere the first 2 × bitCount(dataMap)
        // cells are pairs and the rest are children.
        int pairs = shift > 30 ? b.length : 2 * Integer.bitCount(node.dataMap);
        for (int i = 0; i < pairs; i += 2) entries.add(new SimpleImmutableEntry(b[i], b[i + 1]));
        // Children are visited from the start of the child section, which is the highest bit
        // first, so trie order is not hash order.
        for (int i = pairs; i < b.length; i++) collect((TrieNode) b[i], shift + 5, entries);
    }

    /** A copy of a with count cells removed at at and items put in their place. */
    public static Object[] splice(Object[] a, int at, int count, Object... items) {
        // Example: a = [k0, v0, k1, v1] with at 2, count 0 and items k, v gives [k0, v0, k, v, k1,
        // v1]. Count 2 with no items instead removes k1, v1.
        Object[] r = new Object[a.length - count + items.length];
        System.arraycopy(a, 0, r, 0, at);
        System.arraycopy(items, 0, r, at, items.length);
        System.arraycopy(a, at + count, r, at + items.length, a.length - at - count);
        return r;
    }

    public static Object[] with(Object[] a, int index, Object value) {
        // Cloning leaves the source array unchanged, so nodes already built stay as they were.
        Object[] r = a.clone();
        r[index] = value;
        return r;
    }
}
