/*
 * Reads byte patterns and their entries from a varint-encoded stream and groups patterns with
 * equal rolling hashes. The groups go into an open-addressing table that the stream matcher probes
 * with each window hash. load reads the records and passes them to build, which fixes minLength
 * and every pattern's hash; lookup works only after build has filled slots and mask. The table is
 * also the listener on each pattern it builds, and it relays every match to the listeners kept for
 * the current thread, which StreamMatcher.start replaces with its dispatcher.
 */
package patternmatch;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import crypto.Bound;
import app.crypto.ByteUtils;
import app.crypto.MatchListener;

/** Hash table of patterns keyed by their rolling hash. */
public final class PatternTable implements MatchListener{
    public static final he0.b_2 LOG = he0.c_2.c(PatternTable.class);
    /** Listeners of the current thread. */
    public static final ThreadLocal<ArrayList<MatchListener>> listeners = new ThreadLocal<>();
    /**
     * The list is created lazily per thread, so each thread sees only its own listeners and never
     * gets null back.
     */
    public static ArrayList currentListeners() {
        if (listeners.get() == null) {
            listeners.set(new ArrayList());
        }
        return listeners.get();
    }
    /** The pattern count. */
    public int count;
    /** The mask */
    public int mask;
    /** The pattern table internals. */
    public Slot[] slots;
    /** The length of the shortest pattern. */
    public int minLength;

    public PatternTable() {
        Bound.initialize();
    }

    @Override
    public final void onMatch(Pattern2 pattern, int i) {
        ArrayList listeners = currentListeners();
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {

            Object aListener = iterator.next();
            MatchListener listener = (MatchListener)aListener;
            listener.onMatch(pattern, i);
        }
    }

    public final void build(ArrayList<byte[]> data, ArrayList<PatternEntry[]> slots) {
        // The minimum starts at 31, so minLength is the shortest pattern length capped at 31:
        // patterns of 4 and 40 bytes give 4, and an empty list leaves 31.
        this.minLength = 31;
        for (Object aData : data) {
            byte[] datum = (byte[]) aData;
            this.minLength = datum.length < this.minLength? datum.length : this.minLength;
        }
        HashMap slotMap = new HashMap<>();
        for (int i = 0; i < data.size(); ++i) {
            byte[] datum = data.get(i);
            // Every pattern is hashed with a RollingHash sized to the shared minLength, the same
            // size StreamMatcher uses for its window hash.
            Pattern2 pattern = new Pattern2(datum, this.minLength);
            // Registering the table here routes each verified match of this pattern through
            // onMatch to the current thread's listeners.
            pattern.listeners.add(this);
            if (slots != null) {
                // Entry arrays are paired with patterns by list position, so slots needs at least
                // as many elements as data.
                pattern.slots = slots.get(i);
            }
            int key = pattern.hash;
            // Patterns with equal hashes are gathered into one Slot, so the table needs one cell
            // per distinct hash.
            Slot slot = (Slot)slotMap.get(key);
            if (slot == null) {
                slot = new Slot(pattern);
                slotMap.put(key, slot);
            }
            else {
                slot.patterns.add(pattern);
            }
        }
        int count = slotMap.keySet().size();
        if (count > 131072) {
            throw new IllegalStateException(String.format("Slot count (%d) is over MAX_TABLE_SIZE (%d)", new Object[]{count, 131072}));
        }
        // The size is the smallest power of two, starting at 8, that is at least four times the
        // distinct hash count. For example, 3 hashes give scale 12 and size 16, and 100 hashes
        // give scale 400 and size 512.
        int scale = count << 2;
        int n;
        for (n = 8; n <= 131072 && scale > n; n = n << 1) {
        }
        // count can be as high as 131072, so scale can reach four times that; the loop then stops
        // at 262144, and the size is cut back to 131072 so it stays a power of two.
        if (n > 131072) {
            LOG.error("Capping loaded slot count ({}) to MAX_TABLE_SIZE ({})", scale, 131072);
            n = 131072;
        }
        // Because n is a power of two, key & mask yields a start cell within the array for any int
        // hash, negative ones included.
        this.mask = n - 1;
        this.slots = new Slot[n];
        // The first pattern of a hash creates a fresh Slot in the array and later patterns with
        // that hash join it, so the array ends up with one group per distinct hash.
        for (Iterator iterator = slotMap.values().iterator(); iterator.hasNext(); ) {
            Slot slot = (Slot)iterator.next();
            Iterator iterator2 = slot.patterns.iterator();
            while (iterator2.hasNext()) {
                Pattern2 pattern2 = (Pattern2)iterator2.next();
                int key = pattern2.hash;
                int mask = this.mask;
                int n2;
                // linear probing for a free slot or one with the same hash
                for (n2 = key & mask; this.slots[n2] != null && this.slots[n2].hash != pattern2.hash; n2 = (n2 + 1 & mask)) {
                }
                Slot slot3;
                if ((slot3 = this.slots[n2]) == null) {
                    this.slots[n2] = new Slot(pattern2);
                }
                else {
                    slot3.patterns.add(pattern2);
                }
            }
        }
    }

    /**
     * Find matches from the table. */
    public final ArrayList<Pattern2> lookup(int key) {
        int n = this.mask;
        int n2;
        // Probing uses the same start cell and step as build. Reaching an empty cell therefore
        // means the hash was never inserted, and null is returned.
        for (n2 = key & n; this.slots[n2] != null && this.slots[n2].hash != key; n2 = (n2 + 1 & n)) {
        }
        final Slot slot;
        return ((slot = this.slots[n2]) == null) ? null : slot.patterns;
    }

    /**
     * Reads the patterns from the stream and builds the table from them.
     */
    public final void load(ByteArrayInputStream data, int length, boolean reserved) throws IOException {
        int n, n2, read;
        ArrayList patterns, slots;
        int i;
        Bound.of(length);
        // The record count leads the stream, and checkCount rejects it if it is negative or larger
        // than the number of bytes still unread.
        this.count = (int) ByteUtils.readVarLong(data);
        checkCount(this.count, data);
        patterns = new ArrayList();
        slots = new ArrayList();
        i = 0;
        while (i < this.count) {
            Bound begin = new Bound<>();
            Bound end = new Bound<>();
            boolean to_server = false;
            // Only format 104 carries a start bound, end bound and flag per record; otherwise the
            // record's entries share fresh Bound objects and a false flag.
            if (length == 104) {
                begin = Bound.of((int) ByteUtils.readVarLong(data));
                end = Bound.of((int) ByteUtils.readVarLong(data));
                to_server = (int) ByteUtils.readVarLong(data) == 1;
            }
            // Three further varints per record are read and discarded to keep the stream position
            // aligned with the next field.
            ByteUtils.readVarLong(data);
            ByteUtils.readVarLong(data);
            ByteUtils.readVarLong(data);
            n = (int) ByteUtils.readVarLong(data);
            checkCount(n, data);
            byte[] array = new byte[n];
            n2 = n;
            // read may return fewer bytes than requested, so the loop keeps filling from offset n
            // - n2 until the array is full or read returns no bytes; a short stream leaves the
            // tail zero.
            while (n2 > 0 && (read = data.read(array, n - n2, n2)) > 0) {
                n2 -= read;
            }
            patterns.add(array);
            n = (int) ByteUtils.readVarLong(data);
            checkCount(n, data);
            // Each record's entry list is a count followed by index and offset varint pairs, and
            // every entry takes the record's bounds and flag.
            PatternEntry[] slotArray = new PatternEntry[n];
            for (n = 0; n < slotArray.length; ++n) {
                int index = (int) ByteUtils.readVarLong(data);
                long offset = ByteUtils.readVarLong(data);
                slotArray[n] = new PatternEntry(index, offset, begin, end, to_server, reserved);
            }
            slots.add(slotArray);
            ++i;
        }
        this.build(patterns, slots);
    }

    private static void checkCount(int n, ByteArrayInputStream data) throws IOException {
        // For a ByteArrayInputStream, available() is the number of unread bytes, so any count
        // above it is rejected as invalid.
        if (n < 0 || n > data.available()) {
            throw new IOException("Invalid count in pattern data: " + n);
        }
    }

    /**
     * Patterns that share one hash.
     */
    public static final class Slot {
        public final int hash;
        public final ArrayList<Pattern2> patterns;

        public Slot(Pattern2 pattern) {
            this.hash = pattern.hash;
            this.patterns = new ArrayList<>();
            this.patterns.add(pattern);
        }
    }
}
