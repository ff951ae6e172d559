/*
 * Orders Map entries with Integer values from largest to smallest by comparing the second value
 * against the first; with values 5 and 3, the entry with 5 comes first.
 */
package com.peltara.filesecurity.internal;

import java.util.Comparator;
import java.util.Map;

public final class DescendingValueComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        Map.Entry entry = (Map.Entry) first;
        return ((Integer) ((Map.Entry) second).getValue()).compareTo((Integer) entry.getValue());
    }
}
