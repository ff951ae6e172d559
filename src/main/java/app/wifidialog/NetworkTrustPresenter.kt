/*
 * Handles wifi dialog callbacks, with behaviour fixed by the WifiDialogType passed at
 * construction. On dismissal it either opens the system wifi settings or, for the trust dialog,
 * subscribes to the error stream of TokenStreams off the main thread and dismisses the view on its
 * next item. That subscription is held in the shared CompositeSubscription, which
 * onDisconnectConfirmed clears.
 */
package app.wifidialog

import app.logging.ComponentProvider
import app.network.trust.TokenStreams
import app.subscription2.CompositeSubscription
import com.peltara.shaded.slf4j.Logger
import rx.Scheduler
import settings.nav.SystemSettingsNavigator

internal class NetworkTrustPresenter(
    private val view: DialogDismissal,
    private val networkTrustManager: TokenStreams,
    private val navigator: ComponentProvider,
    private val systemSettingsNavigator: SystemSettingsNavigator,
    private val obdaRoDialogType: WifiDialogType, private val initViewSubscription: CompositeSubscription,
    private val mainThreadScheduler: Scheduler,
    private val computationScheduler: Scheduler,
    private val logger: Logger
    ) : WifiDialogCallbacks {

    override fun onDisconnectTileClicked() {
    }

    override fun onDisconnectConfirmed() {
        // Clearing unsubscribes any pending trust subscription added in onDialogDismissed.
        initViewSubscription.clear()
    }

    override fun onTrustConfirmed() {
        view.dismiss()
    }

    override fun onDialogDismissed() {
        when (obdaRoDialogType) {
            WifiDialogType.DISCONNECT_WIFI_DIALOG_TILE -> {
                systemSettingsNavigator.openWifiSettings()
                // Only the tile variant also dismisses the view after opening settings.
                view.dismiss()
            }
            WifiDialogType.DISCONNECT_WIFI_DIALOG -> {
                systemSettingsNavigator.openWifiSettings()
            }
            WifiDialogType.TRUST_WIFI_DIALOG -> {
                // Work runs on the computation scheduler, but results arrive on the main thread,
                // so view.dismiss() runs there.
                val trustStream = networkTrustManager.getErrorStream()
                        .subscribeOn(computationScheduler).observeOn(mainThreadScheduler)
                val subscription = trustStream.subscribe({ view.dismiss() }) {
                    logger.error("error to trustUnsafeNetwork", it)
                }
                // Held here so that clear() in onDisconnectConfirmed can cancel it.
                initViewSubscription.add(subscription)
            }
            else -> {}
        }
    }
}
