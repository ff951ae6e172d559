package app.safebrowsing2

import app.telveria.monitor.Function3Adapter
import app.functions.FunctionAdapter
import app.logging.LoggingMarker
import app.safebrowsing5.Enableable
import app.vpn.CombinedSource
import com.att.mobilesecurity.ui.network.wifi_security.WifiSecurityRepository
import rx.Observable
import safebrowsing.factory.ResultSource
import safebrowsing.factory.TimerSource

class SafeBrowsingStateProvider(
        private val safeBrowsingSettingsObserver: ResultSource<out Enableable>,
        private val vpnStateProvider: CombinedSource,
        private val tordaNoReasonObserver: TimerSource,
        private val featureStateObserver: LoggingMarker,
        val wifiStateProvider: WifiSecurityRepository,
) : SafeBrowsingStateSource {

    /**
     * Each access of this getter builds a new stream over the three sources.
     */
    override val stateStream: Observable<SafeBrowsingSwitchState>
        get() = Observable.combineLatest(
                safeBrowsingSettingsObserver.results.map(PredicateDispatcher(0, StateExtractor)),
                vpnStateProvider.observeVpnEnabled(),
                vpnStateProvider.observeVpnState().map(FunctionAdapter(27, ConflictCheck(this))),
                Function3Adapter(
                        { isEnabled: Boolean, vpn: Boolean, inConflict: Boolean ->
                            if (vpn || inConflict) {
                                SafeBrowsingSwitchState(false, false)
                            } else {
                                // Otherwise the first flag follows the stored setting and the
                                // second is true.
                                SafeBrowsingSwitchState(isEnabled, true)
                            }
                        },
                        1,
                ))
}
