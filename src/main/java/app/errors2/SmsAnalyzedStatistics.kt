/*
 * Totals of analyzed and unsafe messages, together with the detected messages.
 */
package app.errors2

data class SmsAnalyzedStatistics(
    val totalSmsAnalyzedCount: Int,
    val unsafeSmsCount: Int,
    val detectedSmsMetaData: List<SmsMessage>
)
