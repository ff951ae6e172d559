/*
 * Drives GardeRaNotificationsActivity over the graph's NetworkSecurityNotificationsRepository
 * while the system notification setting is flipped on the shadow notification manager. Each screen
 * is built after the setting changes, so the value read at setup decides whether the disabled
 * notice shows. await polls the main looper until a saved value or the switch callback appears.
 */
package com.att.mobilesecurity.ui.network.wifi_security.wifi_alert_notifications

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.di.components.ServiceLocator
import com.att.mobilesecurity.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import settings2.NetworkSecurityNotificationsRepository

/**
 * The Wi-Fi alert settings screen over the graph's notification checker: with the system setting
 * off it shows the notice, saves both alert types off and asks to turn notifications on; with it on
 * a toggle saves its type.
 */
@RunWith(RobolectricTestRunner::class)
class GardeRaNotificationsActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs up to 200 rounds of a main-looper idle and a 10 ms sleep, returning as soon as done()
     * holds. On timeout it returns silently, so the assertion after each call is the real check.
     */
    private fun await(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun screenFollowsTheNotificationSettingAndSavesTheToggledAlertType() {
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val store = ServiceLocator.get(NetworkSecurityNotificationsRepository::class.java)

        manager.setNotificationsEnabled(false)
        var screen = Robolectric.buildActivity(GardeRaNotificationsActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, screen.gardeRaNotificationsDisabledContainer.visibility)
        // With notifications off, the screen saves the unsafe alert type off by itself, with no
        // click.
        await { !store.get().unsafeNetworkNotificationsEnabled }
        assertFalse(store.get().unsafeNetworkNotificationsEnabled)
        // The switch callback is attached asynchronously, so the toggle is clicked only once it is
        // set and the click reaches the screen's handler.
        await { screen.gardeRaSafeSetting.userSwitchChangeCallback != null }
        screen.gardeRaSafeSetting.toggle.performClick()
        // With notifications off, the click shows the turn-on dialog instead of saving, and the
        // safe alert type stays off.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.wifi_alert_turn_on_dialog_message),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertFalse(store.get().safeNetworkNotificationsEnabled)

        manager.setNotificationsEnabled(true)
        // A new activity is built after the setting turns on, so it reads the new value at setup
        // and hides the notice.
        screen = Robolectric.buildActivity(GardeRaNotificationsActivity::class.java).setup().get()
        assertEquals(View.GONE, screen.gardeRaNotificationsDisabledContainer.visibility)
        await { screen.gardeRaSafeSetting.userSwitchChangeCallback != null }
        screen.gardeRaSafeSetting.toggle.performClick()
        await { store.get().safeNetworkNotificationsEnabled }
        assertTrue(store.get().safeNetworkNotificationsEnabled)
        assertEquals(app.getString(R.string.wifi_alert_safe_setting_title), screen.gardeRaSafeSetting.title.text.toString())
    }
}
