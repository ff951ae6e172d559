package app.network.trust

import app.network.monitor.NetworkSecurityMonitor
import com.att.mobilesecurity.ui.network.wifi_security.WifiSecurityRepository
import com.peltara.shaded.slf4j.Logger
import network.NetworkStore
import rx.Completable

class WifiNetworkTrustManager(
    val wifiStateProvider: WifiSecurityRepository,
    val networkConnectionDao: NetworkStore,
    val networkEventPublisher: NetworkSecurityMonitor,
    val logger: Logger
) : TokenStreams {

    /**
     * Status names drive a pipeline over connection updates, and each update here deletes cert
     * trusts and publishes NETWORK_UNSAFE.
     */
    override fun getTokenStream(): Completable {
        return Completable.fromObservable(
            wifiStateProvider.observeStatus()
                .t { it.name }
                .y()
                .z { status ->
                    return@z wifiStateProvider.observeConnection()
                        .t(NetworkDisconnectLogger(this))
                        .y()
                        .F(TrustCertRemover(this))
                        .t(DisconnectResultLogger(this))
                }
        )
    }

    /**
     * This mirrors getTokenStream, but each update adds cert trusts and publishes NETWORK_TRUSTED
     * instead.
     */
    override fun getErrorStream(): Completable {
        return Completable.fromObservable(
            wifiStateProvider.observeStatus()
                .t { it.name }
                .y()
                .z { status ->
                    wifiStateProvider.observeConnection()
                        .t(NetworkConnectLogger(this))
                        .y()
                        .F(TrustCertInserter(this))
                        .t(ConnectResultLogger(this))
                }
        )
    }
}
