/*
 * Exercises the notification presenter end to end under Robolectric, with the job scheduler
 * shadowed so relay work is recorded instead of run. A helper replays a notification's saved click
 * or delete broadcast into the receiver. It then hands the single enqueued intent to a freshly
 * built relay service, and that path carries events back to the controller's event stream. A
 * second test calls the presenter's intent handler directly to show which intents produce no
 * event.
 */
package com.peltara.plugin.notifications.internal

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import app.di.components.ServiceLocator
import app.notify.model.NotificationChannel2
import app.notify.model.NotificationController
import app.notify.model.NotificationEvent2
import app.notify.model.NotificationModel
import app.relay.RecordingJobScheduler
import com.peltara.plugin.norbevio.internal.NorbeVioService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The notification controller of the graph posts a notification on its channel; its click and
 * dismissal broadcasts reach the declared receiver, which hands them through the relay service
 * back to the controller as events; it dismisses a notification by its text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingJobScheduler::class])
class NotificationPresenterTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** Delivers a notification's broadcast to its receiver and runs the relay work it enqueues. */
    private fun deliver(broadcast: Intent) {
        // Cleared first so that single() below sees only the work enqueued by this broadcast; zero
        // entries or more than one fail the test.
        RecordingJobScheduler.enqueued.clear()
        // The test calls onReceive by hand, so it first checks that the pending intent really
        // targets the declared receiver.
        assertEquals(NotificationActionReceiver::class.java.name, broadcast.component!!.className)
        NotificationActionReceiver().onReceive(app, broadcast)
        val relayed = RecordingJobScheduler.enqueued.single()
        Robolectric.buildService(NorbeVioService::class.java).create().get().onHandleWork(relayed)
    }

    @Test
    fun postsOnItsChannelRelaysClickAndDismissalAndDismissesByText() {
        val controller = ServiceLocator.get(NotificationController::class.java)
        val events = mutableListOf<NotificationEvent2>()
        controller.events.subscribe { events += it as NotificationEvent2 }
        val model: NotificationModel = NotificationModel.defaultBuilder().apply {
            setChannelId("unsafe-site")
            title = "Unsafe site blocked"
            text = "http://malware.example.com was blocked"
            channel = NotificationChannel2.builder().setChannelId("safe_browsing")
                .setName("Safe browsing").setDescription("Blocked sites").build()
        }.build()

        // The asserts after this call expect the channel to exist, exactly one posted notification
        // with the model's title, and a single SHOWN event.
        controller.cancel(model)

        assertEquals("Safe browsing", manager.getNotificationChannel("safe_browsing").name)
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("Unsafe site blocked", shadowOf(posted).contentTitle)
        assertEquals(NotificationEvent2.Type2.SHOWN, events.single().type)

        // The click's saved intent goes through the receiver and relay and comes back as a CLICKED
        // event carrying the same notification text.
        deliver(shadowOf(posted.contentIntent).savedIntent)
        assertEquals(NotificationEvent2.Type2.CLICKED, events.last().type)
        assertEquals(model.text, events.last().notification.text)
        deliver(shadowOf(posted.deleteIntent).savedIntent)
        assertEquals(NotificationEvent2.Type2.DISMISSED, events.last().type)

        // Dismissing by the model's text is expected to remove the posted notification.
        controller.dismiss(model.text)
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }

    @Test
    fun relayIntentsWithoutANotificationOrWithAnotherActionAreDropped() {
        val presenter = ServiceLocator.get(NotificationController::class.java) as NotificationPresenter
        val events = mutableListOf<NotificationEvent2>()
        presenter.events.subscribe { events += it as NotificationEvent2 }
        val model = NotificationModel.defaultBuilder().apply {
            setChannelId("unsafe-site")
            text = "Blocked"
            channel = NotificationChannel2.builder().setChannelId("safe_browsing").setName("Safe browsing")
                .setDescription("Blocked sites").build()
        }.build()

        // A click action with no notification extra, then a notification extra under the shown
        // action: neither is expected to produce an event.
        presenter.handleIntent(Intent("Notifications.ACTION_CLICKED"))
        presenter.handleIntent(Intent("Notifications.ACTION_SHOWN").putExtra("Notifications.NOTIFICATION_DESC", model))

        assertTrue(events.isEmpty())
    }
}
