/*
 * Builds the Wi-Fi protection state stream from the paid-account status, the repository's enabled
 * stream and an unsafe-network flag derived from connection changes.
 */
package threat.api

import account2.AccountSettingsProvider
import app.contacts.ui.ClassifyingAction
import app.activation.KindedFunction3Adapter
import calllog2.RxOperatorFunction
import com.att.mobilesecurity.ui.network.wifi_security.WifiSecurityRepository
import rx.Observable

class WifiSecurityStatusProvider(
    private val account: AccountSettingsProvider,
    private val wifiStateProvider: WifiSecurityRepository
) : ThreatSource {

    /**
     * combineLatest emits nothing until all three sources have emitted, then re-runs the combiner
     * on any change. The sources follow the combiner's parameter order, and repeated connection
     * values are dropped before mapping.
     */
    override fun observeState() =
        Observable.combineLatest(
            account.observeSettings().map(RxOperatorFunction(18,AccountUsageMapper.USAGE_MAPPER)),
            wifiStateProvider.setEnabled(true),
            wifiStateProvider.observeConnection().distinctUntilChanged()
                .map(ClassifyingAction(26,NetworkUnsafeFilter.UNSAFE_FILTER)),
            KindedFunction3Adapter(SecurityStatusCombiner.COMBINER,1)
        )
}
