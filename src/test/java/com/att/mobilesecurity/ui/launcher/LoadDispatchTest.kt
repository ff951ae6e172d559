package com.att.mobilesecurity.ui.launcher

import account2.AccountSettings
import account2.AccountSettingsProvider
import android.content.Intent
import android.os.Looper
import app.di.components.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.Start

/**
 * The legacy load dispatch as the system opens it (a launcher intent), injected through the graph:
 * it reads the account settings that sign-in keeps and sends the launch on.
 */
@RunWith(RobolectricTestRunner::class)
class LoadDispatchTest {
    private val start = Start()

    private val launcherIntent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).putExtra("MainRoute", "device_dashboard")

    private fun launch(account: AccountSettings?): AttOneAppLoadDispatchActivity {
        account?.let { ServiceLocator.get(AccountSettingsProvider::class.java).setSettings(it) }
        val activity = Robolectric.buildActivity(AttOneAppLoadDispatchActivity::class.java, launcherIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun aNewInstallIsHandedToOnboardingWithTheLaunchExtras() {
        val dispatch = launch(null)
        val onboarding = shadowOf(dispatch).nextStartedActivity
        assertEquals("com.att.mobilesecurity.compose.launcher.AppLauncherActivity", onboarding.component?.className)
        assertEquals("device_dashboard", onboarding.getStringExtra("MainRoute"))
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, onboarding.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
        assertTrue(dispatch.isFinishing)
    }

    @Test
    fun anActivatedAccountOpensTheMainScreen() {
        val dispatch = launch(start.account(activated = true))
        val main = shadowOf(dispatch).nextStartedActivity
        assertEquals("com.att.mobilesecurity.ui.dashboard.DashboardActivity", main.component?.className)
        assertEquals("device_dashboard", main.getStringExtra("MainRoute"))
        assertTrue(dispatch.isFinishing)
    }

    /** A disabled device goes to its screen even when the account is activated. */
    @Test
    fun aDisabledDeviceOpensTheDisabledDeviceScreen() {
        val dispatch = launch(start.account(activated = true, deviceState = AccountSettings.DeviceState.DISABLED))
        assertEquals("com.peltara.appcoreui.ui.view.disabled.DisabledDeviceActivity",
            shadowOf(dispatch).nextStartedActivity.component?.className)
        assertTrue(dispatch.isFinishing)
    }

    /**
     * A second launcher start over a running task finishes in onCreate, which the system ends
     * there (no onStart or onResume), before any dispatch.
     */
    @Test
    fun aLauncherStartOverARunningTaskClosesWithoutDispatching() {
        ServiceLocator.get(AccountSettingsProvider::class.java).setSettings(start.account(activated = true))
        val controller = Robolectric.buildActivity(AttOneAppLoadDispatchActivity::class.java, launcherIntent)
        shadowOf(controller.get()).setIsTaskRoot(false)
        val dispatch = controller.create().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(dispatch).nextStartedActivity)
        assertTrue(dispatch.isFinishing)
    }

    /** Paused, the screen stops following the account: a later activation dispatches nothing. */
    @Test
    fun aPausedScreenNoLongerFollowsTheAccount() {
        val controller = Robolectric.buildActivity(AttOneAppLoadDispatchActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("com.att.mobilesecurity.compose.launcher.AppLauncherActivity",
            shadowOf(controller.get()).nextStartedActivity.component?.className)
        controller.pause()
        ServiceLocator.get(AccountSettingsProvider::class.java).setSettings(start.account(activated = true))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }
}
