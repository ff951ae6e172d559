/*
 * Turns each emission of the network security monitor into a full ObdaRoState for the configured
 * threat type. Only connectedDate is read from the emitted network info; it is formatted as a
 * relative date and placed in the header subtitle. All strings, colours and drawables are resolved
 * again on every emission, and nothing is cached. Both threat types produce the same shape: the
 * first segment explains why and how to fix, with a red action button, and the second offers to
 * trust the network, with a green button. No schedulers are applied here, so the subscriber
 * decides which threads run the mapping.
 */
package app.obdaro

import android.app.Application
import android.content.Context
import com.att.mobilesecurity.R
import app.callback2.a_2
import app.network.monitor.NetworkSecurityMonitor
import rx.Observable
import app.util.DateFormatter2

class ObdaRoStateProvider(
    application: Application,
    private val threatType: ThreatType,
    private val networkSecurityMonitor: NetworkSecurityMonitor,
    private val dateFormatter: DateFormatter2
) : ThreatStatusSource {

    /**
     * The Application context is used for resources, so no activity reference is held across
     * emissions.
     */
    private val context: Context = application

    /**
     * Emits one state per monitor emission, and errors from the monitor pass through unchanged.
     */
    override fun getObdaRoState(): Observable<ObdaRoState> {
        return networkSecurityMonitor.observe().map { networkInfo ->
            val connectedDate = networkInfo.connectedDate

            // The relative date reflects when this emission was mapped, so an older network info
            // emitted later is formatted against the current time.
            val formattedConnectedDate = dateFormatter.formatRelativeDate(context, connectedDate)

            // The formatted date fills the format argument of the detected string, and the result
            // is the subtitle for both threat types.
            val detectedText = context.getString(
                R.string.network_feature_wifi_threat_details_detected,
                formattedConnectedDate
            )

            // This when is the lambda's result, so it must cover every ThreatType; a new
            // ThreatType value needs its own branch here before the code compiles.
            when (threatType) {
                // The Wi-Fi state sets no bold subtitle text, so both bold fields keep their null
                // defaults. The second segment's second title and subtitle are empty strings, not
                // null, so a view that checks only for null still receives them.
                ThreatType.WIFI_THREAT -> {
                    ObdaRoState(
                        ObdaRoHeaderState(
                            title = context.getString(R.string.network_feature_wifi_threat_details_title),
                            subtitle = detectedText),
                        ObdaRoSegmentState(
                            firstTitle = context.getString(R.string.network_feature_wifi_threat_details_why),
                            firstSubtitle = context.getString(R.string
                                .network_feature_wifi_threat_details_why_subtext),
                            secondTitle = context.getString(R.string.network_feature_wifi_threat_details_how_fix),
                            secondSubtitle = context.getString(R.string
                                .network_feature_wifi_threat_details_how_fix_subtext),
                            segmentButton = ObdaRoSegmentButton(
                                actionTextColor = a_2.c(context, R.color.red_primary_color),
                                actionDrawable = a_2.e(context, R.drawable.border_button_red_bg),
                                actionText = context.getString(R.string
                                    .network_feature_wifi_threat_details_wifi_primary_action)
                            )
                        ),
                        ObdaRoSegmentState(
                            firstTitle = context.getString(R.string
                                .network_feature_wifi_threat_details_want_connect),
                            firstSubtitle = context.getString(R.string
                                .network_feature_wifi_threat_details_want_connect_subtext),
                            secondTitle = "",
                            secondSubtitle = "",
                            segmentButton = ObdaRoSegmentButton(
                                actionTextColor = a_2.c(context, R.color.green_primary_color),
                                actionDrawable = a_2.e(context, R.drawable.border_button_green_bg),
                                actionText = context.getString(R.string
                                    .network_feature_wifi_threat_details_trust_wifi)
                            )
                        )
                    )
                }
                // The VPN state differs from Wi-Fi in its resource ids and adds bold fragments:
                // secondSubtitleBold in the first segment and firstSubtitleBold in the second.
                ThreatType.VPN_THREAT -> {
                    ObdaRoState(
                        ObdaRoHeaderState(
                            title = context.getString(R.string.network_feature_vpn_threat_details_title),
                            subtitle = detectedText),
                        ObdaRoSegmentState(
                            firstTitle = context.getString(R.string.network_feature_vpn_threat_details_why),
                            firstSubtitle = context.getString(R.string
                                .network_feature_vpn_threat_details_why_subtext),
                            secondTitle = context.getString(R.string.network_feature_vpn_threat_details_how_fix),
                            secondSubtitle = context.getString(R.string
                                .network_feature_vpn_threat_details_how_fix_subtext),
                            secondSubtitleBold = context.getString(R.string
                                .network_feature_vpn_threat_details_how_fix_subtext_bold),
                            segmentButton = ObdaRoSegmentButton(
                                actionTextColor = a_2.c(context, R.color.red_primary_color),
                                actionDrawable = a_2.e(context, R.drawable.border_button_red_bg),
                                actionText = context.getString(R.string
                                    .network_feature_vpn_threat_details_disconnect_vpn)
                            )
                        ),
                        ObdaRoSegmentState(
                            firstTitle = context.getString(R.string
                                .network_feature_vpn_threat_details_want_connect),
                            firstSubtitle = context.getString(R.string
                                .network_feature_vpn_threat_details_want_connect_subtext),
                            firstSubtitleBold = context.getString(R.string
                                .network_feature_vpn_threat_details_want_connect_subtext_bold),
                            secondTitle = "",
                            secondSubtitle = "",
                            segmentButton = ObdaRoSegmentButton(
                                actionTextColor = a_2.c(context, R.color.green_primary_color),
                                actionDrawable = a_2.e(context, R.drawable.border_button_green_bg),
                                actionText = context.getString(R.string.network_feature_vpn_threat_details_trust_vpn)
                            )
                        )
                    )
                }
            }
        }
    }
}
