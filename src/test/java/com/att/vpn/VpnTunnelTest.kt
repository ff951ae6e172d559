/*
 * Tests the VPN start path: the boot and update receivers, the profile checks in
 * AttVpnConnection.setVpnEnabled, VpnTrackingService asking consent and then starting
 * CharonVpnService, and the rules that keep the tunnel down. The parts share state through default
 * SharedPreferences keys, the VpnProfileDataSource database, VpnStateService (bound by component
 * name) and local broadcasts. Statics on AttVpnConnection, VpnTrackingService and ShadowVpnService
 * are reset around each test so one test's consent or connection does not carry into the next.
 */
package com.att.vpn

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Looper
import android.preference.PreferenceManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.att.vpnsdk.AttVpnConnection
import com.att.vpnsdk.ConnectionResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowVpnService
import org.strongswan.android.data.VpnProfile
import org.strongswan.android.data.VpnProfileDataSource
import org.strongswan.android.data.VpnType
import org.strongswan.android.logic.CharonVpnService
import org.strongswan.android.logic.VpnStateService

@RunWith(RobolectricTestRunner::class)
class VpnTunnelTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)

    @Before
    fun setUp() {
        AttVpnConnection.instance = null
        // VpnTrackingService keeps the consent result and intent in statics, so any values left
        // from a test run before are cleared.
        VpnTrackingService.vpnDialogResult = -1
        VpnTrackingService.vpnIntent = null
    }

    @After
    fun tearDown() {
        // The prepare result is static on the shadow. A null result means VpnService.prepare
        // reports consent as already given.
        ShadowVpnService.setPrepareResult(null)
    }

    /**
     * Stores a certificate profile and returns its database id, which is later matched against the
     * id sent to the tunnel service. The password defaults to a non-empty value; an empty one is
     * used to make enabling fail.
     */
    private fun storeProfile(password: String? = "secret"): Long {
        val profile = VpnProfile().apply {
            name = "carrier"
            gateway = "vpn.example.test"
            vpnType = VpnType.IKEV2_CERT
            certByteArray = byteArrayOf(1, 2, 3)
            pcksPwd = password
            appListAsJsonString = "[\"com.example.bank\"]"
        }
        val source = VpnProfileDataSource(app).open()
        // Fails here if the insert returns no profile.
        val id = source.insertProfile(profile)!!.id
        source.close()
        return id
    }

    private fun onWifi() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // The active network becomes connected Wi-Fi, which the connect rules read.
        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED
            )
        )
    }

    @Test
    fun bootOrUpdateRestartsTheTrackingServiceOnlyWhenTheVpnWasEnabled() {
        storeProfile()
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        // A stored profile alone is not enough: with vpn_is_enable unset, boot starts no service.
        assertNull(shadowOf(app).nextStartedService)

        // commit writes synchronously, so the receiver reads the new value on the next broadcast.
        prefs.edit().putBoolean("com.att.vpn.vpn_is_enable", true).commit()
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(VpnTrackingService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        // After an update the VPN comes back only when the update flag was stored.
        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        // vpn_is_enable is still true, yet an update alone starts nothing.
        assertNull(shadowOf(app).nextStartedService)
        prefs.edit().putBoolean("com.att.vpn.package_update", true).commit()
        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(VpnTrackingService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun enablingChecksTheStoredProfileFirst() {
        val connection = AttVpnConnection.getInstance(app)!!
        // The profile is checked before its password. No profile gives CONNECTION_PROFILE_NOT_SET,
        // and a profile with an empty password gives VPN_PKCS_PWD.
        assertEquals(ConnectionResult.CONNECTION_PROFILE_NOT_SET, connection.setVpnEnabled(true))
        storeProfile(password = "")
        assertEquals(ConnectionResult.VPN_PKCS_PWD, connection.setVpnEnabled(true))
        // A rejected enable stores nothing and starts nothing.
        assertEquals(false, prefs.getBoolean("com.att.vpn.vpn_is_enable", false))
        // Neither failed call has started a service.
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun trackingServiceAsksConsentThenStartsTheTunnelAndStopsItOnTheStopAction() {
        val id = storeProfile()
        // manage_tun_device makes the app start the tunnel itself. Later steps turn it off to get
        // the announce-only path.
        prefs.edit().putBoolean("com.att.vpn.vpn_is_enable", true)
            .putBoolean("com.att.vpn.manage_tun_device", true)
            .putBoolean("com.att.vpn.start_service_in_fg", false).commit()
        onWifi()
        val stateService = Robolectric.buildService(VpnStateService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, VpnStateService::class.java), stateService.onBind(Intent())
        )
        val consent = Intent("android.net.vpn.PREPARE")
        // A non-null prepare result means consent is still needed, and VpnService.prepare returns
        // this intent.
        ShadowVpnService.setPrepareResult(consent)

        val tracking = Robolectric.buildService(VpnTrackingService::class.java).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()

        // No consent yet: the consent screen opens and no tunnel starts.
        val consentScreen = shadowOf(app).nextStartedActivity
        assertEquals(VpnServiceActivity::class.java.name, consentScreen.component!!.className)
        // Besides the bind to the state service, only the watchdog has started.
        val started = generateSequence { shadowOf(app).nextStartedService }.toList()
        assertEquals(
            listOf(VpnStateService::class.java.name, WatchDog::class.java.name),
            started.map { it.component!!.className }
        )

        // The user grants it: the start action comes back and the tunnel starts with the profile.
        ShadowVpnService.setPrepareResult(null)
        val activity = Robolectric.buildActivity(VpnServiceActivity::class.java).create().get()
        // The activity, once created, starts the consent request. receiveResult answers that
        // started intent with RESULT_OK, and the shadow matches it to the request.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, null)
        // Delivers the start action from the consent screen back to the tracking service, which
        // then starts CharonVpnService.
        shadowOf(Looper.getMainLooper()).idle()
        val tunnel = shadowOf(app).nextStartedService
        assertEquals(CharonVpnService::class.java.name, tunnel.component!!.className)
        val bundle: Bundle = tunnel.getBundleExtra("profile_bundle")!!
        // The tunnel receives the profile in a bundle, and its id must be the one stored above.
        assertEquals(id, bundle.getLong("_id"))

        stateService.startConnection(null)
        stateService.setState(VpnStateService.State.CONNECTED)
        // With the tunnel connected, the stop local broadcast must take the state service back to
        // DISABLED.
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent(VpnTrackingService.STOP_ATT_VPN))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(VpnStateService.State.DISABLED, stateService.state)
        // Destroys the service so it does not keep running into later steps.
        tracking.destroy()
    }

    @Test
    fun connectRulesKeepTheTunnelDown() {
        storeProfile()
        prefs.edit().putBoolean("com.att.vpn.vpn_is_enable", true)
            .putBoolean("com.att.vpn.manage_tun_device", true)
            .putBoolean("com.att.vpn.start_service_in_fg", false)
            .putString("com.att.vpn.vpn_service_enable", "CELLULAR").commit()
        onWifi()
        val stateService = Robolectric.buildService(VpnStateService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, VpnStateService::class.java), stateService.onBind(Intent())
        )
        val events = mutableListOf<String>()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                events += intent.action!!
            }
        }
        val localBroadcasts = LocalBroadcastManager.getInstance(app)
        // Records only the two announcements the checks below expect, in the order they arrive.
        localBroadcasts.registerReceiver(receiver, IntentFilter().apply {
            addAction("com.att.android.vpnstate.loc_not_enabled")
            addAction("com.att.android.vpnstate.vpn_should_be_active")
        })
        val tracking = Robolectric.buildService(VpnTrackingService::class.java).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        // Cellular-only mode while on Wi-Fi: no consent screen and no tunnel.
        assertNull(shadowOf(app).nextStartedActivity)

        // Excluding secure hotspots needs location; with location off the service says so.
        prefs.edit().putString("com.att.vpn.vpn_service_enable", "WIFI")
            .putBoolean("com.att.vpn.is_ssid_excluded", true).commit()
        // Location is off, so the secure-hotspot exclusion turned on above cannot be applied.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        // A refresh makes the service read its rules again with the new preferences.
        localBroadcasts.sendBroadcast(Intent(VpnTrackingService.REFRESH_ATT_VPN))
        shadowOf(Looper.getMainLooper()).idle()
        // Only the location notice is sent, and no consent screen opens.
        assertEquals(listOf("com.att.android.vpnstate.loc_not_enabled"), events)
        assertNull(shadowOf(app).nextStartedActivity)

        // When the app does not manage the tunnel itself, it only announces that the VPN should run.
        prefs.edit().putBoolean("com.att.vpn.is_ssid_excluded", false)
            .putBoolean("com.att.vpn.manage_tun_device", false).commit()
        localBroadcasts.sendBroadcast(Intent(VpnTrackingService.REFRESH_ATT_VPN))
        shadowOf(Looper.getMainLooper()).idle()
        // The location notice from before stays first, and the refresh adds only the announcement
        // that the VPN should be active.
        assertEquals(
            listOf("com.att.android.vpnstate.loc_not_enabled", "com.att.android.vpnstate.vpn_should_be_active"),
            events
        )
        assertNull(shadowOf(app).nextStartedActivity)
        // The receiver is removed and the service destroyed so neither stays registered after the
        // test.
        localBroadcasts.unregisterReceiver(receiver)
        tracking.destroy()
    }
}
