package com.peltara.plugin.notifications.internal.sticky

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import account2.AccountSettingsProvider
import app.di.components.ServiceLocator
import com.att.mobilesecurity.compose.launcher.AppLauncherActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.Start

/**
 * The declared sticky service, started as the host starts it, runs its pipeline over the graph's
 * notification providers and goes to the foreground with the safe status notification on the
 * sticky channel; its click opens the route that the account's state gives.
 */
@RunWith(RobolectricTestRunner::class)
class StickyNotificationServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** Starts the service and lets its pipeline run through the background and main threads. */
    private fun startSticky(): Notification {
        val service = Robolectric.buildService(NotificationService::class.java).create().startCommand(0, 1).get()
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(service).lastForegroundNotification?.let {
                assertEquals(1100, shadowOf(service).lastForegroundNotificationId)
                return it
            }
            Thread.sleep(25)
        }
        fail("the service did not go to the foreground")
        error("unreachable")
    }

    @Test
    fun newInstallGoesForegroundWithTheSafeStatusThatOpensOnboarding() {
        val notification = startSticky()

        assertEquals("Mobile Security", shadowOf(notification).contentTitle)
        assertEquals("Everything is OK", shadowOf(notification).contentText)
        val channel = manager.getNotificationChannel(app.packageName + ".STICKY_CHANNEL_ID")
        assertEquals(NotificationManager.IMPORTANCE_LOW, channel.importance)
        assertEquals(channel.id, notification.channelId)
        val click = shadowOf(notification.contentIntent).savedIntent
        assertEquals(AppLauncherActivity::class.java.name, click.component!!.className)
        assertEquals("OnBoarding", click.getStringExtra("MainRoute"))
        assertTrue(click.getBooleanExtra(".extra_notification_click", false))
    }

    @Test
    fun activatedAccountsSafeStatusOpensTheDashboardWithItsExtras() {
        ServiceLocator.get(AccountSettingsProvider::class.java).setSettings(Start().account(activated = true))

        val click = shadowOf(startSticky().contentIntent).savedIntent

        assertEquals("com.att.mobilesecurity.ui.dashboard.DashboardActivity", click.component!!.className)
        assertEquals("Dashboard", click.getStringExtra("MainRoute"))
        assertEquals("App Safe", click.getStringExtra("Notifications.ANALYTICS_EVENT_NAME"))
    }
}
