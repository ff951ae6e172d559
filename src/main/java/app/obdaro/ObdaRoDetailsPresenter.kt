/*
 * Holds the details activity and the threat type; it defines no behaviour.
 */
package app.obdaro

import com.att.mobilesecurity.ui.network.wifi_security.network_threat_details.ObdaRoDetailsActivity

class ObdaRoDetailsPresenter(
    val view: ObdaRoDetailsActivity,
    val threatType: ThreatType
)
