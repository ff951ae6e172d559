/*
 * Runs the real location handler under Robolectric and drives it through the shadow
 * LocationManager. Every on/off change goes through switchLocation, so the providers-changed
 * broadcast has reached the handler's receiver before the next step or assertion runs.
 */
package com.att.mobilesecurity.ui.permissions.location

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import com.peltara.shaded.slf4j.LoggerFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationProviderHandlerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val handler = LocationProviderHandlerImpl(app, LoggerFactory.getLogger("location"))

    /**
     * Only changing the shadow's state notifies no one, so the broadcast is sent too. Idling the
     * main looper delivers it to registered receivers right away.
     */
    private fun switchLocation(on: Boolean) {
        shadowOf(locationManager).setLocationEnabled(on)
        app.sendBroadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theEnabledReceiverReportsEachChangeOfLocationUntilUnsubscribed() {
        switchLocation(true)
        val disabled = mutableListOf<Boolean>()
        val subscription = handler.observeLocationProviderDisabled().subscribe { disabled += it }

        switchLocation(false)
        switchLocation(false)
        switchLocation(true)
        subscription.unsubscribe()
        switchLocation(false)

        // Tracing the calls: the first switch off gives true, the second switch off adds nothing
        // because the value is repeated, and switching back on gives false. Subscribing while
        // location is on emits nothing, and the last switch comes after unsubscribe, so the list
        // ends at two entries.
        assertEquals(listOf(true, false), disabled)
        // Unsubscribing must also unregister the broadcast receiver, not only stop delivery.
        assertTrue(shadowOf(app).registeredReceivers.none { it.broadcastReceiver is LocationEnabledReceiver })
    }

    @Test
    fun locationCountsAsOffOnlyWhenGpsAndNetworkAreBothOff() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        // The network provider alone keeps location counted as on.
        assertFalse(handler.isLocationProviderDisabled())

        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        assertTrue(handler.isLocationProviderDisabled())
    }
}
