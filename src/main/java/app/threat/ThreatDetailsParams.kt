/*
 * Holds the threat id and category for the threat screen, and exposes the activity only through
 * its ThreatView type.
 */
package app.threat

import com.att.mobilesecurity.ui.my_device.threat_details.ThreatDetailsActivity

class ThreatDetailsParams(
    view: ThreatDetailsActivity,
    val threatId: String?,
    val threatDetails: ThreatCategory?
) {
    val view: ThreatView = view
}
