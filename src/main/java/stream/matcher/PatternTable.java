/*
 * Parses a serialized list of byte patterns with their element definitions, groups the patterns by
 * a rolling hash over a shared window, and stores the groups in an open-addressed table that
 * lookup probes by hash. load reads the stream and then calls build; build must run before lookup,
 * because slots and mask are only assigned there. The table also registers itself as a listener on
 * every pattern it builds, and forwards each hit to the calling thread's handlers from
 * listeners(), which StreamMatcher.start fills.
 */
package stream.matcher;

import app.archive.ByteUtils;
import app.archive.ElementHandler;
import app.archive.RollingHash;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Optional;

public final class PatternTable implements ElementHandler {
    public static final Logger logger = LoggerFactory.getLogger(PatternTable.class);
    /**
     * Number of patterns read by the last load.
     */
    public int count;
    public Slot[] slots;
    /**
     * Table capacity minus one; the capacity is a power of two, so hash & mask always gives an
     * index inside slots.
     */
    public int mask;
    /**
     * Length of the shortest pattern, capped at 31; it is the window size used for hashing both
     * the patterns and the input.
     */
    public int minLength;
    /**
     * Kept per thread, so matchers running on different threads each dispatch only to their own
     * handlers.
     */
    public static final ThreadLocal<ArrayList<ElementHandler>> threadListeners = new ThreadLocal<>();

    public PatternTable() {
        this(0);
    }

    public PatternTable(int initialMinLength) {
        Optional.empty();
    }

    /**
     * Lazily creates the list for the calling thread on first use and returns the same list after
     * that.
     */
    public static ArrayList listeners() {
        ThreadLocal<ArrayList<ElementHandler>> tl = threadListeners;
        if (tl.get() == null) {
            tl.set(new ArrayList<>());
        }
        return tl.get();
    }

    @Override
    public final void handle(Pattern2 pattern, int position) {
        Iterator it = listeners().iterator();
        while (it.hasNext()) {
            ElementHandler handler = (ElementHandler) it.next();
            handler.handle(pattern, position);
        }
    }

    public final void build(ArrayList<byte[]> patterns, ArrayList<PatternElement[]> slotDefs) {
        // Starting at 0x1f caps minLength at 31: patterns of lengths 40 and 12 give 12, and an
        // empty list leaves 31.
        int min = 0x1f;
        for (byte[] p : patterns) {
            if (p.length < min) {
                min = p.length;
            }
        }
        this.minLength = min;

        HashMap<Integer, Slot> slotMap = new HashMap<>();
        for (int i = 0; i < patterns.size(); i++) {
            byte[] bytes = patterns.get(i);
            int len = this.minLength;

            Pattern2 pattern = new Pattern2();
            pattern.listeners = new ArrayList();
            pattern.bytes = bytes;
            // Hashed with a RollingHash sized to minLength, the same window StreamMatcher rolls
            // over input, so rolled input hashes can land on this pattern.
            pattern.hash = new RollingHash(len).update(0, bytes);
            pattern.listeners.add(this);
            if (slotDefs != null) {
                // slotDefs is indexed in step with patterns, so it needs at least as many entries.
                pattern.slots = slotDefs.get(i);
            }

            // Patterns with equal hashes share one group; these groups only decide the key count,
            // and the table builds fresh Slot objects below.
            Slot slot = slotMap.get(pattern.hash);
            if (slot == null) {
                slot = new Slot(pattern);
                slotMap.put(pattern.hash, slot);
            } else {
                slot.patterns.add(pattern);
            }
        }

        int keys = slotMap.keySet().size();
        int maxTableSize = 131072;
        if (keys > maxTableSize) {
            throw new IllegalStateException(
                String.format("Slot count (%d) is over MAX_TABLE_SIZE (%d)", keys, maxTableSize));
        }

        // Sizes the table to at least four times the number of distinct hashes, for example 100
        // keys need 400 cells, so cap doubles from 8 to 512 and mask becomes 511.
        int need = keys * 4;
        int cap = 8;
        while (cap <= maxTableSize && need > cap) {
            cap *= 2;
        }
        // With more than 32768 keys the doubling overshoots to 262144, and cap is clamped back to
        // 131072.
        if (cap > maxTableSize) {
            logger.error("Capping loaded slot count ({}) to MAX_TABLE_SIZE ({})", need, maxTableSize);
            cap = maxTableSize;
        }

        this.mask = cap - 1;
        this.slots = new Slot[cap];

        // Open addressing with linear probing, keyed by the pattern hash
        Iterator it = slotMap.values().iterator();
        while (it.hasNext()) {
            Slot slot = (Slot) it.next();
            Iterator pit = slot.patterns.iterator();
            while (pit.hasNext()) {
                Pattern2 pattern = (Pattern2) pit.next();
                int index = pattern.hash & this.mask;
                // Linear probing skips cells holding another hash and wraps around through the
                // mask; an equal hash joins the existing cell.
                while (this.slots[index] != null && this.slots[index].hash != pattern.hash) {
                    index = (index + 1) & this.mask;
                }
                if (this.slots[index] == null) {
                    this.slots[index] = new Slot(pattern);
                } else {
                    this.slots[index].patterns.add(pattern);
                }
            }
        }
    }

    /**
     * Probes exactly as build placed entries and returns the table's own list of patterns with
     * that hash, or null once an empty cell is reached.
     */
    public final ArrayList<Pattern2> lookup(int hash) {
        Slot[] arr = this.slots;
        int index = hash & this.mask;
        while (arr[index] != null && arr[index].hash != hash) {
            index = (index + 1) & this.mask;
        }
        return arr[index] == null ? null : arr[index].patterns;
    }

    /**
     * Layout per record: for version 104, begin, end and route varints; then three ignored
     * varints, the content length and bytes, an element count, and a type and payload varint pair
     * for each element.
     */
    public final void load(ByteArrayInputStream stream, int version) throws IOException {
        Optional.of(version);

        long varint = ByteUtils.readVarint(stream);
        // Each length or count is checked against the bytes still available before any allocation,
        // so a negative or oversized value fails with IOException.
        this.count = checkedLength(varint, stream.available());

        ArrayList patternList = new ArrayList();
        ArrayList slotList = new ArrayList();

        for (int i = 0; i < this.count; i++) {
            boolean route = false;
            Optional begin = Optional.empty();
            Optional end = Optional.empty();

            if (version == 104) {
                long b = ByteUtils.readVarint(stream);
                begin = Optional.of((int) b);

                long e = ByteUtils.readVarint(stream);
                end = Optional.of((int) e);

                long r = ByteUtils.readVarint(stream);
                // route is true only when the stored value is exactly 1.
                route = (int) r == 1;
            }

            // These three values are read only to advance the stream.
            ByteUtils.readVarint(stream);
            ByteUtils.readVarint(stream);
            ByteUtils.readVarint(stream);

            long len = ByteUtils.readVarint(stream);
            byte[] content = new byte[checkedLength(len, stream.available())];

            int remaining = content.length;
            // Loops because read may return fewer bytes than asked for; at end of stream it stops
            // and leaves the rest of the array zero.
            while (remaining > 0) {
                int read = stream.read(content, content.length - remaining, remaining);
                if (read <= 0) break;
                remaining -= read;
            }

            patternList.add(content);
            long count2 = ByteUtils.readVarint(stream);
            PatternElement[] elements = new PatternElement[checkedLength(count2, stream.available())];

            for (int j = 0; j < elements.length; j++) {
                long type = ByteUtils.readVarint(stream);
                long payload = ByteUtils.readVarint(stream);
                // Every element of a record shares its begin, end and route; for other versions
                // these stay empty and false.
                PatternElement elem = new PatternElement((int) type, payload, begin, end, route, true);
                elements[j] = elem;
            }

            slotList.add(elements);
        }

        this.build(patternList, slotList);
    }

    /**
     * For example, a value of 50 with 40 bytes available throws, while a value of 40 is returned
     * as is.
     */
    private static int checkedLength(long value, int available) throws IOException {
        if (value < 0 || value > available) {
            throw new IOException("Invalid length in pattern stream: " + value);
        }
        return (int) value;
    }

    /**
     * One table cell: a hash together with every pattern that carries it.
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
