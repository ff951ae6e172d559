/*
 * Tests that the AppNotificationChecker taken from the ServiceLocator is one shared instance and
 * that its isNotificationsEnabled follows the system's notification setting, as switched through
 * Robolectric's NotificationManager shadow.
 */
package notifications

import android.app.NotificationManager
import android.content.Context
import app.di.components.ServiceLocator
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The checker that the screens inject, taken from the started application's graph. */
@RunWith(RobolectricTestRunner::class)
class AppNotificationCheckerTest {
    @Test
    fun theGraphsCheckerFollowsTheSystemSettingOnEveryCall() {
        val app = RuntimeEnvironment.getApplication()
        val checker = ServiceLocator.get(AppNotificationChecker::class.java)
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        // Both lookups must return the same object, so every screen shares one checker.
        assertSame(checker, ServiceLocator.get(AppNotificationChecker::class.java))
        manager.setNotificationsEnabled(true)
        assertTrue(checker.isNotificationsEnabled)
        manager.setNotificationsEnabled(false)
        // The property changes straight after the setting changes, so each read queries the
        // setting and keeps no cached value.
        assertFalse(checker.isNotificationsEnabled)
    }
}
