/*
 * Wraps a TextLayout and returns a primary or secondary horizontal cursor position for an offset.
 * It remembers one result at a time under a packed integer key.
 */
package androidx.compose.ui.text.android;

import com.google.firebase.LayoutLines;

public final class CursorHorizontalCache {
    private final TextLayout layout;
    /**
     * -1 never matches a computed key for a non-negative offset, so the first lookup always
     * computes.
     */
    public int cachedKey;
    public float cachedValue;

    public CursorHorizontalCache(TextLayout textLayout) {
        this.layout = textLayout;
        this.cachedKey = -1;
    }

    public final float getHorizontalOffset(boolean upstream, boolean cacheResult, int offset, boolean primary) {
        boolean atLineBoundary;
        if (upstream) {
            int line = LayoutLines.lineForOffset(this.layout.getLayout(), offset, upstream);
            // Boundary status is computed only for upstream lookups; otherwise it is always false.
            atLineBoundary = offset == this.layout.getLineStart(line) || offset == this.layout.getLineEnd(line);
        } else {
            atLineBoundary = false;
        }
        // The key combines the offset with the line-boundary state and the requested horizontal.
        int key = offset * 4 + (primary ? (atLineBoundary ? 0 : 1) : (atLineBoundary ? 2 : 3));
        if (this.cachedKey == key) {
            return this.cachedValue;
        }
        float f = primary ? this.layout.getPrimaryHorizontal(offset, upstream) : this.layout.getSecondaryHorizontal(offset, upstream);
        // Callers that pass cacheResult false still get a hit when the stored key matches, but
        // they leave the stored entry untouched.
        if (cacheResult) {
            this.cachedKey = key;
            this.cachedValue = f;
        }
        return f;
    }
}
