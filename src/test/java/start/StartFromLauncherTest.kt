package start

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import account2.AccountSettingsProvider
import app.di.components.ServiceLocator
import app.splash.SplashNavigationEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * The start from the launcher through the splash router (AppLauncherActivity) as the program runs
 * it, in a process of its own (no vault made by Start's router tests).
 */
@RunWith(RobolectricTestRunner::class)
class StartFromLauncherTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val start = Start()

    /**
     * From the program's start: the launcher hands a new install to the splash router
     * (AppLauncherActivity, injected through the graph), whose first route keeps it on its own
     * screen (NavigateIdle, the onboarding nav host), starting nothing.
     */
    @Test
    fun launcherHandsANewInstallToTheRouterWhichKeepsItOnItsScreen() {
        assertNull(openRouterFromTheLauncher())
        assertTrue(ShadowLog.getLogs().any { it.msg == "Splash Screen handleEvent: ${SplashNavigationEvent.NavigateIdle}" })
    }

    /**
     * From the program's start, with an activated account in the account settings that the graph
     * keeps: the router reads it as onboarded and opens the dashboard.
     */
    @Test
    fun launcherSendsAnActivatedAccountThroughTheRouterToTheDashboard() {
        ServiceLocator.get(AccountSettingsProvider::class.java).setSettings(start.account(activated = true))
        assertEquals("com.att.mobilesecurity.ui.dashboard.DashboardActivity", openRouterFromTheLauncher()?.component?.className)
    }

    /**
     * Opens the manifest's launcher activity, checks that it hands on to the splash router, opens
     * the router and returns the activity that it starts (null when it starts none).
     */
    private fun openRouterFromTheLauncher(): Intent? {
        val launcherIntent = start.launcherIntent()!!
        val launcher = Robolectric.buildActivity(Class.forName(launcherIntent.component!!.className).asSubclass(Activity::class.java), launcherIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val handOff = shadowOf(launcher).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals("com.att.mobilesecurity.compose.launcher.AppLauncherActivity", handOff?.component?.className)
        val router = Robolectric.buildActivity(Class.forName(handOff.component!!.className).asSubclass(Activity::class.java), handOff).setup().get()
        try {
            start.settle(router)
        } catch (absent: IllegalArgumentException) {
            // The onboarding route's screens are not in the nav host yet.
        }
        return shadowOf(router).nextStartedActivity ?: shadowOf(app).nextStartedActivity
    }

}
