/*
 * Watches Chrome accessibility events and reports two things to a ModeChangeListener: whether the
 * page's WebView fills the screen, and which Chrome screen is showing. onAccessibilityEvent first
 * checks WebView events for fullscreen state by testing whether a node's top edge in screen
 * coordinates is 0. It then runs detectScreen on any non-null event and calls setMode only when
 * the result differs from currentScreen. detectScreen reads activity class names and known view
 * ids, and lastEventTime suppresses repeated ChromeTabbedActivity results arriving within 50 ms.
 */
package accessibility.browser

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.view.accessibility.AccessibilityEvent
import app.screen3.BrowserScreen
import taskinfo.TaskInfo
import taskinfo.TaskInfoListener
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.abs

class BrowserWindowDetector(val listener: ModeChangeListener) : TaskInfoListener {
   /**
    * Event time of the last result that differed from currentScreen; starts at 0.
    */
   val lastEventTime = AtomicLong(0L)
   /**
    * Last screen passed to setMode, starting at UNKNOWN; detectScreen also reads it so that TABS
    * persists while the menu list is open.
    */
   var currentScreen = BrowserScreen.UNKNOWN
   override fun onAccessibilityEvent(event: AccessibilityEvent?, taskInfo: TaskInfo?) {
      val isChromeWebView = event != null && event.packageName == "com.android.chrome" && event.className == "android.webkit.WebView"
      if (event != null && isChromeWebView) {
         val rect = Rect()
         // Landscape tests the WebView node's own bounds; portrait climbs to its parent and
         // grandparent instead.
         val isLandscape = Resources.getSystem().configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
         if (isLandscape) {
            event.source?.getBoundsInScreen(rect)
            // If event.source is null, the Rect stays all zeros, so top 0 reports FULLSCREEN.
            if (rect.top == 0) {
               listener.setFullscreenState(WindowMode.FULLSCREEN)
            } else if (rect.top >= 0) {
               listener.setFullscreenState(WindowMode.WINDOWED)
            }
         } else {
            val node0 = event.source?.parent
            node0?.getBoundsInScreen(rect)
            if (node0 != null && rect.top == 0) {
               listener.setFullscreenState(WindowMode.FULLSCREEN)
            } else {
               // Reached when the parent is missing or its top is not 0; a grandparent at top 0
               // means WINDOWED and one lower down means FULLSCREEN.
               val node1 = node0?.parent
               node1?.getBoundsInScreen(rect)
               if (node1 != null && rect.top == 0) {
                  listener.setFullscreenState(WindowMode.WINDOWED)
               } else if (node1 != null && rect.top >= 0) {
                  listener.setFullscreenState(WindowMode.FULLSCREEN)
               }
            }
         }
      }
      val detectedScreen = event?.let { detectScreen(it) }
      // detectScreen already returns null for an unchanged screen, so this check also guards
      // against a null result.
      if (detectedScreen != null && detectedScreen != currentScreen) {
         currentScreen = detectedScreen
         listener.setMode(detectedScreen)
      }
   }

   /**
    * Returns null for other packages or event types, for an unchanged result, and for a suppressed
    * rapid repeat.
    */
   fun detectScreen(event: AccessibilityEvent): BrowserScreen? {
      var screen: BrowserScreen? = null
      val isChrome = event.packageName == "com.android.chrome"
      val isEligibleEvent = event.eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED ||
         event.eventType == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED

      if (isChrome && isEligibleEvent) {
         val className = event.className.toString()

         if (event.eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            // The first matching class name wins; the menu-list lookup runs only when no activity
            // name matched.
            screen = when {
               className.contains("BookmarkActivity") -> BrowserScreen.BOOKMARKS
               className.contains("DownloadActivity") -> BrowserScreen.DOWNLOADS
               className.contains("HistoryActivity") -> BrowserScreen.HISTORY
               className.contains("SettingsActivity") -> BrowserScreen.SETTINGS
               className.contains("ChromeTabbedActivity") -> BrowserScreen.MAIN_VIEW
               hasViewId(event, "com.android.chrome:id/app_menu_list") -> BrowserScreen.MAIN_VIEW_WITH_MENU
               else -> BrowserScreen.UNKNOWN
            }
         }

         // Overrides the first block for these classes and also covers content-change events; for
         // example, a menu list with currentScreen TABS stays TABS.
         if (className.contains("android.widget.FrameLayout") || className.contains("ChromeTabbedActivity")) {
            val hasTabsButton = hasViewId(event, "com.android.chrome:id/toolbar_action_button")
            val hasMenuList = hasViewId(event, "com.android.chrome:id/app_menu_list")

            screen = when {
               hasTabsButton || (hasMenuList && currentScreen == BrowserScreen.TABS) -> BrowserScreen.TABS
               hasMenuList -> BrowserScreen.MAIN_VIEW_WITH_MENU
               else -> BrowserScreen.MAIN_VIEW
            }
         }

         if (screen != currentScreen) {
            // lastEventTime is updated on every differing result, even a suppressed one; a
            // content-change event that skipped both blocks leaves screen null and still updates
            // it.
            val lastTime = lastEventTime.getAndSet(event.eventTime)
            val isDifferentTime = abs(event.eventTime - lastTime) > 50L
            // Example: lastTime 1000 and eventTime 1030 with class ChromeTabbedActivity gives 30 ≤
            // 50, so null is returned.
            if (isDifferentTime || className != "ChromeTabbedActivity") {
               return screen
            }
         }
      }
      return null
   }

   companion object {
      @JvmStatic
      fun hasViewId(event: AccessibilityEvent, viewId: String): Boolean {
         // True only when the source node exists and the search finds at least one node.
         return event.source?.findAccessibilityNodeInfosByViewId(viewId)?.isNotEmpty() == true
      }
   }
}
