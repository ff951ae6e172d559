/*
 * Streams the threat state for the details screen to a ThreatEventHandler and opens the trust and
 * disconnect alerts chosen by the configured threatType. observeThreatState subscribes to
 * ThreatStatusSource.getObdaRoState, does the work on subscribeScheduler, delivers each state on
 * observeScheduler, and stores the subscription in the injected CompositeSubscription. dispose
 * clears that same composite, so it should follow observeThreatState when the screen goes away.
 * The alert methods build an ObdaRoDialogScreen from string resources and hand it to the
 * navigator, except the VPN disconnect case, which navigates to a fixed screen.
 */
package app.obdaro

import android.app.Application
import android.content.Context
import com.att.mobilesecurity.R
import com.peltara.shaded.slf4j.Logger
import app.subscription2.CompositeSubscription
import rx.Scheduler
import app.logging.ThreatScreen
import app.logging.ThreatScreenNavigator
import app.wifidialog.WifiDialogType

class ObdaRoAlertController(
    application: Application,
    private val threatEventHandler: ThreatEventHandler,
    private val compositeSubscription: CompositeSubscription,
    private val threatStatusSource: ThreatStatusSource,
    private val navigator: ThreatScreenNavigator,
    private val threatType: ThreatType,
    private val observeScheduler: Scheduler,
    private val subscribeScheduler: Scheduler,
    private val logger: Logger
) : ThreatListener {

    /**
     * Strings are resolved from the Application context, so the controller holds no reference to
     * an activity.
     */
    private val context: Context = application

    override fun observeThreatState() {
        // An error is logged and not passed to the handler; after onError this Rx stream delivers
        // no further states, so a new state needs a new observeThreatState call.
        val subscription = threatStatusSource.getObdaRoState()
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe({ threatEventHandler.showState(it) }, { logger.error(it.message, it) })

        // Each call adds one more subscription, so calling this twice makes showState run twice
        // per emitted state until dispose.
        compositeSubscription.add(subscription)
    }

    override fun dispose() {
        // Clears every subscription held in the injected composite, not only the ones this
        // controller added.
        compositeSubscription.clear()
    }

    override fun showTrustAlert() {
        when (threatType) {
            ThreatType.WIFI_THREAT -> {
                // The Wi-Fi and VPN trust dialogs share a title, buttons and the TRUST_WIFI_DIALOG
                // type; only the message string differs.
                val screen = ThreatScreen.ObdaRoDialogScreen(
                    context.getString(R.string.network_feature_wifi_threat_details_trust_alert_title),
                    context.getString(R.string.network_feature_wifi_threat_details_trust_wifi_alert_message),
                    context.getString(R.string.network_feature_wifi_threat_details_trust_alert_negative_button),
                    context.getString(R.string.network_feature_wifi_threat_details_trust_alert_positive_button),
                    WifiDialogType.TRUST_WIFI_DIALOG
                )
                navigator.navigate(screen, false)
            }
            ThreatType.VPN_THREAT -> {
                val screen = ThreatScreen.ObdaRoDialogScreen(
                    context.getString(R.string.network_feature_wifi_threat_details_trust_alert_title),
                    context.getString(R.string.network_feature_wifi_threat_details_trust_vpn_alert_message),
                    context.getString(R.string.network_feature_wifi_threat_details_trust_alert_negative_button),
                    context.getString(R.string.network_feature_wifi_threat_details_trust_alert_positive_button),
                    WifiDialogType.TRUST_WIFI_DIALOG
                )
                navigator.navigate(screen, false)
            }
        }
    }

    override fun showDisconnectAlert() {
        when (threatType) {
            ThreatType.WIFI_THREAT -> {
                val screen = ThreatScreen.ObdaRoDialogScreen(
                    context.getString(R.string.network_feature_wifi_threat_details_alert_title),
                    context.getString(R.string.network_feature_wifi_threat_details_alert_message),
                    context.getString(R.string.network_feature_wifi_threat_details_alert_negative_button),
                    context.getString(R.string.network_feature_wifi_threat_details_alert_positive_button),
                    WifiDialogType.DISCONNECT_WIFI_DIALOG
                )
                navigator.navigate(screen, false)
            }
            ThreatType.VPN_THREAT -> {
                // Unlike Wi-Fi, a VPN disconnect shows no confirmation dialog and goes straight to
                // DraneToScreen.
                navigator.navigate(ThreatScreen.DraneToScreen, false)
            }
        }
    }
}
