package app.scan8;

/**
 * Declares no members; it can be created but not subclassed.
 */
public final class ScanDefaults {
} // class ScanDefaults
