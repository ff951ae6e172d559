/*
 * Classifies the current Wi-Fi network's safety, and keeps a scan-results subject fed by a
 * broadcast receiver while the account is activated and the VPN feature is enabled.
 * analyzeNetworks returns UNKNOWN unless the active network uses Wi-Fi, and passes TRUSTED or
 * UNSAFE through. Otherwise it matches the SSID against scan results, taken from WifiManager when
 * location is available or from VpnLocationProvider when it is not. A match is judged by its
 * capability string. Without a match, the cached per-SSID value is used, and if that is UNKNOWN a
 * rescan is requested and the network's own value is returned. execute must run for the subject to
 * receive scan broadcasts.
 */
package com.att.mobilesecurity.ui.network.wifi_security

import account2.AccountSettingsProvider
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import com.peltara.shaded.slf4j.Logger
import app.network.NetworkStateListener.ConnectionState
import features.FeatureGroup
import network.NetworkInfo2
import network.NetworkSafety
import network.NetworkType2
import rx.Observable
import rx.Scheduler
import app.vpn5.VpnPreferences
import app.init2.Callback
import app.reactive.ValueSubject
import app.report.ReportSink
import app.session2.Refreshable
import app.vpn6.WifiScanResult
import vpn.service2.VpnLocationProvider

class WifiSecurityCheckerImpl(
    private val applicationContext: Context,
    private val account: AccountSettingsProvider,
    private val connectivityManager: ConnectivityManager,
    private val wifiManager: WifiManager,
    private val wifiScanResultsTaskExecutor: Refreshable,
    private val wifiSsidStore: ReportSink,
    private val wifiScanResultsSubject: ValueSubject<List<ScanResult>>,
    private val vpnFeatureGroup: FeatureGroup,
    private val mainThreadScheduler: Scheduler,
    val logger: Logger
) : Callback, WifiSecurityAnalyzer {

    /**
     * Holds only the most recently registered receiver.
     */
    private var wifiScanReceiver: BroadcastReceiver? = null

    override fun analyzeNetworks(
        networkInfo: NetworkInfo2?,
        scanResults: List<ScanResult>
    ): NetworkSafety {
        // Null capabilities for the active network count as not Wi-Fi, so the result is UNKNOWN.
        if (networkInfo == null ||
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                ?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) != true
        ) {
            return NetworkSafety.NETWORK_SAFETY_UNKNOWN
        }

        if (networkInfo.networkSafety == NetworkSafety.NETWORK_TRUSTED) {
            return NetworkSafety.NETWORK_TRUSTED
        }

        if (networkInfo.networkSafety == NetworkSafety.NETWORK_UNSAFE) {
            return NetworkSafety.NETWORK_UNSAFE
        }

        if (VpnPreferences.isLocationAvailable(applicationContext)) {
            val info = wifiManager.connectionInfo
            // Android reports UTF-8 SSIDs wrapped in quotes. Stripping them turns "\"Home\"" into
            // "Home", which matches ScanResult.SSID.
            val ssid = info.ssid.replace("\"", "")

            // The system's current scan list is tried first, then the last list pushed into the
            // subject.
            val scanResult = wifiManager.scanResults.firstOrNull { it.SSID == ssid }
                ?: scanResults.firstOrNull { it.SSID == ssid }

            return scanResult?.let {
                resolveSafetyFromCapabilities(
                    ssid,
                    it.capabilities,
                    networkInfo
                )
            }
                ?: resolveSafetyFromCacheOrNetwork(ssid, networkInfo)
        } else {
            // Without location access, the SSID and scan list come from VpnLocationProvider
            // instead.
            val mireVoProvider = VpnLocationProvider(applicationContext)
            val ssid = mireVoProvider.currentSsid().replace("\"", "")

            val scanResult: WifiScanResult? = mireVoProvider.currentWiFiScanResults.firstOrNull {
                it.ssid == ssid
            }

            return scanResult?.let {
                resolveSafetyFromCapabilities(
                    ssid,
                    it.capabilities,
                    networkInfo
                )
            }
                ?: resolveSafetyFromCacheOrNetwork(ssid, networkInfo)
        }
    }

    override fun observeScanResults(): Observable<List<ScanResult>> {
        return wifiScanResultsSubject.asObservable()
    }

    fun resolveSafetyFromCapabilities(
        ssid: String,
        capabilities: String?,
        networkInfo: NetworkInfo2
    ): NetworkSafety {
        // Starts from the network's own value and can only be lowered to UNSAFE here, never
        // raised. Null capabilities keep it as is.
        var type = networkInfo.networkSafety

        // Capabilities without any known security scheme mean an open network
        if (capabilities != null && (capabilities.isBlank() || (!capabilities.contains("WPA") &&
                !capabilities.contains(
                    "WEP"
                ) &&
                !capabilities.contains("-EAP-") && !capabilities.contains("RSN")))
        ) {
            // For example, "[WPA2-PSK-CCMP][ESS]" keeps the incoming value, while "[ESS]" or ""
            // becomes UNSAFE.
            type =
                NetworkSafety.NETWORK_UNSAFE
        }

        if (networkInfo.networkType == NetworkType2.NETWORK_TYPE_WIFI &&
            networkInfo.networkState == ConnectionState.ACTIVE &&
            networkInfo.networkSafety != NetworkSafety.NETWORK_SAFETY_UNKNOWN
        ) {
            // The result is cached only for an active Wi-Fi connection whose own safety is known,
            // so later lookups by this SSID can reuse it.
            wifiSsidStore.store(ssid, type)
        }

        return type
    }

    fun resolveSafetyFromCacheOrNetwork(
        ssid: String,
        networkInfo: NetworkInfo2
    ): NetworkSafety {
        var networkSafety = wifiSsidStore.fetch(ssid)
        logger.info("ssid: $ssid type from cache: $networkSafety")

        if (networkSafety == NetworkSafety.NETWORK_SAFETY_UNKNOWN) {
            // A cache miss requests fresh scan results, so a later check may find a matching scan
            // entry.
            wifiScanResultsTaskExecutor.refresh()

            // When reached from analyzeNetworks, this value is neither TRUSTED nor UNSAFE, because
            // those return earlier.
            networkSafety = networkInfo.networkSafety
        }
        return networkSafety
    }

    override fun execute() {
        val accountObs = account.observeSettings()
            .map { it.activated() == true }
            .distinctUntilChanged()

        // distinctUntilChanged only deduplicates the account flag. A change in the VPN feature can
        // still emit a repeated true, and each true registers another receiver.
        Observable.combineLatest(
            accountObs,
            vpnFeatureGroup.observeEnabled(),
            { accountOn: Boolean, vpnAvailable: Boolean -> accountOn && vpnAvailable }
        )
            .observeOn(mainThreadScheduler)
            .subscribe(
                { shouldEnable ->
                    if (shouldEnable) {
                        val scanResultsReceiver = object : BroadcastReceiver() {
                            override fun onReceive(context: Context, intent: Intent) {
                                // The full list is read from WifiManager on each broadcast rather
                                // than from the intent.
                                val scanResults = wifiManager.scanResults
                                logger.debug(scanResults.map { it.SSID }.toString())
                                wifiScanResultsSubject.onNext(scanResults)
                            }
                        }
                            .also {
                                wifiScanReceiver = it
                            }

                        applicationContext.registerReceiver(
                            scanResultsReceiver,
                            IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
                        )
                    } else {
                        wifiScanReceiver?.let {
                            logger.debug("unregisterReceiver")
                            // The field is not cleared here, so a later false emission would
                            // unregister the same receiver again.
                            applicationContext.unregisterReceiver(it)
                        } ?: logger.debug("wifiScanReceiver is null")
                    }
                },
                { logger.error("error observing account: ", it) }
            )
    }
}
