/*
 * Calls SyraRoAccessibilityService's Chrome rules directly, with ChromeNode trees and synthetic
 * accessibility events. isWebsiteOpen is expected to report no open page for the new tab page, for
 * a focused URL bar being typed in and for a new incognito tab, and an open page for search
 * results. The same call sets the isChromeVisible flag on the class, and a null root clears it.
 * handleChromePermissionDialog tracks a permission-controller window through the
 * isPermissionDialogVisible flag.
 */
package com.att.mobilesecurity.compose.network.safeshoppingbanking

import android.view.accessibility.AccessibilityEvent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChromePageRulesTest {
    /**
     * setupService runs the service's create lifecycle before the rules are called.
     */
    private val service = Robolectric.setupService(SyraRoAccessibilityService::class.java)

    @Test
    fun onlyAPageCountsAsAnOpenWebsite() {
        // Chrome's new tab page: an empty URL bar over the new tab header.
        assertFalse(service.isWebsiteOpen(ChromeNode().with(ChromeNode("url_bar", ""), ChromeNode("ntp_header"))))
        // The user typing in the URL bar.
        val typing = ChromeNode("url_bar", "bank.exa").apply { isFocused = true }
        // A focused URL bar marks its text as still being typed, so a partial host such as
        // bank.exa does not count as a page.
        assertFalse(service.isWebsiteOpen(ChromeNode().with(typing)))
        // A new incognito tab.
        assertFalse(
            service.isWebsiteOpen(
                ChromeNode().with(ChromeNode("url_bar", "Search or type URL"), ChromeNode(text = "You've gone Incognito")),
            ),
        )
        // Search results are a page even with launcher nodes around.
        assertTrue(
            service.isWebsiteOpen(
                ChromeNode().with(ChromeNode("url_bar", "google.com/search?q=bank&ie=1"), ChromeNode("search_box")),
            ),
        )
        // isWebsiteOpen also updates isChromeVisible: true after a Chrome tree, false after a null
        // root.
        assertTrue(SyraRoAccessibilityService.isChromeVisible.value)
        assertFalse(service.isWebsiteOpen(null))
        assertFalse(SyraRoAccessibilityService.isChromeVisible.value)
    }

    @Test
    fun aPermissionDialogCountsOnTheSecondEventAndEndsWithChrome() = runBlocking {
        fun event(packageName: String) = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply {
            this.packageName = packageName
        }
        // The first permission-controller event leaves the flag false, the second sets it, and an
        // event from Chrome's own package clears it again.
        service.handleChromePermissionDialog(event("com.google.android.permissioncontroller"))
        assertFalse(SyraRoAccessibilityService.isPermissionDialogVisible.value)
        service.handleChromePermissionDialog(event("com.google.android.permissioncontroller"))
        assertTrue(SyraRoAccessibilityService.isPermissionDialogVisible.value)
        service.handleChromePermissionDialog(event("com.android.chrome"))
        assertFalse(SyraRoAccessibilityService.isPermissionDialogVisible.value)
    }
}
