/*
 * Covers two VPN rules. WatchDog restarts VpnTrackingService once heartbeats stop, and
 * AttVpnConnection's state listener turns VpnStateService changes and local broadcasts into
 * status, error and event callbacks. Time and delivery are driven from the paused main looper, so
 * every step idles it before anything is checked.
 */
package com.att.vpn

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.att.vpnsdk.AttVpnConnection
import com.att.vpnsdk.CancelResult
import com.att.vpnsdk.VpnErrorType
import com.att.vpnsdk.VpnStatus
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.strongswan.android.logic.VpnStateService

@RunWith(RobolectricTestRunner::class)
class VpnRulesTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Cleared before each test so getInstance builds a new connection for this test's
        // application.
        AttVpnConnection.instance = null
    }

    /**
     * Advances the main looper's clock by the given time and runs every task that falls due.
     */
    private fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun watchDogRestartsTheTrackingServiceTwoMinutesAfterTheLastHeartbeat() {
        Robolectric.buildService(WatchDog::class.java).create().startCommand(0, 1)
        // Trace: the heartbeat comes one second before the delay ends. After another delay minus
        // one second, only DELAY - 1000 ms have passed since the heartbeat, so nothing has been
        // restarted. Two more seconds bring it to DELAY + 1000 ms, and the tracking service is
        // started.
        idleFor(WatchDog.WATCHDOG_DELAY - 1000L)
        // The heartbeat is a local broadcast, not a system one, and each one pushes the restart
        // back.
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("com.att.android.vpn.imalive"))
        idleFor(WatchDog.WATCHDOG_DELAY - 1000L)
        assertNull(shadowOf(app).nextStartedService)
        idleFor(2000)
        assertEquals(VpnTrackingService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun stateListenerHearsTunnelStatesAndMappedErrors() {
        val stateService = Robolectric.buildService(VpnStateService::class.java).create().get()
        // Makes binding to VpnStateService hand out this instance's binder, so the connection
        // listens to the state service the test controls.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, VpnStateService::class.java), stateService.onBind(Intent())
        )
        val statuses = mutableListOf<VpnStatus>()
        val errors = mutableListOf<VpnErrorType>()
        val events = mutableListOf<String>()
        AttVpnConnection.getInstance(app)!!.setStateListener(object : CancelResult {
            override fun onLocationChanged() { events += "location" }
            override fun onGeoLookUp() { events += "geo" }
            override fun onSecureHotspot() { events += "secure_hotspot" }
            override fun onCountryRestriction() { events += "country" }
            override fun onLocationNotEnabled() { events += "no_location" }
            override fun onOtherVpnConflicting() { events += "other_vpn" }
            override fun onUserDeniedPermission() { events += "denied" }
            override fun onUserGrantedPermission() { events += "granted" }
            override fun onVpnRevoked() { events += "revoked" }
            override fun onDisconnectedByOtherApp() { events += "other_app" }
            override fun vpnErrorStateChanged(errorType: VpnErrorType) { errors += errorType }
            override fun vpnStatusChanged(vpnStatus: VpnStatus) { statuses += vpnStatus }
        })
        // Lets the bind and the listener setup finish. This already yields the first VPN_DISABLED
        // status and NO_ERROR error.
        shadowOf(Looper.getMainLooper()).idle()

        // Idling after every step delivers each change as its own callback.
        val idle = { shadowOf(Looper.getMainLooper()).idle() }
        stateService.startConnection(null)
        idle()
        stateService.setError(VpnStateService.ErrorState.CERTIFICATE_UNAVAILABLE)
        idle()
        // A second identical certificate error adds a CONNECTING status but no new error, so both
        // setError calls yield a single ASSESSMENT_ERROR.
        stateService.setError(VpnStateService.ErrorState.CERTIFICATE_UNAVAILABLE)
        idle()
        stateService.setState(VpnStateService.State.CONNECTED)
        idle()
        // This broadcast maps to onOtherVpnConflicting alone, and no state change produced any
        // other event.
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("com.att.android.vpnstate.other_vpn_conflicting"))
        idle()

        // The status goes out on every change, the error only when it differs from the last one
        // sent; DISABLED and CONNECTED forget the last error. A missing certificate counts as an
        // assessment error.
        assertEquals(
            listOf(
                VpnStatus.VPN_DISABLED, VpnStatus.VPN_CONNECTING, VpnStatus.VPN_CONNECTING,
                VpnStatus.VPN_CONNECTING, VpnStatus.VPN_CONNECTED
            ),
            statuses
        )
        assertEquals(
            listOf(VpnErrorType.NO_ERROR, VpnErrorType.NO_ERROR, VpnErrorType.ASSESSMENT_ERROR),
            errors
        )
        assertEquals(listOf("other_vpn"), events)
    }
}
