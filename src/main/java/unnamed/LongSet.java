/*
 * Open-addressing hash set of primitive longs, with one control byte per slot packed eight to a
 * long in control and the values in slots. Lookups split the hash into a 7-bit fingerprint and a
 * start index, read eight control bytes at once and compare only slots whose byte matches the
 * fingerprint. allocate places a 255 sentinel byte just past the last slot, which never matches a
 * fingerprint and never counts as a free slot.
 */
package unnamed;

public final class LongSet {
    public int size;
    public long[] control = HashTableSupport.EMPTY_GROUP;
    public long[] slots = EmptyLongArrays.EMPTY_LONGS;
    public int mask;
    public int growthLeft;

    public LongSet(int capacity) {
        if (capacity < 0) {
            Failures.illegalArgument("Capacity must be a positive value.");
            throw null;
        }
        allocate(HashTableSupport.capacityFor(capacity));
    }

    public final boolean contains(long element) {
        // Example: if spread is 0x1234, the fingerprint is 0x34 and probing starts at 0x24 & mask,
        // which is 4 for mask 15.
        int hash = Long.hashCode(element) * -862048943;
        int spread = hash ^ (hash << 16);
        int fingerprint = spread & 127;
        int capacityMask = mask;
        int probeIndex = (spread >>> 7) & capacityMask;
        int probeOffset = 0;
        while (true) {
            long[] ctrl = this.control;
            int word = probeIndex >> 3;
            // When shift is 0 the mask term is zero and drops the ctrl[word + 1] part, because a
            // Java long shifted by 64 stays unchanged instead of clearing.
            int shift = (probeIndex & 7) << 3;
            // Read eight control bytes starting at probeIndex.
            long group = ((ctrl[word + 1] << (64 - shift)) & ((-(long) shift) >> 63)) | (ctrl[word] >>> shift);
            long diff = (fingerprint * 0x0101_0101_0101_0101L) ^ group;
            // Sets the high bit of each byte equal to the fingerprint; false hits can occur, and
            // the slots comparison filters them out.
            long matches = (~diff) & (diff - 0x0101_0101_0101_0101L) & 0x8080_8080_8080_8080L;
            while (true) {
                if (matches != 0) {
                    int slot = ((Long.numberOfTrailingZeros(matches) >> 3) + probeIndex) & capacityMask;
                    if (this.slots[slot] == element) {
                        return slot >= 0;
                    }
                    matches &= matches - 1;
                } else {
                    // A byte with its high bit set and bit 1 clear ends the probe chain, so the
                    // element is absent; otherwise probing jumps ahead by a stride that grows by 8
                    // each round.
                    if ((group & ((~group) << 6) & 0x8080_8080_8080_8080L) != 0) {
                        return false;
                    }
                    probeOffset += 8;
                    probeIndex = (probeIndex + probeOffset) & capacityMask;
                    break;
                }
            }
        }
    }

    /**
     * Returns the first slot, scanning group by group from hash & mask, whose control byte has its
     * high bit set and bit 0 clear.
     */
    public final int findEmptySlot(int hash) {
        int capacityMask = mask;
        int probeIndex = hash & capacityMask;
        int probeOffset = 0;
        while (true) {
            long[] ctrl = this.control;
            int word = probeIndex >> 3;
            int shift = (probeIndex & 7) << 3;
            long group = ((ctrl[word + 1] << (64 - shift)) & ((-(long) shift) >> 63)) | (ctrl[word] >>> shift);
            long shifted = (~group) << 7;
            long empty = (group & shifted) & 0x8080_8080_8080_8080L;
            if (empty != 0) {
                return (Long.numberOfTrailingZeros(empty) >> 3) + probeIndex & capacityMask;
            }
            probeOffset += 8;
            probeIndex = (probeIndex + probeOffset) & capacityMask;
        }
    }

    public final void allocate(int capacity) {
        // A positive capacity gives at least 7 slots; 0 keeps the shared empty group and no slots.
        int newMask = capacity > 0 ? Math.max(7, HashTableSupport.normalizeCapacity(capacity)) : 0;
        this.mask = newMask;
        long[] ctrl;
        if (newMask == 0) {
            ctrl = HashTableSupport.EMPTY_GROUP;
        } else {
            // One control word per 8 slots plus room for the sentinel byte: mask 7 gives 2 words,
            // mask 15 gives 3.
            ctrl = new long[((newMask + 15) & (-8)) >> 3];
            HashTableSupport.fillEmpty(ctrl);
        }
        this.control = ctrl;
        int word = newMask >> 3;
        // Mark the sentinel byte after the last slot.
        long sentinel = 255L << ((newMask & 7) << 3);
        ctrl[word] = (ctrl[word] & ~sentinel) | sentinel;
        this.growthLeft = HashTableSupport.loadedCapacity(this.mask) - this.size;
        // One slot per index below mask; index mask itself holds the sentinel byte and has no
        // slot.
        this.slots = new long[newMask];
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LongSet)) {
            return false;
        }
        // Equal when sizes match and every element here is found in other, independent of slot
        // order.
        LongSet other = (LongSet) obj;
        if (other.size != this.size) {
            return false;
        }
        long[] elements = this.slots;
        long[] ctrl = this.control;
        int lastIndex = ctrl.length - 2;
        if (lastIndex < 0) {
            return true;
        }
        int i = 0;
        while (true) {
            long group = ctrl[i];
            // Skips a control word whose eight bytes all have the high bit set and bit 0 clear,
            // since it holds no element; bytes below 128 mark occupied slots.
            if ((((~group) << 7) & group & 0x8080_8080_8080_8080L) != 0x8080_8080_8080_8080L) {
                // Checks all 8 bytes of each word before lastIndex but only 7 of the last, leaving
                // out the sentinel; with mask 15 that covers slots 0 to 14.
                int groupSize = 8 - (~(i - lastIndex) >>> 31);
                for (int k = 0; k < groupSize; k++) {
                    if ((255 & group) < 128 && !other.contains(elements[(i << 3) + k])) {
                        return false;
                    }
                    group >>= 8;
                }
                if (groupSize != 8) {
                    return true;
                }
            }
            if (i == lastIndex) {
                return true;
            }
            i++;
        }
    }

    @Override
    public final int hashCode() {
        // Sums Long.hashCode of each element, so the result depends on the contents and not on
        // where they sit.
        int hash = 0;
        long[] elements = this.slots;
        long[] ctrl = this.control;
        int lastIndex = ctrl.length - 2;
        if (lastIndex < 0) {
            return 0;
        }
        int i = 0;
        while (true) {
            long group = ctrl[i];
            if ((((~group) << 7) & group & 0x8080_8080_8080_8080L) != 0x8080_8080_8080_8080L) {
                int groupSize = 8 - (~(i - lastIndex) >>> 31);
                for (int k = 0; k < groupSize; k++) {
                    if ((255 & group) < 128) {
                        hash += Long.hashCode(elements[(i << 3) + k]);
                    }
                    group >>= 8;
                }
                if (groupSize != 8) {
                    return hash;
                }
            }
            if (i == lastIndex) {
                return hash;
            }
            i++;
        }
    }

    @Override
    public final String toString() {
        // Lists the elements in slot order inside brackets, separated by ", ".
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        long[] elements = this.slots;
        long[] ctrl = this.control;
        int lastIndex = ctrl.length - 2;
        if (lastIndex >= 0) {
            int i = 0;
            int count = 0;
            while (true) {
                long group = ctrl[i];
                if ((((~group) << 7) & group & 0x8080_8080_8080_8080L) != 0x8080_8080_8080_8080L) {
                    int groupSize = 8 - (~(i - lastIndex) >>> 31);
                    for (int k = 0; k < groupSize; k++) {
                        if ((255 & group) < 128) {
                            long value = elements[(i << 3) + k];
                            if (count == -1) {
                                sb.append("...");
                                return sb.toString();
                            }
                            if (count != 0) {
                                sb.append(", ");
                            }
                            sb.append(value);
                            count++;
                        }
                        group >>= 8;
                    }
                    if (groupSize != 8) {
                        break;
                    }
                }
                if (i == lastIndex) {
                    break;
                }
                i++;
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
