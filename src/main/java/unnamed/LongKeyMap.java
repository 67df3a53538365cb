/*
 * Keys hash through a multiply-and-xor scramble whose low 7 bits become the control tag and whose
 * higher bits pick the probe start. get and put scan 8-slot windows at offsets 0, 8, 24, 48 … from
 * that start and stop at the first window holding an empty byte. A control byte below 128 means
 * full, 128 empty, 254 deleted and 255 the sentinel at index mask. put needs allocate to have run;
 * it spends growthLeft on empty slots and, once that is used up, rebuilds in place or grows.
 * equals, hashCode and toString visit only full slots.
 */
package unnamed;

/**
 * 以原生 long 为键的开放寻址哈希表，控制字节每 8 个一组按 64 位字并行探测。
 * 内存布局：控制字节数组 + keys + values。
 */
public final class LongKeyMap {

    /**
     * Byte i, counted from the low end of word i >> 3, is slot i's control byte; the last word
     * mirrors word 0, so an 8-byte window that starts near the end reads the wrapped-around bytes
     * without a second index.
     */
    public long[] control;
    public long[] keys;
    public Object[] values;
    /**
     * Slot count and index mask at once; allocate sets it to 0 or to at least 7, and keys and
     * values have exactly this many entries.
     */
    public int mask;
    public int size;
    /**
     * Number of empty slots that may still be filled before put must rebuild or grow; taking a
     * deleted slot does not use it up.
     */
    public int growthLeft;

    /**
     * Returns the first slot on hash's probe sequence whose byte is empty or deleted; it reads no
     * keys, and the loop ends only once such a byte is found.
     */
    public final int findEmptySlot(int hash) {
        int mask = this.mask;
        int currentIndex = hash & mask;
        int runlength = 0;
        while (true) {
            long[] control = this.control;
            int bucketIndex = currentIndex >> 3;
            int downshift = (currentIndex & 7) << 3;
            long lowBytes = control[bucketIndex] >>> downshift;
            // Builds the 8-byte window starting at currentIndex from this word's upper bytes and
            // the next word's lower bytes. The -(long) downshift >> 63 mask is zero only when
            // downshift is 0, because Java treats a shift by 64 as a shift by 0 and would
            // otherwise OR in the whole next word.
            long rawCtrl = ((control[bucketIndex + 1] << (64 - downshift)) & (-(long) downshift >> 63)) | lowBytes;
            // Keeps bit 7 of each byte that has bit 7 set and bit 0 clear: empty 0x80 and deleted
            // 0xFE qualify, while full bytes and the 0xFF sentinel do not.
            long filterEmptyEntries = rawCtrl & (~rawCtrl << 7) & 0x8080_8080_8080_8080L;
            if (filterEmptyEntries != 0L) {
                // A flag in byte 3 sits at bit 31, and 31 >> 3 gives slot offset 3.
                int firstEmpty = Long.numberOfTrailingZeros(filterEmptyEntries) >> 3;
                return (currentIndex + firstEmpty) & mask;
            }
            runlength += 8;
            currentIndex = (currentIndex + runlength) & mask;
        }
    }

    /**
     * Returns the stored value or null; a key mapped to null and a missing key both give null,
     * which is why equals runs its own probe.
     */
    public final Object get(long key) {
        int h = Long.hashCode(key) * -862048943;
        // The low 7 bits are the tag and the bits above pick the start slot; put and both rebuild
        // paths compute the same hash and must stay in step with it.
        h ^= h << 16;
        int controlByte = h & 127;
        int mask = this.mask;
        int bucketOffset = (h >>> 7) & mask;
        int probeOffset = 0;
        for (; ; ) {
            long[] control = this.control;
            int bucketIndex = bucketOffset >> 3;
            int byteOffset = (bucketOffset & 7) << 3;
            long slot = control[bucketIndex] >>> byteOffset;
            long result = ((control[bucketIndex + 1] << (64 - byteOffset)) & (-(long) byteOffset >> 63)) | slot;
            long match = (controlByte * 0x0101_0101_0101_0101L) ^ result;
            // match has a zero byte wherever a control byte equals the tag. The subtract-and-mask
            // idiom flags those bytes and can also flag a byte just above a real zero through
            // borrow; the key comparison rejects such a false flag.
            long filter = ~match & (match - 0x0101_0101_0101_0101L) & 0x8080_8080_8080_8080L;
            int firstMatch = -1;
            while (filter != 0L) {
                int index = ((Long.numberOfTrailingZeros(filter) >> 3) + bucketOffset) & mask;
                if (keys[index] == key) {
                    firstMatch = index;
                    break;
                }
                filter &= filter - 1L;
            }
            if (firstMatch >= 0) {
                return values[firstMatch];
            }
            // Bit 7 set with bit 1 clear matches only empty 0x80, not deleted 0xFE or the
            // sentinel, so deleted slots never end the search; stopping here holds because every
            // key lies before the first empty slot on its probe sequence.
            if ((result & (~result << 6) & 0x8080_8080_8080_8080L) != 0L) {
                return null;
            }
            probeOffset += 8;
            bucketOffset = (bucketOffset + probeOffset) & mask;
        }
    }

    /**
     * Replaces all arrays with an empty table sized for inputCapacity, dropping the entries but
     * keeping size, which is subtracted from the new budget; put's grow path relies on this
     * because it reinserts entries without touching size or growthLeft.
     */
    public final void allocate(int inputCapacity) {
        int newMask;
        if (inputCapacity > 0) {
            newMask = Math.max(7, HashTableSupport.normalizeCapacity(inputCapacity));
        } else {
            newMask = 0;
        }
        mask = newMask;
        long[] newControl;
        if (newMask == 0) {
            newControl = HashTableSupport.EMPTY_GROUP;
        } else {
            // This is mask + 1 bytes rounded up to whole words, plus the mirror word: mask 7 gives
            // (22 & ~7) >> 3 = 2 words, and mask 15 gives 3.
            newControl = new long[((newMask + 15) & ~7) >> 3];
            HashTableSupport.fillEmpty(newControl);
        }
        this.control = newControl;
        int sentinelGroup = newMask >> 3;
        long prev = newControl[sentinelGroup];
        // Marks byte mask with 0xFF; for mask 15 that is the top byte of word 1.
        long sentinel = 255L << ((newMask & 7) << 3);
        newControl[sentinelGroup] = (prev & ~sentinel) | sentinel;
        growthLeft = HashTableSupport.loadedCapacity(mask) - size;
        keys = new long[newMask];
        values = new Object[newMask];
    }

    /**
     * Replaces the value of an existing key in place; otherwise it fills the first empty or
     * deleted slot on the key's probe sequence, rebuilding first if the budget is spent.
     */
    public final void put(long key, ValueHolder value) {
        int h = Long.hashCode(key) * -862048943;
        h ^= h << 16;
        int hash = h >>> 7;
        int controlByte = h & 127;
        int mask = this.mask;
        int bucketOffset = hash & mask;
        int probeOffset = 0;
        for (; ; ) {
            long[] control = this.control;
            int bucketIndex = bucketOffset >> 3;
            int byteOffset = (bucketOffset & 7) << 3;
            long slot = control[bucketIndex] >>> byteOffset;
            long result = ((control[bucketIndex + 1] << (64 - byteOffset)) & (-(long) byteOffset >> 63)) | slot;
            long tag = controlByte;
            long match = result ^ (tag * 0x0101_0101_0101_0101L);
            long filter = ~match & (match - 0x0101_0101_0101_0101L) & 0x8080_8080_8080_8080L;
            int firstMatch = -1;
            while (filter != 0L) {
                int index = (bucketOffset + (Long.numberOfTrailingZeros(filter) >> 3)) & mask;
                if (this.keys[index] == key) {
                    firstMatch = index;
                    break;
                }
                filter &= filter - 1L;
            }
            if (firstMatch >= 0) {
                this.keys[firstMatch] = key;
                this.values[firstMatch] = value;
                return;
            }
            if ((~result << 6 & result & 0x8080_8080_8080_8080L) != 0L) {
                // A window with an empty byte proves the key is absent; the slot search restarts
                // at the origin so that an earlier deleted slot can be reused.
                int insertIdx = findEmptySlot(hash);
                // Room must be made only when the budget is spent and the chosen slot is not
                // deleted, because reusing a 254 byte costs nothing.
                if (growthLeft == 0 && ((this.control[insertIdx >> 3] >> ((insertIdx & 7) << 3)) & 255L) != 254L) {
                    int capacity = this.mask;
                    // Rebuild in place when mask exceeds 8 and size is at most 25/32 of mask, else
                    // grow; with mask 127 the table rebuilds up to size 99 (3168 ≤ 3175) and grows
                    // at 100 (3200 > 3175).
                    if (capacity > 8 && Long.compareUnsigned(size * 32L, capacity * 25L) <= 0) {
                        // 原地清除删除标记，并把条目挪回各自的探测组
                        long[] ctrl = this.control;
                        int tableMask = this.mask;
                        long[] k = this.keys;
                        Object[] v = this.values;
                        int groups = (tableMask + 7) >> 3;
                        for (int p = 0; p < groups; p++) {
                            long highBit = ctrl[p] & 0x8080_8080_8080_8080L;
                            // Per byte, a set bit 7 (empty, deleted or sentinel) becomes 0x80 and
                            // a clear one (full) becomes 0xFE, so 0x35 → 0xFE and 0xFE → 0x80;
                            // every live entry is now marked as still to be placed.
                            ctrl[p] = 0xFEFE_FEFE_FEFE_FEFEL & (~highBit + (highBit >>> 7));
                        }
                        int lastIdx = HashTableSupport.lastIndex(ctrl);
                        int sentinelIdx = lastIdx - 1;
                        // The step above turned the sentinel empty, so the top byte of the word
                        // before lastIndex is set back to 0xFF, and the mirror word is recopied
                        // from word 0.
                        ctrl[sentinelIdx] = (ctrl[sentinelIdx] & 0x00FF_FFFF_FFFF_FFFFL) | 0xFF00_0000_0000_0000L;
                        ctrl[lastIdx] = ctrl[0];
                        int i = 0;
                        while (i != tableMask) {
                            int byteIdx = i >> 3;
                            int shift = (i & 7) << 3;
                            long slotByte = (ctrl[byteIdx] >> shift) & 255L;
                            // Only 254 bytes, the entries not yet placed, are handled.
                            if (slotByte == 128L || slotByte != 254L) {
                                i++;
                                continue;
                            }
                            int entryHash = Long.hashCode(k[i]) * -862048943;
                            entryHash ^= entryHash << 16;
                            int origin = entryHash >>> 7;
                            int choice = findEmptySlot(origin);
                            int originMask = origin & tableMask;
                            int choiceDelta = (choice - originMask) & tableMask;
                            int originDelta = (i - originMask) & tableMask;
                            // If the target and the current slot fall in the same 8-slot block
                            // counted from the entry's origin, the entry stays and gets its tag
                            // back; origin 10, slot 13 and target 11 give deltas 3 and 1, both in
                            // block 0.
                            if (choiceDelta / 8 == originDelta / 8) {
                                ctrl[byteIdx] = ((long) (entryHash & 127) << shift) | (ctrl[byteIdx] & ~(255L << shift));
                                // After every change, the mirror word takes word 0's low seven
                                // bytes under an empty top byte, so windows near the end see
                                // current bytes.
                                ctrl[ctrl.length - 1] = (ctrl[0] & 0x00FF_FFFF_FFFF_FFFFL) | 0x8000_0000_0000_0000L;
                                i++;
                                continue;
                            }
                            int bytesOffset = choice >> 3;
                            long displacedEntry = ctrl[bytesOffset];
                            int subOffset = (choice & 7) << 3;
                            // If the target is empty, the entry moves there and its old slot
                            // becomes empty.
                            if (((displacedEntry >> subOffset) & 255L) == 128L) {
                                ctrl[bytesOffset] = (displacedEntry & ~(255L << subOffset))
                                        | ((long) (entryHash & 127) << subOffset);
                                ctrl[byteIdx] = (ctrl[byteIdx] & ~(255L << shift)) | (128L << shift); // marked empty
                                k[choice] = k[i];
                                k[i] = 0L;
                                v[choice] = v[i];
                                v[i] = null;
                            } else {
                                // If the target holds another unplaced entry, the two swap; i--
                                // together with the i++ below revisits slot i, still 254, for the
                                // entry swapped in.
                                ctrl[bytesOffset] = ((long) (entryHash & 127) << subOffset)
                                        | (displacedEntry & ~(255L << subOffset));
                                long other = k[choice];
                                k[choice] = k[i];
                                k[i] = other;
                                Object old = v[choice];
                                v[choice] = v[i];
                                v[i] = old;
                                i--;
                            }
                            ctrl[ctrl.length - 1] = (ctrl[0] & 0x00FF_FFFF_FFFF_FFFFL) | 0x8000_0000_0000_0000L;
                            i++;
                        }
                        growthLeft = HashTableSupport.loadedCapacity(this.mask) - size;
                    } else {
                        // 扩容后把旧表中已占用的槽位重新插入
                        int newCapacity = HashTableSupport.nextCapacity(this.mask);
                        long[] oldControl = this.control;
                        long[] oldKeys = this.keys;
                        Object[] oldValues = this.values;
                        int oldMask = this.mask;
                        // allocate keeps size, so growthLeft already accounts for the entries
                        // copied below.
                        allocate(newCapacity);
                        long[] ctrl = this.control;
                        long[] k = this.keys;
                        Object[] v = this.values;
                        int tableMask = this.mask;
                        for (int i = 0; i < oldMask; i++) {
                            if (((oldControl[i >> 3] >> ((i & 7) << 3)) & 255L) < 128L) { // occupied
                                long kEntry = oldKeys[i];
                                int entryHash = Long.hashCode(kEntry) * -862048943;
                                entryHash ^= entryHash << 16;
                                // The new table has no duplicates and no deleted bytes, so each
                                // entry takes the first empty slot without comparing keys.
                                int choice = findEmptySlot(entryHash >>> 7);
                                int groupIndex = choice >> 3;
                                int downshift = (choice & 7) << 3;
                                long ctrlByte = (ctrl[groupIndex] & ~(255L << downshift)) | ((long) (entryHash & 127) << downshift);
                                ctrl[groupIndex] = ctrlByte;
                                // For a slot below 7 this index is the mirror word after the
                                // sentinel (mask 15, slot 3: ((3 - 7) & 15) + 7 = 19, word 2); for
                                // any other slot it is the slot's own word again.
                                ctrl[(((choice - 7) & tableMask) + (tableMask & 7)) >> 3] = ctrlByte;
                                k[choice] = kEntry;
                                v[choice] = oldValues[i];
                            }
                        }
                    }
                    // The table has changed, so the slot is searched for again under the new mask.
                    insertIdx = findEmptySlot(hash);
                }
                size++;
                long[] targetControl = this.control;
                int groupIdx = insertIdx >> 3;
                long toUpdate = targetControl[groupIdx];
                int downshift = (insertIdx & 7) << 3;
                // Filling an empty slot spends budget; filling a deleted one does not.
                growthLeft -= ((toUpdate >> downshift) & 255L) == 128L ? 1 : 0;
                int targetMask = this.mask;
                long cbNew = (toUpdate & ~(255L << downshift)) | (tag << downshift);
                targetControl[groupIdx] = cbNew;
                targetControl[(((insertIdx - 7) & targetMask) + (targetMask & 7)) >> 3] = cbNew;
                this.keys[insertIdx] = key;
                this.values[insertIdx] = value;
                return;
            }
            probeOffset += 8;
            bucketOffset = (bucketOffset + probeOffset) & mask;
        }
    }

    /**
     * Equal sizes, plus every entry of this being present with an equal value in other, prove
     * equality, since neither table holds duplicate keys.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LongKeyMap)) return false;
        LongKeyMap other = (LongKeyMap) o;
        if (other.size != size) return false;
        long[] keyArray = keys;
        Object[] valueArray = values;
        long[] ctrl = control;
        int lastIdx = ctrl.length - 2;
        if (lastIdx >= 0) {
            for (int block = 0; ; block++) {
                long ctrlEntry = ctrl[block];
                // Skips a word whose eight bytes are all empty or deleted.
                if (((~ctrlEntry << 7) & ctrlEntry & 0x8080_8080_8080_8080L) != 0x8080_8080_8080_8080L) {
                    // ~(block - lastIdx) >>> 31 is 1 only for the last word, so that word reads 7
                    // bytes and the sentinel is left out; with mask 15 the scan reads slots 0-7,
                    // then 8-14.
                    int count = 8 - (~(block - lastIdx) >>> 31);
                    for (int idx = 0; idx < count; idx++) {
                        if ((ctrlEntry & 255L) < 128L) {
                            int index = (block << 3) + idx;
                            long kEntry = keyArray[index];
                            Object vEntry = valueArray[index];
                            // get gives null for a missing key as well as for a null value, so the
                            // key is then probed for directly, the same way get probes.
                            if (vEntry == null) {
                                if (other.get(kEntry) != null) {
                                    return false;
                                }
                                // 值为 null 时，键仍须存在于另一张表中
                                int h = Long.hashCode(kEntry) * -862048943;
                                h ^= h << 16;
                                int controlByte = h & 127;
                                int otherMask = other.mask;
                                int bucketOffset = (h >>> 7) & otherMask;
                                int probeOffset = 0;
                                int found = -1;
                                probe:
                                while (true) {
                                    long[] otherControl = other.control;
                                    int bucketIndex = bucketOffset >> 3;
                                    int byteOffset = (bucketOffset & 7) << 3;
                                    long group = (otherControl[bucketIndex] >>> byteOffset)
                                            | ((otherControl[bucketIndex + 1] << (64 - byteOffset))
                                            & (-(long) byteOffset >> 63));
                                    long match = (controlByte * 0x0101_0101_0101_0101L) ^ group;
                                    long filter = (match - 0x0101_0101_0101_0101L) & ~match & 0x8080_8080_8080_8080L;
                                    while (filter != 0L) {
                                        int candidate = (bucketOffset + (Long.numberOfTrailingZeros(filter) >> 3))
                                                & otherMask;
                                        if (other.keys[candidate] == kEntry) {
                                            found = candidate;
                                            break probe;
                                        }
                                        filter &= filter - 1L;
                                    }
                                    if ((group & (~group << 6) & 0x8080_8080_8080_8080L) != 0L) {
                                        break;
                                    }
                                    probeOffset += 8;
                                    bucketOffset = (bucketOffset + probeOffset) & otherMask;
                                }
                                if (found < 0) {
                                    return false;
                                }
                            } else if (!vEntry.equals(other.get(kEntry))) {
                                return false;
                            }
                        }
                        ctrlEntry >>= 8;
                    }
                    // The short last word ends the scan; the check below ends it when that word
                    // was skipped.
                    if (count != 8) break;
                }
                if (block == lastIdx) break;
            }
        }
        return true;
    }

    /**
     * Sums key hash XOR value hash, with a null value counting as 0; the sum ignores slot order,
     * so equal tables with different layouts agree, and it matches a java.util.Map with Long keys
     * and the same entries.
     */
    @Override
    public int hashCode() {
        int r = 0;
        long[] keyArray = keys;
        Object[] valueArray = values;
        long[] ctrl = control;
        int lastIdx = ctrl.length - 2;
        if (lastIdx >= 0) {
            for (int block = 0; ; block++) {
                long ctrlEntry = ctrl[block];
                if (((~ctrlEntry << 7) & ctrlEntry & 0x8080_8080_8080_8080L) != 0x8080_8080_8080_8080L) {
                    int count = 8 - (~(block - lastIdx) >>> 31);
                    for (int idx = 0; idx < count; idx++) {
                        if ((ctrlEntry & 255L) < 128L) {
                            int index = (block << 3) + idx;
                            long kEntry = keyArray[index];
                            Object vEntry = valueArray[index];
                            int keyHash = Long.hashCode(kEntry);
                            r += (vEntry != null ? vEntry.hashCode() : 0) ^ keyHash;
                        }
                        ctrlEntry >>= 8;
                    }
                    if (count != 8) break;
                }
                if (block == lastIdx) break;
            }
        }
        return r;
    }

    /**
     * Prints entries in slot order as key=value; a value that is this table prints as (this) so
     * the call does not recurse into itself, and a separator follows only while written < size.
     */
    @Override
    public String toString() {
        if (size == 0) return "{}";
        StringBuilder sb = new StringBuilder();
        sb.append('{');
        long[] keyArray = keys;
        Object[] valueArray = values;
        long[] ctrl = control;
        int lastIdx = ctrl.length - 2;
        int written = 0;
        if (lastIdx >= 0) {
            for (int block = 0; ; block++) {
                long ctrlEntry = ctrl[block];
                if (((~ctrlEntry << 7) & ctrlEntry & 0x8080_8080_8080_8080L) != 0x8080_8080_8080_8080L) {
                    int count = 8 - (~(block - lastIdx) >>> 31);
                    for (int idx = 0; idx < count; idx++) {
                        if ((ctrlEntry & 255L) < 128L) {
                            int index = (block << 3) + idx;
                            long kEntry = keyArray[index];
                            Object vEntry = valueArray[index];
                            sb.append(kEntry).append('=');
                            sb.append(vEntry == this ? "(this)" : vEntry);
                            if (++written < size) sb.append(',').append(' ');
                        }
                        ctrlEntry >>= 8;
                    }
                    if (count != 8) break;
                }
                if (block == lastIdx) break;
            }
        }
        sb.append('}');
        return sb.toString();
    }
}
