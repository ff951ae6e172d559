/*
 * Carries one PID-scan match as a path plus its context string.
 */
package app.firmware

data class MiteZaMagiskDetectionResult(val path: String, val context: String)
