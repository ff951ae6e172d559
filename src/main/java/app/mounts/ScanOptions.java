/*
 * A memberless marker type; MountsScanner casts its instance to ScanContext.
 */
package app.mounts;

public interface ScanOptions {
}
