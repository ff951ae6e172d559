/*
 * Typed identifier for a social media monitoring alert, and the companion Factory turns raw
 * strings into instances through create.
 */
package app.account4

data class SocialMediaMonitoringAlertId(override val value: String) :
    Identifier() {

    companion object Factory :
        IdentifierFactory<SocialMediaMonitoringAlertId>(SocialMediaMonitoringAlertId("")) {
        override fun create(value: String): SocialMediaMonitoringAlertId {
            return SocialMediaMonitoringAlertId(value)
        }
    }
}
