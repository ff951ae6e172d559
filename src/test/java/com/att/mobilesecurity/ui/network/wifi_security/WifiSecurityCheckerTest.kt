package com.att.mobilesecurity.ui.network.wifi_security

import account2.AccountSettings
import account2.AccountSettingsProvider
import account2.AccountSettingsValue
import android.content.Intent
import android.content.Context
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.di.components.ServiceLocator
import app.network.NetworkStateListener.ConnectionState
import app.reactive.ValueSubject
import app.session2.SessionProvider
import com.att.mobilesecurity.ui.network.wifi_security.wifi_ssid_store.WifiSsidStoreImpl
import com.google.gson.Gson
import com.peltara.shaded.slf4j.LoggerFactory
import features.ConstantFeatureGroup
import network.NetworkInfoImpl
import network.NetworkSafety
import network.NetworkType2
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowScanResult
import org.robolectric.shadows.ShadowWifiInfo
import rx.Observable
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject
import java.util.Date

/**
 * The Wi-Fi check on the connected network: an open network found in the scan list is unsafe and
 * its verdict is kept per SSID; a network with no scan entry and no kept verdict keeps its own
 * safety and has the graph's Wi-Fi scanner schedule a scan, which WorkManager runs.
 */
@RunWith(RobolectricTestRunner::class)
class WifiSecurityCheckerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val connectivityManager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val wifiManager = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
    private val store = WifiSsidStoreImpl(app.getSharedPreferences("wifi_ssid", 0), Gson())

    private val noAccount = object : AccountSettingsProvider {
        override fun getSettings(): AccountSettings = throw UnsupportedOperationException()
        override fun observeSettings(): Observable<AccountSettings> = Observable.empty()
        override fun setSettings(accountSettings: AccountSettings) = Unit
    }

    private val checker = WifiSecurityCheckerImpl(
        app, noAccount, connectivityManager, wifiManager,
        ServiceLocator.get(SessionProvider::class.java).currentSession(), store,
        ValueSubject.create(emptyList<ScanResult>(), true), ConstantFeatureGroup(true),
        Schedulers.immediate(), LoggerFactory.getLogger("WifiSecurityCheckerTest")
    )

    @Before
    fun setUp() {
        try {
            WorkManager.initialize(app, Configuration.Builder().build())
        } catch (alreadyInitialized: IllegalStateException) {
        }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(true)
    }

    private fun onWifi(ssid: String, transport: Int = NetworkCapabilities.TRANSPORT_WIFI) {
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(transport)
        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, capabilities)
        shadowOf(wifiManager).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID(ssid) })
    }

    private fun scan(ssid: String, capabilities: String) =
        ShadowScanResult.newInstance(ssid, "00:11:22:33:44:55", capabilities, -50, 2412)

    private fun network(safety: NetworkSafety) = NetworkInfoImpl(
        "guid", "net", safety, Date(), NetworkType2.NETWORK_TYPE_WIFI, ConnectionState.ACTIVE, null, true
    )

    @Test
    fun openNetworkInTheScanListIsUnsafeAndItsVerdictIsKept() {
        onWifi("Cafe")
        shadowOf(wifiManager).setScanResults(listOf(scan("Home", "[WPA2-PSK-CCMP][ESS]"), scan("Cafe", "[ESS]")))

        assertEquals(NetworkSafety.NETWORK_UNSAFE, checker.analyzeNetworks(network(NetworkSafety.NETWORK_SAFE), emptyList()))
        assertEquals(NetworkSafety.NETWORK_UNSAFE, store.fetch("Cafe"))
    }

    @Test
    fun unscannedNetworkKeepsItsSafetyAndSchedulesAScan() {
        onWifi("Office")
        shadowOf(wifiManager).setScanResults(emptyList())

        assertEquals(NetworkSafety.NETWORK_SAFE, checker.analyzeNetworks(network(NetworkSafety.NETWORK_SAFE), emptyList()))

        val workManager = WorkManager.getInstance(app)
        val deadline = System.currentTimeMillis() + 20_000
        var info: WorkInfo? = null
        while (info?.state?.isFinished != true && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            info = workManager.getWorkInfosForUniqueWork("WIFI_SCAN_RESULTS_TASK_TAG").get().firstOrNull()
            Thread.sleep(20)
        }
        assertEquals(WorkInfo.State.SUCCEEDED, info?.state)
    }

    @Test
    fun verdictRules() {
        // Not on Wi-Fi: unknown, whatever the network says.
        onWifi("Cafe", NetworkCapabilities.TRANSPORT_CELLULAR)
        assertEquals(NetworkSafety.NETWORK_SAFETY_UNKNOWN, checker.analyzeNetworks(network(NetworkSafety.NETWORK_SAFE), emptyList()))
        assertEquals(NetworkSafety.NETWORK_SAFETY_UNKNOWN, checker.analyzeNetworks(null, emptyList()))

        // A trusted network stays trusted even when it is open.
        onWifi("Cafe")
        shadowOf(wifiManager).setScanResults(listOf(scan("Cafe", "[ESS]")))
        assertEquals(NetworkSafety.NETWORK_TRUSTED, checker.analyzeNetworks(network(NetworkSafety.NETWORK_TRUSTED), emptyList()))

        // WEP, WPA, RSN and EAP keep the network's own verdict; the passed list is read when the
        // live one has no entry; a blank capability string is open.
        shadowOf(wifiManager).setScanResults(emptyList())
        for (secured in listOf("[WEP][ESS]", "[RSN-SAE-CCMP][ESS]", "[WPA-EAP-CCMP][ESS]")) {
            assertEquals(secured, NetworkSafety.NETWORK_SAFE,
                checker.analyzeNetworks(network(NetworkSafety.NETWORK_SAFE), listOf(scan("Cafe", secured))))
        }
        assertEquals(NetworkSafety.NETWORK_UNSAFE,
            checker.analyzeNetworks(network(NetworkSafety.NETWORK_SAFE), listOf(scan("Cafe", " "))))

        // With no scan entry, a kept verdict answers.
        assertEquals(NetworkSafety.NETWORK_UNSAFE, checker.analyzeNetworks(network(NetworkSafety.NETWORK_SAFE), emptyList()))
    }

    @Test
    fun scanResultsAreFollowedOnlyWhileTheAccountIsActivatedAndTheVpnGroupEnabled() {
        val account = BehaviorSubject.create(AccountSettingsValue.ValueBuilder().apply { activated = true }.build() as AccountSettings)
        val provider = object : AccountSettingsProvider {
            override fun getSettings(): AccountSettings = account.value
            override fun observeSettings(): Observable<AccountSettings> = account
            override fun setSettings(accountSettings: AccountSettings) = account.onNext(accountSettings)
        }
        fun following(vpnEnabled: Boolean) = WifiSecurityCheckerImpl(
            app, provider, connectivityManager, wifiManager,
            ServiceLocator.get(SessionProvider::class.java).currentSession(), store,
            ValueSubject.create(emptyList<ScanResult>(), true), ConstantFeatureGroup(vpnEnabled),
            Schedulers.immediate(), LoggerFactory.getLogger("WifiSecurityCheckerTest")
        ).apply { execute() }
        fun scanned(vararg ssids: String) {
            shadowOf(wifiManager).setScanResults(ssids.map { scan(it, "[ESS]") })
            app.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
            shadowOf(Looper.getMainLooper()).idle()
        }
        fun ssids(checker: WifiSecurityCheckerImpl) =
            checker.observeScanResults().toBlocking().first().map { it.SSID }

        val withVpn = following(vpnEnabled = true)
        val withoutVpn = following(vpnEnabled = false)
        scanned("Cafe", "Home")
        assertEquals(listOf("Cafe", "Home"), ssids(withVpn))
        assertEquals(emptyList<String>(), ssids(withoutVpn))

        account.onNext(AccountSettingsValue.ValueBuilder().apply { activated = false }.build())
        scanned("Airport")
        assertEquals(listOf("Cafe", "Home"), ssids(withVpn))
    }
}
