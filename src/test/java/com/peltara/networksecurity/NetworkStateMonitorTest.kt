package com.peltara.networksecurity

import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Looper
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * The network-security prober from the graph starts the network state monitor: a connected Wi-Fi
 * network is seen as newly connected and evaluated (the captive-portal responder counts the probe
 * and enqueues the detection on NetworkSecurityService), and a probe request is enqueued there too;
 * a connectivity broadcast after it dropped reaches the monitor through the manifest's
 * ConnectivityReceiver and reports it disconnected, and the service hands the enqueued disconnect
 * to the probing-result listener.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingJobScheduler::class])
class NetworkStateMonitorTest {
    private val app = RuntimeEnvironment.getApplication()
    private val connectivityManager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Test
    fun wifiConnectEvaluatesCaptivePortalAndBroadcastReportsDisconnect() {
        // The responders cancel the captive-portal job through WorkManager.
        try {
            WorkManager.initialize(app, Configuration.Builder().build())
        } catch (alreadyInitialized: IllegalStateException) {
        }
        // The monitor and the network sources are process-wide: start from this test's system services.
        DeviceStorageProvider.networkStateMonitor = null
        NetworkInfoSourceProvider.sourceInstance = null
        NetworkInfoSourceProvider.cacheInstance = null
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        shadowOf(connectivityManager).clearAllNetworks()
        shadowOf(connectivityManager).addNetwork(ShadowNetwork.newInstance(1), wifi)
        shadowOf(connectivityManager).setActiveNetworkInfo(wifi)
        val wifiInfo = ShadowWifiInfo.newInstance()
        shadowOf(wifiInfo).setSSID("CafeNet")
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(wifiInfo)

        RecordingJobScheduler.enqueued.clear()
        val states = mutableListOf<Pair<Int, ConnectionState>>()
        val stopped = mutableListOf<String?>()
        val prober = ServiceLocator.get(ProbingCallback::class.java)
        prober.initialize(object : MitmConfigProvider {
            override fun refresh() = Unit
            override fun getConfig(): MitmConfig? = null
            override fun getEventSink(): NetworkEventHolder? = null
            override fun setListener(listener: MitmConfigProvider.Listener) = Unit
        }, object : ProbingResultListener {
            override fun onProbe(networkIdentity: NetworkIdentity, probingTrigger: ProbingTrigger) = Unit
            override fun onReport(result: ProbingReport) = Unit
            override fun onStop(networkIdentity: NetworkIdentity) {
                stopped.add(networkIdentity.networkName)
            }
        }, ServiceLocator.get(JobStoreProvider::class.java))
        prober.addListener(NetworkStateListener { type, state, _, _ -> states.add(type to state) })

        val monitor = DeviceStorageProvider(app).getNetworkStateMonitor()
        assertEquals(ConnectionState.EVALUATING, monitor.networkStates[ConnectivityManager.TYPE_WIFI]!!.state)
        assertEquals("\"CafeNet\"", monitor.networkStates[ConnectivityManager.TYPE_WIFI]!!.identity.networkName)
        assertEquals(1L, app.getSharedPreferences("network-security_stats", 0).getLong("cp_probing_count_by_trigger_1", 0))
        val jobs = (app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs
        assertTrue(jobs.any { it.id == NetworkSecurityService.JOB_ID && it.service.className == NetworkSecurityService::class.java.name })
        // Once initialized the module is enabled: a probe request enqueues the probing work.
        prober.probe(ProbingTrigger.LOCATION_PERMISSION_GRANTED)
        assertEquals(ProbingTrigger.LOCATION_PERMISSION_GRANTED, RecordingJobScheduler.enqueued
            .single { it.action == "com.peltara.networksecurity.probing" }.getSerializableExtra("PROBING_TRIGGER"))

        shadowOf(connectivityManager).clearAllNetworks()
        shadowOf(connectivityManager).setActiveNetworkInfo(null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(ConnectivityManager.TYPE_WIFI to ConnectionState.DISCONNECTED), states)
        assertEquals(ConnectionState.DISCONNECTED, monitor.networkStates[ConnectivityManager.TYPE_WIFI]!!.state)
        // The disconnect work that the responder enqueued, run by the service, reaches the listener.
        val disconnect = RecordingJobScheduler.enqueued.single { it.action == "com.peltara.networksecurity.publish_disconnect" }
        Robolectric.buildService(NetworkSecurityService::class.java).create().get().onHandleWork(disconnect)
        assertEquals(listOf("\"CafeNet\""), stopped)
    }
}
