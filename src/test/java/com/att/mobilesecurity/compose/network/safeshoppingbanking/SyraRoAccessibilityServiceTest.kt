/*
 * Runs one page check through the accessibility service, from a Chrome event to a verdict. The
 * URL-rating backend address preference points at a MockWebServer with one clean banking answer
 * queued. The service's root shows Chrome on bank.example.com/login, and a content-changed event
 * from Chrome starts the analysis. The test waits on the lastAnalysisResult flow for a Complete
 * state, then checks the verdict and the query the backend received. Creating the service is
 * expected to post a "Safe shopping stopped working" notification, and destroying it to remove
 * every notification.
 */
package com.att.mobilesecurity.compose.network.safeshoppingbanking

import android.app.NotificationManager
import android.content.Context
import android.preference.PreferenceManager
import android.view.accessibility.AccessibilityEvent
import app.account4.SafetyLabel
import app.account4.ShoppingSiteState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SyraRoAccessibilityServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    @Test
    fun ratesTheBankPageOpenInChromeThroughTheUrlRatingBackend() {
        // Written before the service is built and the event is fired.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("url_rating_backend_address", server.url("/v1/verify").toString()).commit()
        server.enqueue(
            MockResponse().setBody(
                """{"scanned_url":"https://bank.example.com/login","verdict":"clean",""" +
                    """"categories":["banking"],"trustworthiness":4,"final":true}""",
            ),
        )
        val controller = Robolectric.buildService(SyraRoAccessibilityService::class.java).create()
        val service = controller.get()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        assertEquals("Safe shopping stopped working", shadowOf(notifications.allNotifications.single()).contentTitle)

        // Chrome showing a page: its toolbar and URL bar.
        shadowOf(service).setRootInActiveWindow(
            ChromeNode().with(ChromeNode("toolbar").with(ChromeNode("url_bar", "bank.example.com/login"))),
        )
        // The event names only Chrome's package and window class; the page itself is read from the
        // root window set above.
        service.onAccessibilityEvent(
            AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED).apply {
                packageName = "com.android.chrome"
                className = "android.widget.FrameLayout"
            },
        )

        val result = runBlocking {
            // first suspends until a Complete state arrives and skips any earlier states;
            // withTimeout fails the test after 10 s so it does not hang.
            withTimeout(10_000) { SyraRoAccessibilityService.lastAnalysisResult.first { it is SiteCheckState.Complete } }
        }
        // The host is expected without scheme or path; verdict "clean" gives SafetyLabel.Safe, and
        // a categories list holding only "banking" gives NotShoppingSite even with trustworthiness
        // 4.
        assertEquals(
            SiteCheckState.Complete("bank.example.com", SafetyLabel.Safe.INSTANCE, ShoppingSiteState.NotShoppingSite, true, false),
            result,
        )
        assertTrue(SyraRoAccessibilityService.isChromeVisible.value)
        // The URL bar text bank.example.com/login has no scheme; it reaches the backend split into
        // domain and path, and unchanged as url.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/v1/verify", request.requestUrl!!.encodedPath)
        assertEquals("bank.example.com", request.requestUrl!!.queryParameter("domain"))
        assertEquals("/login", request.requestUrl!!.queryParameter("path"))
        assertEquals("bank.example.com/login", request.requestUrl!!.queryParameter("url"))

        // Destroying the service is expected to remove the notification posted at create.
        controller.destroy()
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
