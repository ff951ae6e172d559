/*
 * Checks which connectivity broadcasts reach an observer registered on UpstreamBroadcastReceiver.
 * The test sets the active network through Robolectric's shadow ConnectivityManager and sends a
 * connectivity broadcast. It then runs the main looper before making the next change. The observer
 * writes down each call as network/operator/connected, and the test compares that list with the
 * one expected.
 */
package com.telteno.upstream

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.telephony.TelephonyManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers

/**
 * The upstream queue's connectivity observer, registered as its start (InitCallable) registers
 * it: each connectivity broadcast that changes the network type reaches the observers with the
 * network name, the operator and whether it is connected.
 */
@RunWith(RobolectricTestRunner::class)
class UpstreamBroadcastReceiverTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The shadow lets the test choose which network is active when each broadcast is handled.
     */
    private val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)

    /**
     * Builds a connected NetworkInfo of the given type. The subtype name is set by reflection,
     * since the shadow factory has no parameter for it.
     */
    private fun network(type: Int, subtypeName: String) =
        ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED)
            .also { ReflectionHelpers.setField(it, "mSubtypeName", subtypeName) }

    /**
     * Idling the main looper delivers the broadcast to the receiver before the caller changes the
     * network again.
     */
    private fun broadcast(action: String = ConnectivityManager.CONNECTIVITY_ACTION) {
        app.sendBroadcast(Intent(action))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun observersHearEachChangeOfNetworkTypeOnly() {
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setNetworkOperatorName("Carrier A")
        val heard = mutableListOf<String>()
        val receiver = UpstreamBroadcastReceiver(app)
        // The observer turns each call into one string so that the whole sequence can be compared
        // at once.
        receiver.observeNetworkStatus { network, operator, connected -> heard.add("$network/$operator/$connected") }

        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, ""))
        // Two broadcasts on the same wifi network: the expected list holds one WIFI entry, so the
        // repeat is not heard.
        broadcast()
        broadcast()
        // The mobile network's subtype is LTE, and LTE is what the observer is expected to hear.
        // Wifi, whose subtype is empty, is heard as WIFI.
        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, "LTE"))
        broadcast()
        // With no active network, the expected entry is null for the network, still the operator's
        // name, and false for connected.
        connectivity.setActiveNetworkInfo(null)
        broadcast()

        assertEquals(listOf("WIFI/Carrier A/true", "LTE/Carrier A/true", "null/Carrier A/false"), heard)
    }
}
