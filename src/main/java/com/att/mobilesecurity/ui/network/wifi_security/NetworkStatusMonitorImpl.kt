package com.att.mobilesecurity.ui.network.wifi_security

import attributes.NetworkAttributesManager
import com.peltara.shaded.slf4j.Logger
import connectivity.Connection.ConnectionState
import device.NetworkChecker
import i11.a_2
import network.NetworkDataProvider
import network.NetworkInfo2
import network.NetworkSafety
import network.NetworkType2
import rx.Observable
import vpn.VpnUtils
import java.util.concurrent.atomic.AtomicBoolean

class NetworkStatusMonitorImpl(
    private val networkDataProvider: NetworkDataProvider,
    private val wifiSecurityChecker: WifiSecurityAnalyzer,
    private val networkChecker: NetworkChecker,
    private val vpnUtils: VpnUtils,
    private val networkAttributesManager: NetworkAttributesManager,
    private val logger: Logger
) : WifiSecurityRepository {

    private val initialUpdatePending = AtomicBoolean(true)

    private val networkInfoSubject: a_2<NetworkInfo2?> = a_2.f0(null, false)

    override fun isConnected(): Boolean {
        // Connected here means a VPN is active, whatever the underlying network.
        return vpnUtils.activeVpn() != null
    }

    override fun observeConnection(): Observable<NetworkInfo2?> {
        return networkDataProvider.observe()
            .doOnNext {
                // The first non-null update is forwarded whatever its safety. After that, updates
                // with unknown safety are dropped. A null update passes the check, since its
                // safety is null rather than unknown.
                if (it != null && initialUpdatePending.getAndSet(false)) {
                    networkInfoSubject.onNext(it)
                } else if (it?.networkSafety != NetworkSafety.NETWORK_SAFETY_UNKNOWN) {
                    // Null or mobile clears the subject, Wi-Fi replaces it, and other types leave
                    // it unchanged.
                    if (it == null || it.networkType == NetworkType2.NETWORK_TYPE_MOBILE) {
                        networkInfoSubject.onNext(null)
                    } else if (it.networkType == NetworkType2.NETWORK_TYPE_WIFI) {
                        networkInfoSubject.onNext(it)
                    }
                }
            }.doOnNext {
                // Every upstream emission is bound, including ones the subject skipped.
                networkAttributesManager.bind(it)
            }
    }

    override fun observeStatus(): Observable<NetworkSafety> {
        return Observable.j(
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
                val isVpn = networkInfo?.networkType == NetworkType2.NETWORK_TYPE_VPN &&
                        networkInfo.networkState != ConnectionState.DISCONNECTED
                // True on Wi-Fi, or when a VPN is still connected and the request is to disable.
                isWifi || (isVpn && !enabled)
            }
    }

    override fun observeEvents(): Observable<NetworkType2?> {
        return observeConnection()
            .map {
                when {
                    // An active VPN outranks the underlying network's type.
                    isConnected() -> NetworkType2.NETWORK_TYPE_VPN
                    it != null && it.networkState != ConnectionState.DISCONNECTED -> it.networkType
                    else -> null
                }
            }
    }
}
