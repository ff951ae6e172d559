package app.account4

import java.time.Instant

/**
 * Individual breach entry.
 */
data class Breach(
    val refsInvolved: List<String>,
    val id: BreachId,
    val site: String,
    val severity: Severity3,
    val dateOfBreach: Instant,
    val isCensored: Boolean,
    val isArchived: Boolean,
    val sourceType: ExposureCategory,
    val breachRecords: List<BreachRecord>
)
