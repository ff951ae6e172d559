/*
 * Tests the Navigator handed out by ServiceLocator. A SecureScreenActivity is built and brought up
 * to be the front screen, a Destination is navigated to, and the started intent is read from the
 * shadow of that activity or of the application. The checks cover the target component and extras,
 * the task flags added when history is cleared, and the request code of a screen that is opened
 * for a result. With no screen in front, only the subscriptions page opens.
 */
package app.navigation2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.di.components.ServiceLocator
import app.obscured.SecureScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The navigation bus as the graph hands it out: each Destination opens its screen from the
 * activity that is in front.
 */
@RunWith(RobolectricTestRunner::class)
class NavigationBusTest {
    /** Asked for after the screen is in front, as a screen's own component asks for it. */
    private val navigator: Navigator get() = ServiceLocator.get(Navigator::class.java)

    /**
     * The theme is set before setup(), because setup runs onCreate, which reads it.
     */
    private fun screenInFront(): Activity {
        val controller = Robolectric.buildActivity(SecureScreenActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        return controller.setup().get()
    }

    @Test
    fun aDestinationOpensItsActivityWithTheRoutesExtras() {
        val front = screenInFront()
        val extras = Bundle().apply { putString("MainRoute", "device_dashboard") }

        navigator.navigate(Destination.Dashboard(extras), false)

        val started = shadowOf(front).nextStartedActivity
        assertEquals("com.att.mobilesecurity.ui.dashboard.DashboardActivity", started.component?.className)
        assertEquals("device_dashboard", started.getStringExtra("MainRoute"))
        // Without clearing history, no CLEAR_TASK flag is added.
        assertEquals(0, started.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    @Test
    fun clearingHistoryStartsANewTaskAndResultScreensKeepTheirRequestCodes() {
        val front = screenInFront()

        // Clearing history adds both NEW_TASK and CLEAR_TASK to the email intent.
        navigator.navigate(Destination.HelpEmail(), true)
        val email = shadowOf(front).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("mailto:", email.data.toString())
        assertEquals(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            email.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )

        // A result screen is started for a result with request code 199 and gets no CLEAR_TASK
        // flag, even when clearing history is asked for.
        navigator.navigate(Destination.PlainScreenNine.instance, true)
        val alerts = shadowOf(front).nextStartedActivityForResult
        assertEquals("com.att.mobilesecurity.ui.devicescan.DeviceAlertsActivity", alerts.intent.component?.className)
        assertEquals(199, alerts.requestCode)
        assertEquals(0, alerts.intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    @Test
    fun withNoScreenInFrontOnlyTheSubscriptionPagesOpen() {
        val app = RuntimeEnvironment.getApplication()

        // With no activity in front, the dashboard destination is dropped and nothing is started
        // from the application.
        navigator.navigate(Destination.Dashboard(), false)
        assertNull(shadowOf(app).nextStartedActivity)

        navigator.navigate(Destination.ShowGoogleSubscriptions, false)
        val page = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://play.google.com/store/account/subscriptions", page.dataString)
        // NEW_TASK is required because the page is started from the application context rather
        // than from an activity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, page.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
