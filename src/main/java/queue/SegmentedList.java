/*
 * Growable list state that starts in a five-slot chunk, tracked by size.
 */
package queue;

public final class SegmentedList<T> {
    public int size;
    public final Object[] initialChunk = new Object[5];
    public Object[] currentChunk = initialChunk;
}
