/*
 * Checks the Braze notification path in two parts. The first part verifies that the manifest
 * routes the notification-opened broadcast to AppboyReceiver, and that the receiver passes the
 * open, with its uri extra, to NorbeVioService through the job scheduler; the
 * RecordingJobScheduler shadow records what is enqueued. The second part checks that
 * BrazePushHandler accepts the intent carrying the _ab extra and rejects the ones without it.
 */
package com.att.mobilesecurity.analytics.mparticle.internal

import android.app.job.JobScheduler
import android.content.Intent
import app.bootstrap.BrazePushHandler
import app.relay.RecordingJobScheduler
import com.peltara.plugin.norbevio.internal.NorbeVioService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Braze pushes: the receiver declared for Braze's notification-opened broadcast relays the open,
 * with its extras, to the relay service; the push handler tells Braze's pushes from others.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingJobScheduler::class])
class BrazePushTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun openedNotificationIsRelayedWithItsExtras() {
        // enqueued is shared static state, so it is cleared before this test counts relays.
        RecordingJobScheduler.enqueued.clear()
        val opened = Intent("com.braze.push.intent.NOTIFICATION_OPENED")
            .setPackage(app.packageName)
            .putExtra("uri", "com.att.mobilesecurity://screen=insight_screen")
        // queryBroadcastReceivers reads the receivers declared in the manifest, so this checks the
        // declaration, apart from the direct onReceive calls below.
        val declared = app.packageManager.queryBroadcastReceivers(opened, 0).map { it.activityInfo.name }
        assertEquals(listOf(AppboyReceiver::class.java.name), declared)

        AppboyReceiver().onReceive(app, opened)
        // A deleted notification must relay nothing; single() below fails if it enqueued a second
        // item.
        AppboyReceiver().onReceive(app, Intent("com.braze.push.intent.NOTIFICATION_DELETED"))

        // getPendingJob returns null when no job with this id is scheduled, which fails the test
        // at the !!.
        val job = app.getSystemService(JobScheduler::class.java)!!.getPendingJob(-753401319)!!
        assertEquals(NorbeVioService::class.java.name, job.service.className)
        val relayed = RecordingJobScheduler.enqueued.single()
        assertEquals("com.peltara.plugin.mParticle.APPBOY_OPEN", relayed.action)
        assertEquals(NorbeVioService::class.java.name, relayed.component!!.className)
        assertEquals("com.att.mobilesecurity://screen=insight_screen", relayed.getStringExtra("uri"))
    }

    @Test
    fun onlyBrazePushesAreTaken() {
        val handler = BrazePushHandler(app, "sender-1")

        assertTrue(handler.isPushIntent(Intent().putExtra("_ab", "true").putExtra("t", "Wi-Fi check")))
        assertFalse(handler.isPushIntent(Intent().putExtra("t", "Other push")))
        assertFalse(handler.isPushIntent(Intent()))
    }
}
