/*
 * Holds the undecoded stack text of a context-key hit for reporting.
 */
package app.procmem

internal data class ProcMemScanDetectionResult(
  @JvmField val context: String
)
