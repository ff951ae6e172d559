/*
 * Holds elements in a chain of AtomicReferenceArray chunks: offer writes at producerIndex into
 * producerBuffer, while poll and peek read at consumerIndex from consumerBuffer. Both indices use
 * the same mask, so an element keeps its offset when it moves to another chunk. When offer finds
 * no free slot ahead, it allocates a chunk of the same length and stores the element there. It
 * then puts the new chunk in the old chunk's last slot and leaves JUMP_MARKER at the old offset,
 * and the consumer follows that marker. producerBuffer and producerLookAhead are plain fields used
 * only in offer, and consumerBuffer is used only in peek and poll.
 */
package app.queue;

import app.di.components.ComposeHelpers;

import java.util.Collection;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SpscChunkedQueue<E> implements Queue<E> {

    // marks a slot whose element was stored in the next linked buffer
    public static final Object JUMP_MARKER = new Object();
    /**
     * Caps lookAheadStep; read once from the system property jctools.spsc.max.lookahead.step,
     * falling back to 4096 when the property is absent or not an integer.
     */
    public static final int MAX_LOOKAHEAD_STEP =
            Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);
    /**
     * Counts every element ever offered, and the slot is this value masked with producerMask;
     * offer advances it before storing the element, so it can briefly run ahead of what a reader
     * can see.
     */
    public final AtomicLong producerIndex;
    /**
     * Counts every element ever removed; poll advances it before nulling the slot it took.
     */
    public final AtomicLong consumerIndex;
    /**
     * Replaced only in offer, at the moment a new chunk is linked behind the current one.
     */
    public AtomicReferenceArray<Object> producerBuffer;
    public final int producerMask;
    /**
     * How far ahead offer probes for a free slot; with chunkSize 16 it is 4, and it never exceeds
     * MAX_LOOKAHEAD_STEP.
     */
    public final int lookAheadStep;
    public AtomicReferenceArray<Object> consumerBuffer;
    public final int consumerMask;
    /**
     * offer writes without probing while producerIndex is below this value; it starts at mask - 1,
     * which is 14 for mask 15.
     */
    public long producerLookAhead;

    public SpscChunkedQueue(int capacity) {
        // At least 8 slots per chunk; the masking below assumes a power of two, so with chunkSize
        // 16 and mask 15 index 17 maps to offset 1, and the extra slot at index 16 is never
        // reached by masking.
        int chunkSize = ComposeHelpers.nextPowerOfTwo(Math.max(8, capacity));
        int mask = chunkSize - 1;
        AtomicReferenceArray<Object> buffer = new AtomicReferenceArray<Object>(chunkSize + 1); // we
                                                                                               // don't
                                                                                               // use
                                                                                               // the
                                                                                               // last
                                                                                               // one
                                                                                               // unless
                                                                                               // producer
                                                                                               // buffer
                                                                                               // expands.
        // pointers to current producer and consumer buffers
        producerIndex = new AtomicLong();
        consumerIndex = new AtomicLong();
        producerBuffer = buffer;
        producerMask = mask;
        lookAheadStep = Math.min(chunkSize / 4, MAX_LOOKAHEAD_STEP);
        consumerBuffer = buffer;
        consumerMask = mask;

        // we know it's all empty to start with
        producerLookAhead = mask - 1;
        producerIndex.lazySet(0L);
    }

    @Override
    public final boolean isEmpty() {
        // Compares only the two counters; because offer advances producerIndex before storing,
        // this can report non-empty while poll still returns null.
        return producerIndex.get() == consumerIndex.get();
    }

    /**
     * Iteration, add, remove(), element, contains, the bulk methods and toArray are not supported
     * and throw UnsupportedOperationException.
     */
    @Override
    public final Iterator<E> iterator() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean add(E e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final E remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection<? extends E> arg0) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        // Keeps polling until poll returns null and the counters agree, so an element whose index
        // is published but whose slot is not yet visible is still waited for and removed.
        while (poll() != null || !isEmpty()) {
            ;
        }
    }

    @Override
    public final boolean contains(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean containsAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final E element() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean offer(final E e) {
        // Null is rejected because an empty slot is how poll and the look-ahead probe recognize
        // free space.
        if (e == null) {
            throw new NullPointerException();
        }
        AtomicReferenceArray<Object> buffer = producerBuffer;
        AtomicLong producerIdx = producerIndex;
        final long pIndex = producerIdx.get();
        final int mask = producerMask;
        final int offset = (int) pIndex & mask;
        // Fast path: slots below producerLookAhead were already found free, so the element is
        // written without reading the buffer.
        if (pIndex < producerLookAhead) {
            producerIdx.lazySet(pIndex + 1); // StoreStore
            buffer.lazySet(offset, e);
            return true;
        } else {
            // Probes lookAheadStep slots ahead; at pIndex 14 with step 4 and mask 15 it reads
            // offset 2, and if that is empty producerLookAhead becomes 17 so the next offers skip
            // the probe.
            long lookAheadElementOffset = pIndex + lookAheadStep;
            if (null == buffer.get((int) lookAheadElementOffset & mask)) { // LoadLoad
                producerLookAhead = lookAheadElementOffset - 1;
                producerIdx.lazySet(pIndex + 1); // StoreStore
                buffer.lazySet(offset, e);
                return true;
            } else {
                // go around the buffer or add a new buffer
                long nextElementIndex = pIndex + 1;
                if (null != buffer.get((int) nextElementIndex & mask)) { // LoadLoad
                    producerIdx.lazySet(nextElementIndex); // StoreStore
                    buffer.lazySet(offset, e);
                    return true;
                } else { // add a buffer and link old to new
                    // The new chunk has the same length as the old one, link slot included, so the
                    // same mask and offset keep working.
                    final int capacity = buffer.length();
                    AtomicReferenceArray<Object> newBuffer = new AtomicReferenceArray<Object>(capacity);
                    producerBuffer = newBuffer;
                    // The new chunk holds only this element, so offers can run without probing for
                    // nearly a full chunk; with mask 15 and pIndex 30 the limit becomes 44.
                    producerLookAhead = pIndex + mask - 1;
                    producerIdx.lazySet(nextElementIndex); // StoreStore
                    newBuffer.lazySet(offset, e); // this element goes into the newly added buffer
                    // link the two buffers and put the marker in the old buffer element
                    buffer.lazySet(buffer.length() - 1, newBuffer);
                    buffer.lazySet(offset, JUMP_MARKER);
                    return true;
                }
            }
        }
    }

    @Override
    public final boolean retainAll(Collection<?> collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection<?> arg0) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean remove(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    @SuppressWarnings("unchecked")
    public final E peek() {
        AtomicReferenceArray<Object> buffer = consumerBuffer;
        // Reads without advancing consumerIndex; on JUMP_MARKER it moves consumerBuffer to the
        // linked chunk for good and returns what sits at the same offset there, which may still be
        // null.
        final int offset = (int) consumerIndex.get() & consumerMask;
        final Object e = buffer.get(offset);
        if (e == JUMP_MARKER) { // buffer will then be not null
            AtomicReferenceArray<Object> nextBuffer = (AtomicReferenceArray<Object>) buffer
                    .get(buffer.length() - 1);
            consumerBuffer = nextBuffer;
            return (E) nextBuffer.get(offset);
        }
        return (E) e;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final E poll() {
        // local load of field to avoid repeated loads after volatile reads
        AtomicReferenceArray<Object> buffer = consumerBuffer;
        AtomicLong consumerIdx = consumerIndex;
        final long cIndex = consumerIdx.get();
        final int offset = (int) cIndex & consumerMask;
        // A null slot means nothing is visible yet, and poll returns null.
        final Object value = buffer.get(offset);
        boolean isNextBuffer = (value == JUMP_MARKER);
        E e = null;
        if (value != null && !isNextBuffer) {
            // buffer element is returned
            consumerIdx.lazySet(cIndex + 1); // StoreStore
            buffer.lazySet(offset, null); // StoreStore
            return (E) value;
        } else {
            if (isNextBuffer) {
                AtomicReferenceArray<Object> nextBuffer = (AtomicReferenceArray<Object>) buffer
                        .get(buffer.length() - 1);
                // The switch happens even when the next chunk's slot is still null; the old chunk
                // is not read again and its marker stays in place.
                consumerBuffer = nextBuffer;
                Object e2 = nextBuffer.get(offset);
                if (e2 != null) {
                    // buffer element is returned, long path.
                    consumerIdx.lazySet(cIndex + 1); // StoreStore
                    nextBuffer.lazySet(offset, null); // StoreStore
                    return (E) e2;
                }
            }
            // e is still null here, so this path reports an empty queue.
            return e;
        }
    }

    @Override
    public final int size() {
        // Re-reads consumerIndex around the producerIndex read and retries until it is unchanged,
        // so the difference comes from one consistent consumer value; the result is cast to int.
        long cIndex = consumerIndex.get();
        while (true) {
            long pIndex = producerIndex.get();
            long currcIndex = consumerIndex.get();
            if (cIndex == currcIndex) {
                return (int) (pIndex - currcIndex);
            }
            // stale consumer index, try again
            cIndex = currcIndex;
        }
    }

    @Override
    public final Object[] toArray() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final <X> X[] toArray(X[] arg0) {
        throw new UnsupportedOperationException();
    }

}
