/*
 * Sealed scan result type with a single case, the data object Unknown.
 */
package app.scan.model

public sealed class ScanResult2 {
    public data object Unknown : ScanResult2()
}
