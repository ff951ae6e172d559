/*
 * Opens the DraneToActivity prompt and checks its toolbar title. It also checks that nothing
 * starts until its action is clicked, and that the click then starts the system VPN settings in a
 * new task.
 */
package com.att.mobilesecurity.ui.network.wifi_security

import android.content.Intent
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.network.wifi_security.vpn_disconnect.DraneToActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DraneToActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun vpnDisconnectPromptOpensTheSystemVpnSettings() {
        val activity = Robolectric.buildActivity(DraneToActivity::class.java, Intent(app, DraneToActivity::class.java))
            .setup().get()
        assertEquals(app.getString(R.string.network_feature_vpn_disconnect_title), activity.toolbarTitle.text.toString())
        // Showing the prompt opens nothing by itself.
        assertNull(shadowOf(app).nextStartedActivity)

        activity.draneToAction.performClick()

        val started = shadowOf(app).nextStartedActivity
        assertEquals("android.net.vpn.SETTINGS", started.action)
        // Only requires FLAG_ACTIVITY_NEW_TASK to be among the flags; other flags may be set as
        // well.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}
