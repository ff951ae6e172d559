/*
 * Filters a shared network event stream and derives Wi-Fi safety, enable and connection-type
 * streams from it. observeConnection is the base that each other stream builds on: every call
 * makes a fresh subscription to the event source, and each event updates networkInfoSubject and is
 * bound to networkAttributesManager. observeStatus pairs each event with the latest scan results
 * and leaves the safety verdict to the analyzer. The one-shot initialUpdatePending flag is shared
 * by every subscription.
 */
package com.att.mobilesecurity.ui.network.wifi_security

import app.analytics6.ViewHandler
import app.device2.ConnectivityHelper
import app.network.NetworkStateListener.ConnectionState
import app.reactive.ValueSubject
import app.vpnutil.VpnUtils
import com.peltara.shaded.slf4j.Logger
import network.NetworkEventSource
import network.NetworkInfo2
import network.NetworkSafety
import network.NetworkType2
import rx.Observable
import java.util.concurrent.atomic.AtomicBoolean

class NetworkStatusMonitorImpl(
    private val networkDataProvider: NetworkEventSource,
    private val wifiSecurityChecker: WifiSecurityAnalyzer,
    private val networkChecker: ConnectivityHelper,
    private val vpnUtils: VpnUtils,
    private val networkAttributesManager: ViewHandler,
    private val logger: Logger
) : WifiSecurityRepository {

    /**
     * Cleared by the first non-null event seen by any subscription, so only one event ever takes
     * the unconditional path.
     */
    private val initialUpdatePending = AtomicBoolean(true)

    private val networkInfoSubject: ValueSubject<NetworkInfo2?> = ValueSubject.create(null, false)

    override fun isConnected(): Boolean {
        return vpnUtils.activeVpn() != null
    }

    override fun observeConnection(): Observable<NetworkInfo2?> {
        return networkDataProvider.observe()
            .doOnNext {
                // getAndSet makes the first-event check atomic, so two subscriptions racing on
                // their first events forward just one of them unconditionally.
                if (it != null && initialUpdatePending.getAndSet(false)) {
                    networkInfoSubject.onNext(it)
                } else if (it?.networkSafety != NetworkSafety.NETWORK_SAFETY_UNKNOWN) {
                    if (it == null || it.networkType == NetworkType2.NETWORK_TYPE_MOBILE) {
                        networkInfoSubject.onNext(null)
                    } else if (it.networkType == NetworkType2.NETWORK_TYPE_WIFI) {
                        networkInfoSubject.onNext(it)
                    }
                }
            }.doOnNext {
                networkAttributesManager.bind(it)
            }
    }

    override fun observeStatus(): Observable<NetworkSafety> {
        return Observable.combineLatest(
            observeConnection(),
            wifiSecurityChecker.observeScanResults()
        ) { networkInfo, scanResults ->
            wifiSecurityChecker.analyzeNetworks(networkInfo, scanResults)
        }
    }

    override fun setEnabled(enabled: Boolean): Observable<Boolean> {
        return observeConnection()
            .map { networkInfo ->
                val isWifi = networkChecker.isWifiConnected()
                // A VPN counts only when its state is not DISCONNECTED.
                val isVpn = networkInfo?.networkType == NetworkType2.NETWORK_TYPE_VPN &&
                        networkInfo.networkState != ConnectionState.DISCONNECTED
                // For example, Wi-Fi connected gives true; no Wi-Fi with an active VPN gives true
                // for enabled=false and false for enabled=true.
                isWifi || (isVpn && !enabled)
            }
    }

    override fun observeEvents(): Observable<NetworkType2?> {
        return observeConnection()
            .map {
                when {
                    // An active VPN overrides the event's own type, even when the event is null.
                    isConnected() -> NetworkType2.NETWORK_TYPE_VPN
                    it != null && it.networkState != ConnectionState.DISCONNECTED -> it.networkType
                    else -> null
                }
            }
    }
}
