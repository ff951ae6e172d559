package antivirus.params

/**
 * Selects among full scan statistics, app-only counts and file-only counts.
 */
enum class ScanStatsMode {
    FULL_STATS,

    APPS_SCANNED_ONLY,

    FILES_SCANNED_ONLY
}
