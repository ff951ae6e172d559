/*
 * Posts a blocked-site notification through the app's NotificationController, then hands action
 * intents carrying the URL extra straight to NorbeVioService.onHandleWork. It then reads
 * RecentUrlCache and the NotificationManager shadow. Proceed puts the site in the cache and
 * removes the notification, while dismissed and clicked leave both as they were. The cache comes
 * from getInstance, and the two tests use different hosts.
 */
package app.di.factory

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import app.di.components.ServiceLocator
import app.notify.model.NotificationChannel2
import app.notify.model.NotificationController
import app.notify.model.NotificationModel
import app.safebrowsing6.RecentUrlCache
import com.peltara.plugin.norbevio.internal.NorbeVioService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The blocked-site notification's actions reach SafeBrowsingReceiver through the relay service
 * (NotificationActionReceiver hands each broadcast to NorbeVioService).
 */
@RunWith(RobolectricTestRunner::class)
class SafeBrowsingReceiverTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * The channel id is the prefix followed by the URL without its scheme, so each site gets its
     * own id.
     */
    private fun showBlockedSiteWarning(strippedUrl: String) {
        val model = NotificationModel.defaultBuilderFor(app).apply {
            setChannelId("SafeBrowsingNotification.MALICIOUS_URL_ID$strippedUrl")
            title = "Blocked"
            text = "Blocked $strippedUrl"
            channel = NotificationChannel2.builder().setChannelId("safe_browsing").setName("Safe browsing")
                .setDescription("Safe browsing").build()
        }.build()
        ServiceLocator.get(NotificationController::class.java).show(model, null, null)
    }

    private fun relay(action: String, url: String) {
        // The service is created and onHandleWork is called directly on the test thread, so the
        // action has finished when relay returns.
        Robolectric.buildService(NorbeVioService::class.java).create().get().onHandleWork(
            Intent(action).putExtra("SafeBrowsingNotification.URL", url))
    }

    @Test
    fun proceedAllowsTheSiteAndTakesTheWarningDown() {
        val url = "https://blocked.example.com/login"
        showBlockedSiteWarning("blocked.example.com/login")
        assertEquals(1, shadowOf(manager).allNotifications.size)
        // This is checked first so that the later true can only come from the proceed action.
        assertFalse(RecentUrlCache.getInstance().wasRecentlyChecked(url))

        relay("SafeBrowsingNotification.ACTION_PROCEED", url)

        assertTrue(RecentUrlCache.getInstance().wasRecentlyChecked(url))
        // The whole host is allowed, not only the page.
        assertTrue(RecentUrlCache.getInstance().wasRecentlyChecked("http://blocked.example.com/other"))
        assertEquals(0, shadowOf(manager).allNotifications.size)
    }

    @Test
    fun dismissAndClickLeaveTheSiteBlocked() {
        val url = "https://other.example.org/"
        showBlockedSiteWarning("other.example.org/")

        relay("SafeBrowsingNotification.ACTION_DISMISSED", url)
        // Both actions run in turn, and neither allows the site nor removes the warning.
        relay("SafeBrowsingNotification.ACTION_CLICKED", url)

        assertFalse(RecentUrlCache.getInstance().wasRecentlyChecked(url))
        assertEquals(1, shadowOf(manager).allNotifications.size)
    }
}
