/*
 * Models analysis outcomes as a sealed hierarchy, so a when expression over them can be
 * exhaustive; every variant carries a message.
 */
package app.account4

import java.time.Duration

sealed class AnalysisState {
    data class FailedToPrepareUrl(val message: String) : AnalysisState()
    /**
     * Only variant whose transactionId is non-null, alongside an integer HTTP code.
     */
    data class ErrorResponse(val httpCode: Int, val transactionId: String, val message: String) : AnalysisState()
    /**
     * Shares the retryAfter Duration with ServerStillProcessing only.
     */
    data class CooldownInEffect(val transactionId: String?, val message: String, val retryAfter: Duration) : AnalysisState()
    data class NotActive(val message: String) : AnalysisState()
    data class ServerStillProcessing(val transactionId: String?, val message: String, val retryAfter: Duration) : AnalysisState()
    data class NetworkOffline(val message: String) : AnalysisState()
    data class Unknown(val transactionId: String?, val message: String) : AnalysisState()

    data class Configuration(val message: String) : AnalysisState()
}
