/*
 * Iterates the keys of a TrieMapBuilder with a stack of NodeCursors, one per trie level, and fails
 * fast when the map's modCount changes behind it. remove deletes through the map and then, because
 * deletion can reshape the trie, rebuilds the cursor stack from the root down to the key the
 * iterator was about to return.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

public class HashMapKeyIterator extends NodeIterator {
    public final TrieMapBuilder map;
    public Object lastKey;
    public boolean canRemove;
    public int expectedModCount;

    public HashMapKeyIterator(TrieMapBuilder map, NodeCursor[] path) {
        super(map.root, path);
        this.map = map;
        this.expectedModCount = map.modCount;
    }

    /**
     * Descends by 5-bit hash segments and points each level's cursor at the entry or child slot on
     * the key's path; the key must be present in the trie.
     */
    public final void resetPath(int keyHash, TrieNode node, Object key, int pathIndex) {
        int shift = pathIndex * 5;
        NodeCursor[] cursors = this.stacks;
        if (shift > 30) {
            // Collision node: scan its keys linearly.
            NodeCursor cursor = cursors[pathIndex];
            Object[] buffer = node.buffer;
            cursor.reset(buffer, buffer.length, 0);
            while (true) {
                NodeCursor current = cursors[pathIndex];
                if (Checks.areEqual(current.buffer[current.index], key)) {
                    break;
                }
                cursors[pathIndex].index += 2;
            }
            this.index = pathIndex;
            return;
        }
        int positionMask = 1 << BitUtils.indexSegment(keyHash, shift);
        if (node.hasEntryAt(positionMask)) {
            int keyIndex = node.entryKeyIndex(positionMask);
            cursors[pathIndex].reset(node.buffer, Integer.bitCount(node.dataMap) * 2, keyIndex);
            this.index = pathIndex;
            return;
        }
        int nodeIndex = node.nodeIndex(positionMask);
        TrieNode child = node.nodeAt(nodeIndex);
        cursors[pathIndex].reset(node.buffer, Integer.bitCount(node.dataMap) * 2, nodeIndex);
        resetPath(keyHash, child, key, pathIndex + 1);
    }

    @Override // unnamed.NodeIterator
    public final Object next() {
        if (this.map.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        } else if (!this.hasMore) {
            throw new NoSuchElementException();
        } else {
            NodeCursor cursor = this.stacks[this.index];
            // Captured before super.next() moves the cursor, so remove knows which key to delete.
            this.lastKey = cursor.buffer[cursor.index];
            this.canRemove = true;
            return super.next();
        }
    }

    @Override // unnamed.NodeIterator
    public final void remove() {
        if (!this.canRemove) {
            throw new IllegalStateException();
        }
        TrieMapBuilder owner = this.map;
        if (this.hasMore) {
            if (this.hasMore) {
                NodeCursor cursor = this.stacks[this.index];
                // Read before the removal so iteration can resume at this key; a null key is
                // located with hash 0.
                Object currentKey = cursor.buffer[cursor.index];
                Object removedKey = this.lastKey;
                TypeCasts.asMutableMap(owner).remove(removedKey);
                resetPath(currentKey != null ? currentKey.hashCode() : 0, owner.root, currentKey, 0);
            } else {
                throw new NoSuchElementException();
            }
        } else {
            Object removedKey = this.lastKey;
            TypeCasts.asMutableMap(owner).remove(removedKey);
        }
        this.lastKey = null;
        this.canRemove = false;
        // Catches up with the map's modCount so this iterator's own removal does not raise
        // ConcurrentModificationException on the next call.
        this.expectedModCount = owner.modCount;
    }
}
