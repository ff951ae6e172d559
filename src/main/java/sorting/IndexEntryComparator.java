package sorting;

import app.cache4.CacheEntry;

import java.util.Comparator;

/**
 * Cache entries that expire first come first.
 */
public final class IndexEntryComparator implements Comparator<CacheEntry> {
    @Override
    public int compare(CacheEntry first, CacheEntry second) {
        return Long.compare(first.expires, second.expires);
    }
}
