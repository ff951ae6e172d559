/*
 * Builds a HeartbeatManager over a preference-backed store and a fake clock, then watches
 * WorkManager's unique work "action_heart_beat" to see when a beat ran and how long the next one
 * is delayed. setUp clears WorkManagerImpl's static instances by reflection, so each test's
 * application gets a fresh WorkManager. idleUntil drains the main looper and reports the network
 * as online on every pass until its condition holds. The clock moves forward one millisecond per
 * read, so a recorded beat must fall between now and now plus the number of reads made.
 */
package com.telteno.ucf.services

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.telteno.ucf.services.heartbeat.HeartbeatManager
import heartbeat.PreferenceHeartbeatStore
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import time.Clock

/**
 * The heartbeat, built the way the SDK's service definitions build it, runs its worker through
 * WorkManager, records the beat's date and schedules the next one about a day later.
 */
@RunWith(RobolectricTestRunner::class)
class HeartbeatManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val now = 1_700_000_000_000L
    private var ticks = 0L
    /**
     * Each read returns now plus a growing tick count, so times stay distinct and increasing, and
     * now + ticks bounds every time handed out so far.
     */
    private val clock = object : Clock() {
        override fun currentTimeMillis() = now + ticks++
    }
    /**
     * lastBeat uses store, which is declared below; this works because the function body only runs
     * after construction has finished.
     */
    private fun lastBeat() = store.getDate(PreferenceHeartbeatStore.Key.LAST_HEART_BEAT)
    private val store = PreferenceHeartbeatStore(app, "6c8c1e4e-86fe-435e-b98d-da707ac002a4", hashMapOf())

    @Before
    fun setUp() {
        // Both statics may still hold an instance bound to an earlier test's application; nulling
        // them lets initialize succeed instead of throwing.
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            val field = WorkManagerImpl::class.java.getDeclaredField(name)
            field.isAccessible = true
            field.set(null, null)
        }
        WorkManager.initialize(app, Configuration.Builder().build())
    }

    private fun heartbeatWork(): WorkInfo {
        val infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork("action_heart_beat").get()
        // Exactly one entry is expected, because unique work replaces the earlier request rather
        // than adding a second one.
        assertEquals(1, infos.size)
        return infos[0]
    }

    /** Robolectric reports no network change by itself: the waiting work hears that the device is online. */
    private fun reportOnline() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // toList copies the callbacks, so the loop does not iterate the live collection while
        // callbacks run.
        for (callback in shadowOf(connectivity).networkCallbacks.toList()) {
            callback.onAvailable(connectivity.activeNetwork!!)
            callback.onCapabilitiesChanged(connectivity.activeNetwork!!, capabilities)
        }
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            reportOnline()
            Thread.sleep(20)
        }
    }

    @Test
    fun firstBeatRunsAtOnceAndTheNextComesAboutADayLater() {
        HeartbeatManager(app, store, clock)

        // Waits for both a stored beat and a follow-up request with a positive delay, which shows
        // that the immediate first run has been replaced by the scheduled next one.
        idleUntil { lastBeat() != null && heartbeatWork().initialDelayMillis > 0 }

        // The beat's date came from the fake clock during the run, so it lies between now and the
        // last tick handed out.
        assertTrue(lastBeat()!!.time in now..now + ticks)
        val next = heartbeatWork()
        assertEquals(WorkInfo.State.ENQUEUED, next.state)
        // 24 hours, randomised by -3 to +6 hours
        assertTrue(next.initialDelayMillis in 21 * 3_600_000L..30 * 3_600_000L)
    }

    @Test
    fun aRecentBeatDelaysTheNextAndAnOverdueOneDoesNot() {
        // A beat 20 hours old leaves 4 hours of the day; with the -3 to +6 hour spread, the delay
        // lands between 1 and 10 hours.
        store.putDate(PreferenceHeartbeatStore.Key.LAST_HEART_BEAT, Date(now - 20 * 3_600_000L))
        val manager = HeartbeatManager(app, store, clock)
        // 4 hours left of the day, randomised by -3 to +6 hours
        assertTrue(heartbeatWork().initialDelayMillis in 3_600_000L..10 * 3_600_000L)

        store.putDate(PreferenceHeartbeatStore.Key.LAST_HEART_BEAT, Date(now - 40 * 3_600_000L))
        // With the last beat 40 hours old, the test expects a beat right away and waits for one
        // dated at or after now.
        manager.scheduleHeartbeat()
        idleUntil { lastBeat()!!.time >= now }
        assertTrue(lastBeat()!!.time in now..now + ticks)
    }
}
