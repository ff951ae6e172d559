/*
 * A subscription event case whose event name defaults to the shared initialized-feature string.
 */
package features2

data class EndpointProtectionEvent(
    private val eventName: String = "alravio_initialized_feature_event"
) : SubscriptionEvent() {
    override fun getEventName(): String = eventName

    override fun toString(): String = "casWaiters(getIdprot=$eventName)"
}
