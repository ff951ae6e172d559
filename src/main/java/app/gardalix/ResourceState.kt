/*
 * Readiness states of a resource: ready, pending, cancelled, or missing with a message.
 */
package app.gardalix

internal sealed class ResourceState {
    data object Ready : ResourceState() {
        override fun toString(): String = "casWaiters"
    }
    /**
     * Carries a text message describing what is missing.
     */
    data class ExpectedResourceMissing(
        val message: String
    ) : ResourceState()
    data object Cancelled : ResourceState() {
        override fun toString(): String = "cancel"
    }
    data object Pending : ResourceState() {
        override fun toString(): String = "setY"
    }
}
