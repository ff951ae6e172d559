/*
 * Checks that showBankingNotification starts BrowserNotificationService and then
 * SafeBrowserTracker with a view event named safe_banking_flyer_activated. Starting the service
 * with that first intent publishes the page as Outcome.Success to sNewBankingPageVisible
 * subscribers. Once sSyraRoBankingTestUrl equals the page, only the notification service is
 * started. nextStartedService returns started intents one at a time in start order, so each read
 * matches the next start.
 */
package com.telteno.ucf.services.browser.connection

import app.result.Outcome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BrowserNotificationServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aBankingPageReachesSubscribersAndIsTrackedUnlessItIsTheTestPage() {
        val pages = mutableListOf<Outcome<String?>>()
        // Collects every outcome published, so the later assert also proves nothing else was sent.
        BrowserNotificationService.sNewBankingPageVisible.subscribe { pages += it }

        BrowserNotificationService.showBankingNotification(app, "https://bank.example.com/login")

        val shown = shadowOf(app).nextStartedService
        assertEquals(BrowserNotificationService::class.java.name, shown.component!!.className)
        val tracking = shadowOf(app).nextStartedService
        assertEquals(SafeBrowserTracker::class.java.name, tracking.component!!.className)
        assertEquals(SafeBrowserTracker.ACTION_TRACK_SAFE_BROWSER_USER_INTERACTION_VIEW_EVENT, tracking.action)
        assertEquals("safe_banking_flyer_activated", tracking.getStringExtra(SafeBrowserTracker.EXTRA_VIEW_ID))

        // Delivers the shown intent to a real service instance, which is what publishes the page
        // to subscribers.
        Robolectric.buildService(BrowserNotificationService::class.java, shown).create().startCommand(0, 1)
        assertEquals(listOf<Outcome<String?>>(Outcome.Success("https://bank.example.com/login")), pages)

        BrowserNotificationService.sSyraRoBankingTestUrl = "https://test.example.com"
        BrowserNotificationService.showBankingNotification(app, "https://test.example.com")
        assertEquals(BrowserNotificationService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // Null means no tracking intent followed the test page's notification start.
        assertNull(shadowOf(app).nextStartedService)
    }
}
