/*
 * Two singleton rules, one for physical alerts and one for travel alerts, each with its own
 * distinct toString label.
 */
package app.safety

sealed class PhysicalAndTravelRule {
    data object PhysicalAlertRule : PhysicalAndTravelRule() {
        override fun toString(): String = "casWaiters"
    }
    data object TravelAlertRule : PhysicalAndTravelRule() {
        override fun toString(): String = "cancel"
    }
}
