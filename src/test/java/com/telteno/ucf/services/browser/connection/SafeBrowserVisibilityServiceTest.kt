/*
 * Sends visibility requests to SafeBrowserVisibilityService by building the service with an intent
 * and calling startCommand, then drains the main looper before reading isBrowserVisible's value.
 * setBrowserVisibility shows up here as a started-service intent, which the test takes and
 * delivers itself. The test then checks how an unrelated action and a request without the
 * visibility extra change the stored value.
 */
package com.telteno.ucf.services.browser.connection

import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SafeBrowserVisibilityServiceTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun deliver(intent: Intent) {
        Robolectric.buildService(SafeBrowserVisibilityService::class.java, intent).create().startCommand(0, 1)
        // Idling lets any update posted to the main looper reach the value before it is asserted.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun browserVisibilityFollowsTheSetVisibilityRequests() {
        SafeBrowserVisibilityService.setBrowserVisibility(app, true)
        deliver(shadowOf(app).nextStartedService)
        assertEquals(true, SafeBrowserVisibilityService.isBrowserVisible().value)

        // Another action changes nothing; a request without the extra means hidden.
        deliver(Intent(app, SafeBrowserVisibilityService::class.java).setAction("other"))
        assertEquals(true, SafeBrowserVisibilityService.isBrowserVisible().value)
        deliver(Intent(app, SafeBrowserVisibilityService::class.java).setAction(SafeBrowserVisibilityService.ACTION_SET_VISIBILITY))
        assertEquals(false, SafeBrowserVisibilityService.isBrowserVisible().value)
    }
}
