/*
 * Tracks a URL reputation lookup as a sealed type. A completed case carries the URL and a
 * ResourceState of analysis data or ErrorInfo, a checking case carries the URL being looked up,
 * and pending and failed are singletons.
 */
package bradarix

import errors.ErrorInfo
import app.result.ResourceState

sealed class UrlReputation {
    data class Complete(val url: String, val urlReputationResult: ResourceState<ZalraRixAnalysisData, ErrorInfo>) : UrlReputation()
    data class CheckingUrlReputation(val url: String) : UrlReputation()
    object PendingReputation : UrlReputation() {
        override fun equals(other: Any?): Boolean = this === other || other is PendingReputation

        override fun hashCode(): Int = -955706503

        override fun toString(): String = "getProgressForWorkSpecId"
    }
    object FailedReputation : UrlReputation() {
        override fun equals(other: Any?): Boolean = this === other || other is FailedReputation

        override fun hashCode(): Int = 418354874

        override fun toString(): String = "setY"
    }
}
