/*
 * Orders DigestKey pairs by their Integer first element, smallest first; equal firsts compare as
 * 0, and other element types throw ClassCastException.
 */
package apk.signing2;

import java.util.Comparator;

import util.DigestKey;

public final class PairIdComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        DigestKey digestKey = (DigestKey) obj;
        DigestKey digestKey2 = (DigestKey) obj2;
        return ((Integer) digestKey.first).intValue() < ((Integer) digestKey2.first).intValue() ? -1 : ((Integer) digestKey.first).equals(digestKey2.first) ? 0 : 1;
    }
}
