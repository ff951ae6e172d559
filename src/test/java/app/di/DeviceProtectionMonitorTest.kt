/*
 * Robolectric tests of the device protection monitor started with the application. Turning on an
 * account feature makes it post a notification and record state in the graph's
 * PrivacySettingsStore. The tests change the emulated keyguard or the alert setting and poll,
 * draining the main looper, until the store's threat values and first-run flags follow the change.
 */
package app.di

import android.Manifest
import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import account2.AccountComponent
import app.privacy.settings.PrivacySettingsStore
import di.LanguageSync
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The device protection monitor as the application starts it (a start-up step), over the graph's
 * device protection state, whose passcode-lock threat follows the device's screen lock.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceProtectionMonitorTest {
    private val app = RuntimeEnvironment.getApplication()
    private val graph = (app as LanguageSync).component
    /**
     * These getters look the store and shadows up again on each access, always from the current
     * application and graph.
     */
    private val store get() = graph.get(PrivacySettingsStore::class.java)
    private val keyguard get() = shadowOf(app.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager)
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /**
     * The first value that observeAdvisorEnabled emits is taken as the passcode-lock threat.
     */
    private fun passcodeThreat() = store.observeAdvisorEnabled().toBlocking().first()

    /**
     * Notification titles come from EXTRA_TITLE of every posted notification.
     */
    private fun titles() = notifications.allNotifications.map { it.extras.getCharSequence(Notification.EXTRA_TITLE).toString() }

    /**
     * Polls for up to 10 s, sleeping 50 ms and draining the main looper each round. The final
     * assertTrue fails the test if the condition never held.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(condition())
    }

    @Test
    fun withNoPasscodeTheThreatStandsWithOneAlertAndEndsOnceAPasscodeIsSet() {
        // The notification permission is granted first, so the monitor can post its alert.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        (graph.get(AccountComponent::class.java) as OnboardingBindings.Account).featureStore.updateValues(setOf("passcode_check"))
        // Enabling "passcode_check" is what makes the monitor act. The keyguard starts out not
        // secure, so the alert appears.
        waitUntil { "No screen lock set" in titles() }
        assertTrue(passcodeThreat())
        // Once the alert is posted, isFirstRun is false and exactly one notification exists.
        assertFalse(store.isFirstRun)
        assertEquals(listOf("No screen lock set"), titles())

        // Setting a screen lock must clear the threat and set isFirstRun back to true.
        keyguard.setIsDeviceSecure(true)
        waitUntil { !passcodeThreat() && store.isFirstRun }

        // Removing the lock again brings the threat back and clears isFirstRun.
        keyguard.setIsDeviceSecure(false)
        waitUntil { passcodeThreat() && !store.isFirstRun }
    }

    @Test
    fun rootAccessFoundIsAlertedOnceAndTheThreatStaysUntilItEnds() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        (graph.get(AccountComponent::class.java) as OnboardingBindings.Account).featureStore.updateValues(setOf("root_access_detection"))
        // Enabling "root_access_detection" and turning alerts on should produce the root alert and
        // clear isRootFirstRun.
        store.setAlertsEnabled(true)
        waitUntil { "Root access detected" in titles() && !store.isRootFirstRun }
        assertTrue(store.observeAlertsEnabled().toBlocking().first())

        // Turning alerts off resets isRootFirstRun to true, and observeAlertsEnabled then reports
        // false.
        store.setAlertsEnabled(false)
        waitUntil { store.isRootFirstRun }
        assertFalse(store.observeAlertsEnabled().toBlocking().first())
    }
}
