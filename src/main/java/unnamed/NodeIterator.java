/*
 * Walks a trie depth-first with one NodeCursor per level in stacks, while index names the level
 * whose cursor currently sits on an entry. In each node the first bitCount(dataMap) * 2 buffer
 * slots are entries and any slots after them are child nodes; a node entered from level 6 is read
 * wholly as entries. advance runs in the constructor and after every next, so hasMore is settled
 * before hasNext is asked.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * 逐层下探 trie 节点的只读迭代器；每一层用一个 NodeCursor 记录当前位置。
 */
public abstract class NodeIterator implements Iterator, ReadOnlyMarker {

    public final NodeCursor[] stacks;
    public boolean hasMore;
    public int index;

    public NodeIterator(TrieNode node, NodeCursor[] stacks) {
        this.stacks = stacks;
        hasMore = true;
        stacks[0].reset(node.buffer, Integer.bitCount(node.dataMap) * 2, 0);
        index = 0;

        advance();
    }

    @Override
    public final boolean hasNext() {
        return hasMore;
    }

    @Override
    public Object next() {
        if (!hasMore) {
            throw new NoSuchElementException();
        }

        NodeCursor[] stacks = this.stacks;
        // The entry that advance left the cursor on is taken first; advance then moves on,
        // possibly climbing levels.
        Object currentElement = stacks[index].next();

        this.advance();

        return currentElement;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final void advance() {
        NodeCursor[] stacks = this.stacks;
        int stackIndex = index;
        NodeCursor currentStack = stacks[stackIndex];
        int currentIndex = currentStack.index;

        if (currentIndex < currentStack.size) {
            return;
        }

        // Climbs toward the root, at each level looking for an entry at or below its cursor.
        for (int j = stackIndex; -1 < j; j--) {
            int i = descendFrom(j);

            if (i == -1) {
                NodeCursor stack = stacks[j];
                int position = stack.index;

                // A -1 from deeper down leaves this cursor on the exhausted child, so the cursor
                // steps past that child and the next one is tried.
                if (position < stack.buffer.length) {
                    stack.index = position + 1;
                    i = descendFrom(j);
                }
            }

            if (i != -1) {
                // We have candidate; continue descending
                index = i;
                return;
            }

            // With this subtree done, the parent moves past it and this level is emptied, so the
            // next round resumes at the parent's following slot.
            if (j > 0) {
                NodeCursor prevStack = stacks[j - 1];
                int prevIndex = prevStack.index;

                prevStack.index = prevIndex + 1;
            }

            // Corresponding element was not found in this subtree;
            // reset the values, continue ascending
            stacks[j].reset(TrieNode.EMPTY.buffer, 0, 0);
        }

        hasMore = false;
    }

    /**
     * Returns the level of the next entry reachable from this cursor, resetting each deeper cursor
     * it enters, or -1 once a cursor has run past its buffer; level 6 reaches stacks[7], so stacks
     * needs eight cursors.
     */
    public final int descendFrom(int stackIndex) {
        NodeCursor[] stacks = this.stacks;
        NodeCursor currentStack = stacks[stackIndex];
        int currentSize = currentStack.size;
        int currentIndex = currentStack.index;

        if (currentIndex < currentSize) {
            return stackIndex;
        }

        Object[] currentBuffer = currentStack.buffer;
        if (currentIndex < currentBuffer.length) {
            // The cursor points at a child node: descend into it
            TrieNode currentNode = (TrieNode) currentBuffer[currentIndex];

            if (stackIndex == 6) {
                // Deepest level: the whole buffer holds entries
                NodeCursor nextStack = stacks[stackIndex + 1];
                Object[] nodeBuffer = currentNode.buffer;
                nextStack.reset(nodeBuffer, nodeBuffer.length, 0);
            } else {
                NodeCursor nextStack = stacks[stackIndex + 1];
                nextStack.reset(currentNode.buffer, Integer.bitCount(currentNode.dataMap) * 2, 0);
            }

            return descendFrom(stackIndex + 1);
        } else {
            // Current subtree and its sub-subtree is exhausted
            return -1;
        }
    }
}
