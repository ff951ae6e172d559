/*
 * Builds two Completables that rewrite certificate trust for the current Wi-Fi connection, driven
 * by the Wi-Fi status stream. The status stream passes through y and z, and z's lambda takes the
 * first connection info. getTokenStream hands that info to TrustCertRemover and getErrorStream
 * hands it to TrustCertInserter; each updates the trust table and publishes a new safety state
 * through networkEventPublisher. The helper classes read the store and the publisher from this
 * object, which they receive as their owner.
 */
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
     * Completes only when the observable chain completes, and emitted items are discarded. Nothing
     * runs until the Completable is subscribed.
     */
    override fun getTokenStream(): Completable {
        return Completable.fromObservable(
            wifiStateProvider.observeStatus()
                .doOnNext { it.name }
                .y()
                .z { status ->
                    return@z wifiStateProvider.observeConnection()
                        .doOnNext(NetworkDisconnectLogger(this))
                        .first()
                        .map(TrustCertRemover(this))
                        .doOnNext(DisconnectResultLogger(this))
                }
        )
    }

    /**
     * Mirrors getTokenStream, except that the first connection info inserts certificate trust and
     * the state is published as trusted.
     */
    override fun getErrorStream(): Completable {
        return Completable.fromObservable(
            wifiStateProvider.observeStatus()
                .doOnNext { it.name }
                .y()
                .z { status ->
                    wifiStateProvider.observeConnection()
                        .doOnNext(NetworkConnectLogger(this))
                        .first()
                        .map(TrustCertInserter(this))
                        .doOnNext(ConnectResultLogger(this))
                }
        )
    }
}
