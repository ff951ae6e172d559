/*
 * Derives the VPN protection state from account, setup, connection, network and conflict streams.
 * isActive reads the Android always_on_vpn_app secure setting. observeChanges flags a conflicting
 * VPN state while Wi-Fi is connected and the stored VPN is active. observeActive joins that stream
 * with isActive. observeState feeds five boolean streams into combineLatest and maps each
 * combination to a ProtectionState.
 */
package app.injection

import account2.AccountSettingsProvider
import android.app.Application
import android.provider.Settings
import app.callbacks5.SwitchingTaskHandler
import app.obsanex.SwitchingFunc
import app.calls.dashboard.ResultMapper
import app.contacts.ui.ClassifyingAction
import app.dashboard.segment.ProtectionState
import app.dashboard3.DispatchAction
import app.dashboard3.SubscriptionCallbackDispatcher
import app.functions2.FiveArgFunction
import app.passwords.ActionDispatcher
import app.vpn.BooleanObservableSource
import app.vpn.CombinedSource
import app.vpn2.VpnProfileService
import calllog2.RxFunctionAdapter
import calllog2.RxOperatorFunction
import com.att.mobilesecurity.ui.network.wifi_security.WifiSecurityRepository
import com.peltara.shaded.slf4j.Logger
import insight.ConstantSwitchCallback
import network.NetworkEventSource
import rx.Observable
import vpn.VpnState

class VpnStateRepository constructor(
    val account: AccountSettingsProvider,
    val networkDataProvider: NetworkEventSource,
    val vpnConnection: VpnProfileService,
    val commonVpnStateProvider: CombinedSource,
    val setupNeededProvider: BooleanObservableSource,
    val wifiStateProvider: WifiSecurityRepository,
    val vpnStorage: app.vpn.VpnState,
    val application: Application,
    val logger: Logger

) : StatusProvider {
    /**
     * True when the always-on VPN setting holds any non-empty value; an unset (null) value gives
     * false, and so does a SecurityException thrown while reading it.
     */
    override fun isActive(): Boolean {
        return try {
            val always = Settings.Secure.getString(application.contentResolver, "always_on_vpn_app")
            !always.isNullOrEmpty()
        } catch (e: SecurityException) {
            false
        }
    }

    /**
     * combineLatest waits until each of the five sources has emitted once, then re-evaluates on
     * every later emission from any of them.
     */
    override fun observeState(): Observable<ProtectionState> {
        // Combines entitlement, setup, connection and the two alert streams into one state
        return Observable.combineLatest(
            account.observeSettings()
                .map(RxFunctionAdapter(17, VpnEnabledMapper))
                .doOnNext(DispatchAction(3, { _: Boolean? -> })),
            setupNeededProvider.observeState()
                .doOnNext(SwitchingTaskHandler(7, { _: Boolean? -> })),
            vpnConnection.getStatusSubject()
                .map(RxOperatorFunction(12, ConnectedFilter))
                .doOnNext(ConstantSwitchCallback(4, { _: Boolean? -> })),
            vpnConnection.getStatusSubject()
                .map(RxOperatorFunction(12, ConnectedFilter))
                .switchMap(SwitchingFunc(22, ConnectedVpnSwitcher(this)))
                .doOnNext(SubscriptionCallbackDispatcher(3, { _: Boolean? -> })),
            observeChanges()
                .doOnNext(ActionDispatcher(5, { _: Boolean? -> })),
            FiveArgFunction({ entitled: Boolean, setupNeeded: Boolean, connected: Boolean, alertA: Boolean, alertB: Boolean ->
                when {
                    // Case order sets priority: entitled, no setup needed, disconnected and alertA
                    // true gives ENABLED_ALERT, not DISABLED, because alerts are checked before
                    // the connection.
                    !entitled -> ProtectionState.NOT_ENTITLED
                    setupNeeded -> ProtectionState.SETUP_NEEDED
                    alertA || alertB -> ProtectionState.ENABLED_ALERT
                    !connected -> ProtectionState.DISABLED
                    else -> ProtectionState.ENABLED_SAFE
                }
            }, 4)
        )
    }

    /**
     * isActive is read again on each emission, so a change to the setting shows up only when the
     * conflict stream next emits.
     */
    override fun observeActive(): Observable<Boolean> {
        return observeChanges().map(ResultMapper(17, { enabled: Boolean -> enabled && isActive() }))
    }

    /**
     * The predicate is true only when the state is conflicting, Wi-Fi reports connected and the
     * stored VPN reports active.
     */
    override fun observeChanges(): Observable<Boolean> {
        return commonVpnStateProvider.observe().F(ClassifyingAction(25, { state: VpnState ->
            (VpnState.inConflicting(state) && wifiStateProvider.isConnected() && vpnStorage.isActive())
        }))
    }

}
