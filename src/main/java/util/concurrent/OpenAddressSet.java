/*
 * Stores distinct items in an open-addressing hash table with linear probing, whose capacity is
 * kept at a power of two so a slot is the spread hash masked by capacity minus one. add probes
 * forward from the home slot until it meets an equal item or an empty slot, and doubles the table
 * once size reaches the threshold. remove clears a slot and shifts later entries of the same probe
 * run back, so a later probe never stops early at a gap. The class does no locking of its own.
 */
package util.concurrent;

public final class OpenAddressSet<T> {

    T[] table;

    /**
     * Capacity minus one; ANDing a spread hash with it gives a slot, and (h + 1) & mask wraps
     * probing back to slot 0.
     */
    int mask;

    int size;

    final float loadFactor;

    /**
     * Size at which add grows the table: the defaults, 16 slots and 0.75, give 12, so the 12th add
     * rehashes to 32 slots with a threshold of 24.
     */
    int threshold;

    public OpenAddressSet() {
        this(16, 0.75f);
    }

    public OpenAddressSet(int expectedMaxSize, float loadFactor) {
        this.loadFactor = loadFactor;
        // Rounds the requested size up: 16 stays 16, 20 becomes 32.
        int c = PowerOfTwo.nextPowerOfTwo(expectedMaxSize);
        this.mask = c - 1;
        this.threshold = (int) (loadFactor * c);
        table = (T[]) new Object[c];
    }

    public boolean add(T item) {
        T[] a = table;
        int m = mask;

        int h = hash(item.hashCode()) & m;

        Object o = a[h];
        if (o != null) {
            if (o.equals(item)) {
                return false;
            }

            for (;;) {
                h = (h + 1) & m;
                o = a[h];
                if (o == null) {
                    break;
                } else {
                    if (o.equals(item)) {
                        return false;
                    }
                }
            }
        }

        a[h] = item;

        if (++size >= threshold) {
            rehash();
        }

        return true;
    }

    public Object[] toArray() {
        // Returns the backing array itself, null slots included, so its length is the capacity
        // rather than size.
        return table;
    }

    /**
     * Rehashes the table to the next power-of-two capacity and rehashes all current items.
     */
    void rehash() {
        T[] a = table;
        int n = a.length;
        int c = n << 1;
        int m = c - 1;
        Object[] d = new Object[c];

        // Moves exactly size items, scanning the old array downward and skipping empty slots; no
        // equality checks are needed because the entries are already distinct.
        for (int j = size; j-- != 0;) {
            while (a[--n] == null) {
                ;
            }
            int p = hash(a[n].hashCode()) & m;
            if (d[p] == null) {
            } else {
                for (;;) {
                    p = (p + 1) & m;
                    if (d[p] != null) {
                    } else {
                        break;
                    }
                }
            }
            d[p] = a[n];
        }

        mask = m;
        threshold = (int) (c * loadFactor);
        table = (T[]) d;
    }

    public boolean remove(T item) {
        T[] a = table;
        int m = mask;
        int h = hash(item.hashCode()) & m;
        Object c = a[h];
        if (c == null) {
            return false;
        }
        if (c.equals(item)) {
            return shiftBackAfterRemove(h, a, m);
        }
        for (;;) {
            h = (h + 1) & m;
            c = a[h];
            if (c == null) {
                return false;
            }
            if (c.equals(item)) {
                return shiftBackAfterRemove(h, a, m);
            }
        }
    }

    // Clears the slot at pos and moves later entries of its probe chain back into the gap.
    boolean shiftBackAfterRemove(int pos, T[] a, int m) {
        --size;
        for (;;) {
            int last = pos;
            pos = (pos + 1) & m;
            for (;;) {
                T c = a[pos];
                if (c == null) {
                    a[last] = null;
                    return true;
                }
                int slot = hash(c.hashCode()) & m;
                // The entry at pos fills the gap at last unless its home slot lies cyclically in
                // (last, pos]. With mask 7 and the gap at 3, an entry at 4 whose home is 3 moves
                // to 3, while one at 4 whose home is 4 stays and the scan goes on.
                if (last <= pos ? last >= slot || slot > pos : last >= slot && slot > pos) {
                    break;
                }
                pos = (pos + 1) & m;
            }
            a[last] = a[pos];
        }
    }

    /**
     * Spreads the hashCode() into a good distribution to avoid bad hashCode to large collisions.
     *
     * @param code
     *            the code to spread
     * @return the hash code
     */
    static int hash(int code) {
        // Only low bits survive the mask, so the multiply pushes low-bit differences upward and
        // the shift folds the upper half back down.
        int h = code * 0x9E3779B9;
        return h ^ (h >>> 16);
    }
}
