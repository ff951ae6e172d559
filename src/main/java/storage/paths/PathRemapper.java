/*
 * Keeps a two-way map between numbers and stored paths and rewrites them when a path is replaced.
 * replacePrefix first moves the old path's number to its replacement, then changes the prefix of
 * every stored path that starts with the u1_2.u form of the old name. The root, size and depth
 * fields are fixed in the constructor.
 */
package storage.paths;

import com.google.android.gms.internal.play_billing.u1_2;

import java.util.Map;

import org.apache.commons.collections4.bidimap.DualHashBidiMap;

/**
 * Indexes paths by number and rewrites stored path prefixes when a path is replaced
 */
public final class PathRemapper {

    public final String storageRoot;
    public final DualHashBidiMap<Integer, String> pathMap;
    public final float sizeLimit;
    public final int depthLimit;

    public PathRemapper() {
        this.pathMap = new DualHashBidiMap<>();
        this.sizeLimit = 20.0F;
        this.storageRoot = "/storage/";
        this.depthLimit = 7;
    }

    public final void replacePrefix(String filename, String replacementFilename) {
        // removeValue hands back the old path's number, and putting the replacement under that
        // same number keeps its index stable; an unknown filename adds nothing.
        Integer index = pathMap.removeValue(filename);

        if (index != null) {
            pathMap.put(index, replacementFilename);
        }

        String key = u1_2.u(filename);
        String replacement = u1_2.u(replacementFilename);

        // Uses a plain string prefix test: with converted forms "/a" and "/b", "/a/x" becomes
        // "/b/x", and "/ab" also matches and becomes "/bb".
        for (Map.Entry<Integer, String> entry : pathMap.entrySet()) {
            if (entry.getValue().startsWith(key)) {
                String value = replacement + entry.getValue().substring(key.length());
                // Setting through the entry updates the bidirectional map, so the reverse lookup
                // by path stays in step with the new value.
                entry.setValue(value);
            }
        }
    }
}
