/*
 * Typed identifier for a monitored identity item, with a factory creating it from strings.
 */
package app.account4

data class MonitoredItemID(override val value: String) : Identifier() {
    companion object Factory : IdentifierFactory<MonitoredItemID>(MonitoredItemID("")) {
        override fun create(value: String): MonitoredItemID {
            return MonitoredItemID(value)
        }
    }
}
