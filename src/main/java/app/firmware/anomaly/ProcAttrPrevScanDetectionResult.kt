/*
 * Holds the attribute line that a zygote scan matched, as its context.
 */
package app.firmware.anomaly

data class ProcAttrPrevScanDetectionResult(val context: String)
