package filetype;

import mediatype.TypeHierarchy;

/**
 * Types scanned content; the hierarchy tells which types specialize which.
 */
public interface TypeDetector {
    TypeHierarchy getTypeHierarchy();
}
