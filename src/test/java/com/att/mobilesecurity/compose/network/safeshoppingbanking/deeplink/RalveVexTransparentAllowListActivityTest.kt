/*
 * Launches RalveVexTransparentAllowListActivity with allowlist deep links and checks what it
 * leaves behind. The checks cover whether it finishes, whether the RecentUrlCache singleton
 * records the site, and whether Chrome is started on the decoded URL. In the cases shown, only an
 * https link with navigate=true opens Chrome. An ftp link is neither recorded nor opened, and an
 * http link without navigate is recorded but not opened.
 */
package com.att.mobilesecurity.compose.network.safeshoppingbanking.deeplink

import android.content.Intent
import android.net.Uri
import app.safebrowsing6.RecentUrlCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RalveVexTransparentAllowListActivityTest {
    /**
     * setup() runs create, start and resume, so whatever the activity does with the link has
     * already happened when it returns.
     */
    private fun open(link: String) =
        Robolectric.buildActivity(RalveVexTransparentAllowListActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()

    @Test
    fun allowListsTheSiteAndOpensItInChrome() {
        val activity = open("com.att.mobilesecurity://allowlist?url=https%3A%2F%2Fshop.example.com%2Fdeal%3Fid%3D7&navigate=true")

        assertTrue(activity.isFinishing)
        // The allow list holds hosts: every page of the site now counts as checked.
        assertTrue(RecentUrlCache.getInstance().wasRecentlyChecked("https://shop.example.com/cart"))
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("com.android.chrome", browser.`package`)
        assertEquals(Uri.parse("https://shop.example.com/deal?id=7"), browser.data)
    }

    @Test
    fun leavesOtherSchemesAndMissingNavigationAlone() {
        // An ftp URL is refused even with navigate=true: nothing is cached and no activity is
        // started.
        val refused = open("com.att.mobilesecurity://allowlist?url=ftp%3A%2F%2Ffiles.example.com%2Fa&navigate=true")
        assertTrue(refused.isFinishing)
        assertFalse(RecentUrlCache.getInstance().wasRecentlyChecked("ftp://files.example.com/a"))
        assertNull(shadowOf(refused).nextStartedActivity)

        // An http URL without navigate is still allow-listed by host, so another page on
        // news.example.com counts as checked, but nothing is opened.
        val quiet = open("com.att.mobilesecurity://allowlist?url=http%3A%2F%2Fnews.example.com")
        assertTrue(RecentUrlCache.getInstance().wasRecentlyChecked("http://news.example.com/today"))
        assertNull(shadowOf(quiet).nextStartedActivity)
    }
}
