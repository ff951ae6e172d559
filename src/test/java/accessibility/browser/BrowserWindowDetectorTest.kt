/*
 * Feeds a BrowserWindowDetector hand-built accessibility events and records every screen its
 * listener is told, checking that a repeated window is reported once, that events from another
 * package or of another type are dropped, and that the expected screens arrive in order.
 */
package accessibility.browser

import android.view.accessibility.AccessibilityEvent
import app.screen3.BrowserScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BrowserWindowDetectorTest {

    /**
     * Builds one event whose package defaults to the browser package the detector watches; each
     * call gets its own, rising event time, so the two bookmark events differ only in time.
     */
    private fun event(type: Int, className: String, time: Long, packageName: String = "com.android.chrome") =
        AccessibilityEvent.obtain(type).apply {
            this.packageName = packageName
            this.className = className
            eventTime = time
        }

    @Test
    fun reportsEachNewChromeScreenOnce() {
        val modes = mutableListOf<BrowserScreen>()
        // The listener keeps each reported mode in call order; fullscreen changes are ignored,
        // since only modes are checked.
        val detector = BrowserWindowDetector(object : ModeChangeListener {
            override fun setMode(mode: BrowserScreen) {
                modes += mode
            }

            override fun setFullscreenState(state: WindowMode) {}
        })
        val stateChanged = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
        detector.onAccessibilityEvent(event(stateChanged, "org.chromium.chrome.browser.bookmarks.BookmarkActivity", 1000), null)
        // Same window as the event before, so it must add nothing: BOOKMARKS appears once in the
        // expected list.
        detector.onAccessibilityEvent(event(stateChanged, "org.chromium.chrome.browser.bookmarks.BookmarkActivity", 2000), null)
        detector.onAccessibilityEvent(event(stateChanged, "org.chromium.chrome.browser.history.HistoryActivity", 3000), null)
        // Other apps and other event types are not looked at.
        detector.onAccessibilityEvent(event(stateChanged, "org.chromium.chrome.browser.settings.SettingsActivity", 4000, "com.example.browser"), null)
        detector.onAccessibilityEvent(event(AccessibilityEvent.TYPE_VIEW_CLICKED, "org.chromium.chrome.browser.settings.SettingsActivity", 5000), null)
        // A tabbed-activity window without a toolbar tabs button is the main view.
        detector.onAccessibilityEvent(event(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED, "android.widget.FrameLayout", 6000), null)

        // Trace: 1000 gives BOOKMARKS, 2000 repeats it, 3000 gives HISTORY, 4000 and 5000 are
        // dropped, 6000 gives MAIN_VIEW.
        assertEquals(listOf(BrowserScreen.BOOKMARKS, BrowserScreen.HISTORY, BrowserScreen.MAIN_VIEW), modes)
    }
}
