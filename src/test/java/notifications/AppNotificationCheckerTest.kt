package notifications

import android.app.NotificationManager
import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppNotificationCheckerTest {
    @Test
    fun followsTheSystemSettingOnEveryCall() {
        val app = RuntimeEnvironment.getApplication()
        val checker = AppNotificationChecker(app)
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        manager.setNotificationsEnabled(true)
        assertTrue(checker.isNotificationsEnabled)
        manager.setNotificationsEnabled(false)
        assertFalse(checker.isNotificationsEnabled)
    }
}
