/*
 * Tests several data structures and helpers: a long-keyed map and set with packed control bytes,
 * an edge table of rectangles linked to parents, a trie map's key iterator, a text boundary finder
 * over BreakIterator, a callback-picking function, the main-dispatcher holder and a
 * reference-counted task queue. Helpers write fields directly to reach a state. add inserts into a
 * set the way the set would, table gives the edge table small arrays, and finder sets the iterator
 * before the text because setText needs it. Only the system-property test touches shared state.
 */
package unnamed;

import static org.junit.Assert.*;

import java.text.BreakIterator;
import java.util.*;
import org.junit.Test;

public class LibraryPiecesTest {

    @Test
    public void longKeyMapPutsGetsAndGrowsPastTheLoadLimit() {
        LongKeyMap map = new LongKeyMap();
        map.allocate(0);
        ValueHolder[] held = new ValueHolder[40];
        for (int i = 0; i < 40; i++) {
            held[i] = new ValueHolder();
            map.put(i * 1_000_003L, held[i]);
        }
        ValueHolder replaced = new ValueHolder();
        map.put(0L, replaced);
        assertEquals(40, map.size);
        // Growth ended at 64 slots (mask 63), and growthLeft is what loadedCapacity allows for
        // that mask minus the 40 entries.
        assertEquals(63, map.mask);
        assertEquals(HashTableSupport.loadedCapacity(63) - 40, map.growthLeft);
        assertSame(replaced, map.get(0L));
        for (int i = 1; i < 40; i++) assertSame(held[i], map.get(i * 1_000_003L));
        assertNull(map.get(5L));

        // Allocating again with capacity 1 gives 8 slots (mask 7), whatever the map held before.
        map.allocate(1);
        assertEquals(7, map.mask);
    }

    @Test
    public void longKeyMapEqualityIgnoresCapacityAndOrder() {
        ValueHolder a = new ValueHolder();
        LongKeyMap first = new LongKeyMap();
        first.allocate(1);
        first.put(1L, a);
        first.put(2L, null);
        LongKeyMap second = new LongKeyMap();
        second.allocate(100);
        second.put(2L, null);
        second.put(1L, a);
        assertEquals(first, second);
        assertEquals(first.hashCode(), second.hashCode());
        assertTrue(first.toString().contains("2=null"));

        LongKeyMap other = new LongKeyMap();
        other.allocate(1);
        other.put(1L, a);
        other.put(3L, null);
        assertNotEquals(first, other);
        LongKeyMap empty = new LongKeyMap();
        empty.allocate(0);
        assertEquals("{}", empty.toString());
    }

    /**
     * Does not check for an equal element already present or for growthLeft reaching 0, so callers
     * add distinct values within capacity. The long's hash is multiplied by a constant and its low
     * half is folded into the high half; the bits above the low 7 pick where findEmptySlot starts,
     * and the low 7 bits become the slot's control byte.
     */
    static void add(LongSet set, long element) {
        int h = Long.hashCode(element) * -862048943;
        h ^= h << 16;
        int i = set.findEmptySlot(h >>> 7);
        // Each long holds eight one-byte control entries: slot i is in word i >> 3 at bit (i & 7)
        // * 8, so slot 10 is word 1, bits 16 to 23.
        int shift = (i & 7) << 3;
        // Clears that byte and writes the 7-bit hash, whose top bit is 0.
        set.control[i >> 3] = (set.control[i >> 3] & ~(255L << shift)) | ((long) (h & 127) << shift);
        // The last control word is set equal to word 0 after every write.
        set.control[set.control.length - 1] = set.control[0];
        set.slots[i] = element;
        // size and growthLeft are updated by hand because no set method ran.
        set.size++;
        set.growthLeft--;
    }

    @Test
    public void longSetCapacityRules() {
        assertThrows(IllegalArgumentException.class, () -> new LongSet(-1));
        assertEquals(0, new LongSet(0).mask);
        assertFalse(new LongSet(0).contains(3L));
        assertEquals(7, new LongSet(6).mask);
        assertEquals(6, new LongSet(6).growthLeft);
        assertEquals(15, new LongSet(7).mask);
        assertEquals(14, new LongSet(7).growthLeft);
        assertEquals(127, new LongSet(100).mask);
        assertEquals(112, new LongSet(100).growthLeft);
    }

    @Test
    public void longSetContainsAndEquals() {
        LongSet small = new LongSet(6);
        LongSet large = new LongSet(50);
        for (long e : new long[] {3L, -8L, 1L << 40}) {
            add(small, e);
            add(large, e);
        }
        assertTrue(small.contains(-8L) && small.contains(1L << 40));
        assertFalse(small.contains(4L));
        assertEquals(small, large);
        assertEquals(small.hashCode(), large.hashCode());
        add(large, 9L);
        assertNotEquals(small, large);
        LongSet same = new LongSet(6);
        add(same, 3L);
        add(same, -8L);
        add(same, 9L);
        assertNotEquals(small, same);
        assertEquals("[]", new LongSet(0).toString());
    }

    /**
     * Data and links start at six longs; the five entries below bring size to 15, three per entry,
     * and data to 24 longs, so the table enlarges them itself.
     */
    static EdgeTable table() {
        EdgeTable table = new EdgeTable();
        table.data = new long[6];
        table.links = new long[6];
        return table;
    }

    /**
     * An id with no entry leaves all four values 0, as id 5 shows.
     */
    static int[] rect(EdgeTable table, int id) {
        int[] out = new int[4];
        table.forEach(id, (l, t, r, b) -> { out[0] = l; out[1] = t; out[2] = r; out[3] = b; });
        return out;
    }

    @Test
    public void edgeTableMovesTheSubtreeOfAParent() {
        EdgeTable table = table();
        // Parent -1 makes 1 a root; 2, 9 and 4 are children of 1, and 3 is a child of 2.
        table.addEntry(1, 0, 0, 100, 100, -1, false, false, false, -1);
        table.addEntry(2, -5, 10, 20, 30, 1, false, false, false, -1);
        EdgeTable.addEntryWithDefaults(table, 9, 1, 1, 2, 2, 1, false, false, false, 32);
        table.addEntry(3, 1, -2, 3, 4, 2, false, false, false, -1);
        table.addEntry(4, 7, 7, 8, 8, 1, false, false, false, -1);
        assertEquals(15, table.size);
        assertEquals(24, ((long[]) table.data).length);
        // The rectangles of 2, its child 3, and 4 all shift by the two offsets passed, +4 and -3:
        // 2 goes from (-5, 10, 20, 30) to (-1, 7, 24, 27) and 4 from (7, 7, 8, 8) to (11, 4, 12,
        // 5). Entry 1 and entry 9, added through addEntryWithDefaults, keep theirs.
        table.propagate(4, -3, 1L | (1023L << 50));
        assertArrayEquals(new int[] {0, 0, 100, 100}, rect(table, 1));
        assertArrayEquals(new int[] {-1, 7, 24, 27}, rect(table, 2));
        assertArrayEquals(new int[] {5, -5, 7, 1}, rect(table, 3));
        assertArrayEquals(new int[] {11, 4, 12, 5}, rect(table, 4));
        assertArrayEquals(new int[] {1, 1, 2, 2}, rect(table, 9));
        assertArrayEquals(new int[4], rect(table, 5));
    }

    static HashMapKeyIterator keys(TrieMapBuilder map) {
        // The iterator is given a path array of eight cursors, each created up front.
        NodeCursor[] path = new NodeCursor[8];
        for (int i = 0; i < 8; i++) path[i] = new NodeCursor();
        return new HashMapKeyIterator(map, path);
    }

    static TrieMapBuilder trie(Set<Object> expected) {
        TrieMapBuilder map = new TrieMapBuilder();
        // "Aa", "BB" and 2112 share one hash, so they end up in a collision node.
        Collections.addAll(expected, "Aa", "BB", 2112, null, -1, Integer.MIN_VALUE);
        // The 300 multiples of 37 (0 to 11063), plus null, -1, Integer.MIN_VALUE and the three
        // colliding keys, make 306 distinct keys.
        for (int i = 0; i < 300; i++) expected.add(i * 37);
        for (Object key : expected) map.put(key, "v");
        return map;
    }

    @Test
    public void trieKeyIteratorVisitsEveryKey() {
        Set<Object> expected = new HashSet<>();
        TrieMapBuilder map = trie(expected);
        Set<Object> seen = new HashSet<>();
        // seen.add must return true every time, so no key is reported twice.
        for (Iterator it = keys(map); it.hasNext(); ) assertTrue(seen.add(it.next()));
        assertEquals(expected, seen);
        assertEquals(expected.size(), map.size());
    }

    @Test
    public void trieKeyIteratorRemovesDuringIteration() {
        Set<Object> expected = new HashSet<>();
        TrieMapBuilder map = trie(expected);
        Set<Object> seen = new HashSet<>();
        HashMapKeyIterator it = keys(map);
        while (it.hasNext()) {
            Object key = it.next();
            assertTrue(seen.add(key));
            // Removes null, "Aa" from the collision node and every even Integer, including 0, 2112
            // and MIN_VALUE; all 306 keys are still visited once, so removal neither skips nor
            // repeats a key.
            if (key == null || "Aa".equals(key) || key instanceof Integer && (Integer) key % 2 == 0) {
                it.remove();
                expected.remove(key);
            }
        }
        assertEquals(306, seen.size());
        assertEquals(expected, new HashSet<>(map.keySet()));
        assertThrows(NoSuchElementException.class, it::next);
    }

    @Test
    public void trieKeyIteratorFailsOnOutsideChange() {
        TrieMapBuilder map = trie(new HashSet<>());
        HashMapKeyIterator it = keys(map);
        // remove is allowed only once after each next. Replacing the value of the existing key
        // 2112 leaves the iterator usable, while adding a new key makes the next call fail.
        assertThrows(IllegalStateException.class, it::remove);
        it.next();
        it.remove();
        assertThrows(IllegalStateException.class, it::remove);
        map.put(2112, "replaced");
        it.next();
        map.put("new", "v");
        assertThrows(ConcurrentModificationException.class, it::next);
    }

    static TextBoundaryFinder finder(int kind, String text, BreakIterator iterator) {
        TextBoundaryFinder finder = new TextBoundaryFinder(kind);
        finder.boundaryIterator = iterator;
        finder.setText(text);
        return finder;
    }

    @Test
    public void textBoundaryFinderFindsWordsBothWays() {
        // "ab, cd" has words at [0, 2] and [4, 6]. startOf looks forward: -3 gives [0, 2], and 2,
        // the end of "ab", gives [4, 6]. endOf looks back: 9, past the text, gives [4, 6] and 3
        // gives [0, 2]. Nothing lies after 6 or before 0, and the trailing space of "ab " holds no
        // word, so those give null.
        TextBoundaryFinder words = finder(1, "ab, cd", BreakIterator.getWordInstance(Locale.ROOT));
        assertArrayEquals(new int[] {0, 2}, words.startOf(-3));
        assertArrayEquals(new int[] {4, 6}, words.startOf(2));
        assertArrayEquals(new int[] {4, 6}, words.endOf(9));
        assertArrayEquals(new int[] {0, 2}, words.endOf(3));
        assertNull(words.startOf(6));
        assertNull(words.endOf(0));
        assertNull(finder(1, "ab ", BreakIterator.getWordInstance(Locale.ROOT)).startOf(2));
    }

    @Test
    public void textBoundaryFinderFindsBoundarySpansBothWays() {
        // The emoji is a surrogate pair at 1 to 3, so the spans are [0, 1], [1, 3] and [3, 4].
        // From 2, inside the pair, startOf moves on to [3, 4] and endOf falls back to [0, 1]; no
        // span follows 4, and empty text has none.
        TextBoundaryFinder chars = finder(0, "a\uD83D\uDE00b", BreakIterator.getCharacterInstance(Locale.ROOT));
        assertArrayEquals(new int[] {1, 3}, chars.startOf(1));
        assertArrayEquals(new int[] {3, 4}, chars.startOf(2));
        assertArrayEquals(new int[] {1, 3}, chars.endOf(3));
        assertArrayEquals(new int[] {0, 1}, chars.endOf(2));
        assertNull(chars.startOf(4));
        assertNull(finder(0, "", BreakIterator.getCharacterInstance(Locale.ROOT)).startOf(0));
    }

    @Test
    public void textBoundaryFinderNeedsItsIteratorAndText() {
        TextBoundaryFinder finder = new TextBoundaryFinder(1);
        IllegalStateException noText = assertThrows(IllegalStateException.class, () -> finder.startOf(0));
        assertEquals("lateinit property text has not been initialized", noText.getMessage());
        IllegalStateException noImpl = assertThrows(IllegalStateException.class, () -> finder.setText("x y"));
        assertTrue(noImpl.getMessage().contains("impl"));
        assertEquals("x y", finder.getText());
        assertThrows(IllegalStateException.class, () -> finder.endOf(3));
    }

    static DispatchCallback callback(boolean enabled) {
        DispatchCallback callback = new DispatchCallback();
        callback.enabled = enabled;
        return callback;
    }

    @Test
    public void lastMatchFunctionPicksTheLastEnabledCallback() {
        CallbackDispatcher dispatcher = new CallbackDispatcher();
        DispatchCallback first = callback(true);
        DispatchCallback second = callback(true);
        dispatcher.callbacks.addAll(List.of(first, second, callback(false)));
        LastMatchFunction start = new LastMatchFunction(dispatcher, 0);
        assertSame(UnitResult.INSTANCE, start.invoke(new CallbackEvent()));
        assertSame(second, dispatcher.current);
        second.enabled = false;
        start.invoke(new CallbackEvent());
        assertSame(first, dispatcher.current);
        first.enabled = false;
        start.invoke(new CallbackEvent());
        assertNull(dispatcher.current);

        first.enabled = true;
        LastMatchFunction other = new LastMatchFunction(dispatcher, 1);
        assertSame(UnitResult.INSTANCE, other.invoke(new CallbackEvent()));
        assertNull(dispatcher.current);
        // The argument is taken as a CallbackEvent, so null fails with NullPointerException and a
        // String with ClassCastException.
        assertThrows(NullPointerException.class, () -> start.invoke(null));
        assertThrows(ClassCastException.class, () -> other.invoke("event"));
    }

    /**
     * Counts shutdown calls so the reference-counting test can see when the queue shuts down;
     * computeDelay is fixed at 0.
     */
    static class Queue extends RefCountedTaskQueue {
        int shutdowns;

        @Override
        public void shutdown() {
            shutdowns++;
        }

        @Override
        public long computeDelay() {
            return 0;
        }
    }

    @Test
    public void mainDispatcherFallsBackWhenTheLoaderHasNone() {
        // The property is cleared in finally so that it does not leak into other tests in the same
        // JVM.
        System.setProperty("kotlinx.coroutines.main.delay", "true");
        try {
            assertSame(FallbackExecutor.INSTANCE, MainDispatcherHolder.mainDispatcher);
        } finally {
            System.clearProperty("kotlinx.coroutines.main.delay");
        }
    }

    @Test
    public void refCountedTaskQueueRunsTasksInOrder() {
        Queue queue = new Queue();
        // runNextTask returns false on an empty queue and true for each task it runs, in enqueue
        // order.
        assertFalse(queue.runNextTask());
        List<String> ran = new ArrayList<>();
        queue.enqueue(() -> ran.add("a"));
        queue.enqueue(() -> ran.add("b"));
        assertTrue(queue.runNextTask());
        assertTrue(queue.runNextTask());
        assertFalse(queue.runNextTask());
        assertEquals(List.of("a", "b"), ran);
    }

    @Test
    public void refCountedTaskQueueShutsDownWhenTheLastSharedUserLeaves() {
        Queue queue = new Queue();
        queue.acquire(true);
        queue.release(true);
        assertEquals(0, queue.shutdowns);
        queue.acquire(true);
        queue.acquire(false);
        queue.release(false);
        assertEquals(0, queue.shutdowns);
        queue.release(true);
        assertEquals(1, queue.shutdowns);
    }
}
