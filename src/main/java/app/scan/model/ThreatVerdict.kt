/*
 * Five verdicts for a scanned item, from UNKNOWN to UNDETECTED.
 */
package app.scan.model

public enum class ThreatVerdict {
    UNKNOWN,
    KNOWN_CLEAN,
    MALICIOUS,
    PU,
    UNDETECTED,
}
