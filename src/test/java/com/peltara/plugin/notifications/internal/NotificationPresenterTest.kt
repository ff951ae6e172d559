package com.peltara.plugin.notifications.internal

import android.app.NotificationManager
import android.content.Context
import app.di.components.ServiceLocator
import app.notify.model.NotificationChannel2
import app.notify.model.NotificationController
import app.notify.model.NotificationEvent2
import app.notify.model.NotificationModel
import com.peltara.plugin.norbevio.internal.NorbeVioService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The notification controller of the graph posts a notification on its channel, relays its click
 * through the relay service back to itself as an event, and dismisses it by its text.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationPresenterTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Test
    fun postsOnItsChannelRelaysTheClickAndDismissesByText() {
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

        controller.cancel(model)

        assertEquals("Safe browsing", manager.getNotificationChannel("safe_browsing").name)
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("Unsafe site blocked", shadowOf(posted).contentTitle)
        assertEquals(NotificationEvent2.Type2.SHOWN, events.single().type)

        val click = shadowOf(posted.contentIntent).savedIntent
        assertEquals(NotificationActionReceiver::class.java.name, click.component!!.className)
        Robolectric.buildService(NorbeVioService::class.java).create().get().onHandleWork(click)
        assertEquals(NotificationEvent2.Type2.CLICKED, events.last().type)
        assertEquals(model.text, events.last().notification.text)

        controller.dismiss(model.text)
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }
}
