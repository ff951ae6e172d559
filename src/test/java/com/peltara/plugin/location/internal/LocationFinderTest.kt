/*
 * Runs the location finder under Robolectric with a shadowed location manager and a settings
 * object that reports location as enabled. The first test supplies a last-known network fix. Once
 * the finder's looper thread is up, it pushes a sharper GPS fix straight into the current
 * listener. It then checks the stored fix, how many times the listener was signalled, and the
 * reset on stop. The second test calls the static accuracy propagation and fix selection directly,
 * with no Android services involved.
 */
package com.peltara.plugin.location.internal

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import app.device2.PolicyFileExtractor
import com.peltara.plugin.lmscommons.utils.LmsCommonsConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rx.Observable

@RunWith(RobolectricTestRunner::class)
class LocationFinderTest {
    private val app = RuntimeEnvironment.getApplication()
    private val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * Reports location as on and emits a single true, so the GPS state tracker built from it
     * starts in an enabled state.
     */
    private val settings = object : settings.LocationSettings {
        override fun isEnabled() = true
        override fun observeEnabledState(): Observable<Boolean> = Observable.just(true)
    }
    /**
     * JUnit makes a new instance of the class for each test method, so each test gets its own
     * finder.
     */
    private val finder = LocationFinder(app, GpsSettingsManager(
        app.getSharedPreferences("location", Context.MODE_PRIVATE), PolicyFileExtractor.getInstance(),
        LmsCommonsConstants(), GpsStateTracker(app, settings)))

    /**
     * Only latitude and accuracy vary and both clocks are stamped with the current time, so a test
     * that needs an older fix overwrites time afterwards.
     */
    private fun fix(provider: String, latitude: Double, accuracy: Float) =
        Location(provider).apply {
            this.latitude = latitude
            longitude = -97.7
            this.accuracy = accuracy
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }

    /** Drives the finder the way LocationRequestHandler does for a locate request. */
    @Test
    fun aLocateRequestGetsTheNetworksFixThenABetterGpsFixAndStops() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER,
            fix(LocationManager.NETWORK_PROVIDER, 30.25, 80f))
        var signals = 0
        finder.addListener { signals++ }

        // By the asserts that follow, this call is expected to make the network's last-known fix
        // the stored location and to signal the listener once.
        assertTrue(finder.isAllowed(LocationInitiatorDetails.LocationInitiator.SERVER_INITIATED))
        val first = finder.lastLocation
        assertEquals(30.25, first.latitude, 0.0)
        assertEquals(80.0, first.accuracy, 0.0)
        assertEquals(1, signals)

        // The looper thread registers the listener with each enabled provider; a sharper GPS fix
        // replaces the network's and is signalled.
        val deadline = System.currentTimeMillis() + 5000
        // Polls every 10 ms for up to 5 s until the looper thread has a looper, because the
        // listener is only registered once that thread is running.
        while (finder.looperThread.looper == null && System.currentTimeMillis() < deadline) Thread.sleep(10)
        // Calls the listener directly rather than through the shadowed manager; 5 m beats 80 m, so
        // the GPS fix should replace the stored one and signal a second time.
        finder.currentListener.onLocationChanged(fix(LocationManager.GPS_PROVIDER, 30.26, 5f))
        assertEquals(5.0, finder.lastLocation.accuracy, 0.0)
        assertEquals(30.26, finder.lastLocation.latitude, 0.0)
        assertEquals(2, signals)

        // stop is expected to clear both the listener and the stored fix.
        finder.stop()
        assertNull(finder.currentListener)
        assertNull(finder.lastLocation)
    }

    @Test
    fun aBetterFixIsTheSharperOneAndOldFixesLoseAccuracyWithTime() {
        val now = System.currentTimeMillis()
        val old = fix("gps", 1.0, 10f).apply { time = now - 120_000 }
        val recent = fix("network", 2.0, 50f).apply { time = now }
        // Two minutes at under 1 m/s grow 10 m by 13.4112 m a millisecond: the recent 50 m fix wins.
        assertEquals(10f + 13.4112f * 120_000f + 0.000001225f * 4000f * 4000f,
            LocationFinder.propagateAccuracy(old, now), 1f)
        // Propagated, the old fix's radius is about 1609373.6 m (10 + 1609344 + 19.6), far above
        // the recent fix's 50 m, so the recent instance itself is returned.
        assertSame(recent, LocationFinder.pickBetterLocation(old, recent))
        // Within a minute the smaller radius wins; the same radius at the same place is no change.
        val sharp = fix("gps", 1.0, 5f).apply { time = now }
        assertSame(sharp, LocationFinder.pickBetterLocation(recent, sharp))
        // Reversed, a 50 m fix at the same time is not better than the current 5 m one, so null
        // means keep the current fix.
        assertNull(LocationFinder.pickBetterLocation(sharp, recent))
        // This holds even when the candidate is one millisecond newer.
        assertNull(LocationFinder.pickBetterLocation(sharp, fix("gps", 1.0, 5f).apply { time = now + 1 }))
        // With no fix yet, only one at most a minute old is taken.
        assertNull(LocationFinder.pickBetterLocation(null, old))
        assertSame(recent, LocationFinder.pickBetterLocation(null, recent))
    }
}
