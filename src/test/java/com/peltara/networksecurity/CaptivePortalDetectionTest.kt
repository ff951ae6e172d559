/*
 * Sets up a connected Wi-Fi in the shadowed system services and points both probe endpoints at a
 * local server through system properties. It then runs the captive-portal detection twice through
 * NetworkSecurityService. The process-wide monitor and network sources are cleared first so that
 * the monitor built here reads this test's services. The prober is initialized and its listener
 * added before the monitor is obtained, so the list collects the state changes that follow. The
 * server's queued answers are consumed in order: two login pages first, then a 204.
 */
package com.peltara.networksecurity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import androidx.work.Configuration
import androidx.work.WorkManager
import app.analytics.DeviceStorageProvider
import app.di.components.ServiceLocator
import app.network.NetworkIdentity
import app.network.NetworkInfoSourceProvider
import app.network.NetworkStateListener
import app.network.NetworkStateListener.ConnectionState
import app.network.monitor.NetworkEventHolder
import app.relay.RecordingJobScheduler
import com.peltara.briletro.enums.ProbingTrigger
import com.peltara.networksecurity.internal.NetworkSecurityService
import network.pinning.MitmConfig
import network.pinning.MitmConfigProvider
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo
import scheduler.api.JobStoreProvider
import sydanix.ProbingCallback
import sydanix.ProbingReport
import sydanix.ProbingResultListener

/**
 * A Wi-Fi network that the network state monitor sees connect is evaluated: the captive-portal
 * detection that it enqueues, run by NetworkSecurityService, probes the endpoints (pointed at a
 * server on this machine). Behind a portal (a login page instead of the expected answers) the
 * Wi-Fi goes CAPTIVE_PORTAL and the detection is scheduled again; once the endpoint answers 204 the next detection makes it ACTIVE,
 * and the free network is probed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingJobScheduler::class])
class CaptivePortalDetectionTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @After
    fun tearDown() {
        // The probe overrides are JVM-wide system properties, so they are cleared after each test
        // to keep them from reaching other tests.
        System.clearProperty("networksecurity.probe.GOOGLE")
        System.clearProperty("networksecurity.probe.APPLE")
        server.shutdown()
    }

    @Test
    fun wifiBehindLoginPageIsCaptivePortalUntilTheEndpointAnswers() {
        // WorkManager may already exist in this process; the IllegalStateException from a second
        // initialize is ignored.
        try {
            WorkManager.initialize(app, Configuration.Builder().build())
        } catch (alreadyInitialized: IllegalStateException) {
        }
        // Nulling these cached instances makes the next lookups build new ones from the shadows
        // configured below.
        DeviceStorageProvider.networkStateMonitor = null
        NetworkInfoSourceProvider.sourceInstance = null
        NetworkInfoSourceProvider.cacheInstance = null
        val connectivityManager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        // After this, only network 1 is present, and it is the active one: a connected Wi-Fi whose
        // SSID is set to HotelNet below.
        shadowOf(connectivityManager).clearAllNetworks()
        shadowOf(connectivityManager).addNetwork(ShadowNetwork.newInstance(1), wifi)
        shadowOf(connectivityManager).setActiveNetworkInfo(wifi)
        val wifiInfo = ShadowWifiInfo.newInstance()
        shadowOf(wifiInfo).setSSID("HotelNet")
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(wifiInfo)

        server.start()
        // The GOOGLE probe hits /generate_204 and the APPLE probe hits /, both on the local
        // server.
        System.setProperty("networksecurity.probe.GOOGLE", server.url("/generate_204").toString())
        System.setProperty("networksecurity.probe.APPLE", server.url("/").toString())
        val login = MockResponse().setResponseCode(200).setBody("<html>Sign in to HotelNet</html>")
        // The two 200 login pages answer the first detection's two probes; the queued 204 answers
        // the next request, during the second detection.
        server.enqueue(login)
        server.enqueue(login)
        server.enqueue(MockResponse().setResponseCode(204))

        // Cleared so that the single() lookups below see only jobs enqueued from here on.
        RecordingJobScheduler.enqueued.clear()
        val prober = ServiceLocator.get(ProbingCallback::class.java)
        // The config provider returns no config or event sink, and the result listener ignores
        // every callback. Only the state listener added next records anything.
        prober.initialize(object : MitmConfigProvider {
            override fun refresh() = Unit
            override fun getConfig(): MitmConfig? = null
            override fun getEventSink(): NetworkEventHolder? = null
            override fun setListener(listener: MitmConfigProvider.Listener) = Unit
        }, object : ProbingResultListener {
            override fun onProbe(networkIdentity: NetworkIdentity, probingTrigger: ProbingTrigger) = Unit
            override fun onReport(result: ProbingReport) = Unit
            override fun onStop(networkIdentity: NetworkIdentity) = Unit
        }, ServiceLocator.get(JobStoreProvider::class.java))
        val states = mutableListOf<Pair<Int, ConnectionState>>()
        prober.addListener(NetworkStateListener { type, state, _, _ -> states.add(type to state) })
        val monitor = DeviceStorageProvider(app).getNetworkStateMonitor()
        // Right after the monitor is built the Wi-Fi is EVALUATING, before any detection has run.
        assertEquals(ConnectionState.EVALUATING, monitor.networkStates[ConnectivityManager.TYPE_WIFI]!!.state)

        val service = Robolectric.buildService(NetworkSecurityService::class.java).create().get()
        // single fails unless exactly one captive-portal detection was enqueued. That same intent
        // is handed to the service for both runs.
        val detection = RecordingJobScheduler.enqueued.single { it.action == "com.peltara.networksecurity.captive_portal_detection" }
        service.onHandleWork(detection)
        // The first run probes both endpoints in order, and the login pages move the Wi-Fi to
        // CAPTIVE_PORTAL, the only change recorded so far.
        assertEquals(listOf("/generate_204", "/"), listOf(server.takeRequest().path, server.takeRequest().path))
        assertEquals(listOf(ConnectivityManager.TYPE_WIFI to ConnectionState.CAPTIVE_PORTAL), states)
        assertEquals(ConnectionState.CAPTIVE_PORTAL, monitor.networkStates[ConnectivityManager.TYPE_WIFI]!!.state)
        // While behind the portal the detection is scheduled again.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosByTag("PERIODIC_CAPTIVE_PORTAL_DETECTION").get().size)

        // Past the portal the endpoint answers 204: the Wi-Fi is free, and a probe of it is requested.
        service.onHandleWork(detection)
        // Only the last recorded state is checked for ACTIVE. A probing job with trigger
        // NETWORK_CHANGED must then be enqueued exactly once.
        assertEquals(ConnectionState.ACTIVE, states.last().second)
        assertEquals(ProbingTrigger.NETWORK_CHANGED, RecordingJobScheduler.enqueued
            .single { it.action == "com.peltara.networksecurity.probing" }.getSerializableExtra("PROBING_TRIGGER"))
    }
}
