/*
 * Scan lifecycle stages; values differ from names, e.g. SCANNING_FILES → "in_progress".
 */
package app.scan.model

public enum class ScanProgress(public val value: String) {
    IDLE("not_started"),
    SCANNING_FILES("in_progress"),
    FINISHED("completed"),
    ERROR("error"),
    CANCELLED("cancelled"),
}
