/*
 * Drives ChromeControlForegroundService through Robolectric with a start intent whose notification
 * extra is null, then a stop intent on the same controller, and checks the shadow's foreground
 * state after each. The start must put the service in the foreground with some notification under
 * id 2. The stop must leave the foreground, remove that notification and have the service stop
 * itself.
 */
package com.telteno.ucf.chrome.datasource

import android.content.Intent
import android.os.Parcelable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChromeControlForegroundServiceTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun startsInForegroundWithoutAGivenNotificationAndStopsOnTheStopAction() {
        // The same intents ChromeControlManager sends to activate and disable chrome protection.
        val start = Intent(app, ChromeControlForegroundService::class.java)
            .setAction("action_start_foreground_service")
            .putExtra("extra_notification", null as Parcelable?)
        // create() then startCommand(0, 1) runs onCreate and onStartCommand with start id 1; the
        // controller is kept so the later stop reaches this same instance.
        val controller = Robolectric.buildService(ChromeControlForegroundService::class.java, start).create().startCommand(0, 1)
        val service = shadowOf(controller.get())

        assertNotNull(service.lastForegroundNotification)
        assertEquals(2, service.lastForegroundNotificationId)
        assertFalse(service.isForegroundStopped)

        val stop = Intent(app, ChromeControlForegroundService::class.java)
            .setAction("action_stop_foreground_service")
            .putExtra("extra_remove_notification", true)
        // withIntent swaps the intent on the existing controller, so start id 2 goes to the
        // instance already in the foreground rather than to a new one.
        controller.withIntent(stop).startCommand(0, 2)

        assertTrue(service.isForegroundStopped)
        assertTrue(service.notificationShouldRemoved)
        assertTrue(service.isStoppedBySelf)
    }
}
