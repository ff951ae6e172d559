/*
 * Merges the safe-browsing setting, a VPN flag and a VPN/wifi conflict check into the state shown
 * by the safe-browsing switch. The combined stream emits nothing until all three sources have
 * emitted, then re-evaluates on each later emission from any of them.
 */
package app.safebrowsing2

import app.logging.LoggingMarker
import app.safebrowsing5.Enableable
import app.vpn.CombinedSource
import com.att.mobilesecurity.ui.network.wifi_security.WifiSecurityRepository
import rx.Observable
import safebrowsing.factory.ResultSource
import safebrowsing.factory.TimerSource

class SafeBrowsingStateProvider(
        private val safeBrowsingSettingsObserver: ResultSource,
        private val vpnStateProvider: CombinedSource,
        private val tordaNoReasonObserver: TimerSource,
        private val featureStateObserver: LoggingMarker,
        val wifiStateProvider: WifiSecurityRepository,
) : SafeBrowsingStateSource {

    /**
     * Each call builds a new stream over the three sources.
     */
    override fun stateStream(): Observable<SafeBrowsingSwitchState> = Observable.combineLatest(
                safeBrowsingSettingsObserver.results.map(PredicateDispatcher(0, StateExtractor)),
                vpnStateProvider.observeState(),
                vpnStateProvider.observe().map(PredicateDispatcher(27, ConflictCheck(this))),
                { isEnabled: Boolean, vpn: Boolean, inConflict: Boolean ->
                    if (vpn || inConflict) {
                        // A VPN flag or a conflict forces both fields false whatever the setting
                        // is, so enabled true with vpn true gives (false, false).
                        SafeBrowsingSwitchState(false, false)
                    } else {
                        // Otherwise the state mirrors the setting, so enabled false with vpn false
                        // and no conflict gives (false, true).
                        SafeBrowsingSwitchState(isEnabled, true)
                    }
                })
}
