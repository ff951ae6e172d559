/*
 * Drives the connectivity broadcast under Robolectric: it sets the shadow ConnectivityManager's
 * active network info, sends CONNECTIVITY_ACTION and drains the main looper so registered
 * receivers run. The first test takes AppSettings and the notifier from ServiceLocator and checks
 * that both follow each broadcast. The second test builds its own pair while the permission is
 * granted, then denies the permission and checks that a broadcast leaves both still reporting
 * online.
 */
package com.telteno.ucf.services

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import app.common.AppSettings
import app.common.NetworkStateChangeNotifier
import app.di.components.ServiceLocator
import platform.AndroidAppSettings
import platform.AndroidNetworkStateChangeNotifier

/**
 * The network-change receiver, registered by the notifier that the app's graph binds
 * (AndroidNetworkStateChangeNotifier over AndroidAppSettings, as the SDK core's definitions build
 * them), gets the connectivity broadcast, refreshes the host's settings and has the notifier
 * publish whether the device is online.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkStateChangeReceiverTest {
    private val app = RuntimeEnvironment.getApplication()
    private val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)

    private fun broadcast(online: Boolean) {
        // Online uses a connected Wi-Fi NetworkInfo; offline sets null, meaning there is no active
        // network.
        connectivity.setActiveNetworkInfo(
            if (online) ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
            ) else null
        )
        @Suppress("DEPRECATION")
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // Broadcasts are delivered on the main looper, so idling runs the receiver before the
        // asserts read the state.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aConnectivityBroadcastRefreshesTheSettingsAndPublishesTheNewState() {
        // The permission is granted before the graph objects are fetched; the second test shows
        // that without it broadcasts have no effect.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE)
        val settings = ServiceLocator.get(AppSettings::class.java)
        val notifier = ServiceLocator.get(NetworkStateChangeNotifier::class.java) as AndroidNetworkStateChangeNotifier
        // Both start online, so the offline broadcast is the first real change.
        assertTrue(notifier.networkAvailable.value)

        broadcast(online = false)
        assertFalse(settings.isNetworkAvailable())
        assertFalse(notifier.networkAvailable.value)

        broadcast(online = true)
        assertTrue(settings.isNetworkAvailable())
        assertTrue(notifier.networkAvailable.value)
    }

    @Test
    fun withoutTheNetworkStatePermissionBroadcastsAreDropped() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE)
        val settings = AndroidAppSettings(app)
        val notifier = AndroidNetworkStateChangeNotifier(context = app, storage = settings)
        // The permission is denied only after construction, so the receiver is already registered
        // and only the later broadcast is affected.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_NETWORK_STATE)

        broadcast(online = false)

        assertTrue(settings.isNetworkAvailable())
        assertTrue(notifier.networkAvailable.value)
    }
}
