package app.util

import android.view.View
import android.view.accessibility.AccessibilityEvent

/**
 * Accessibility delegate that reacts when the host view gains accessibility focus.
 *
 * @param callback Callback to be invoked when the host view gains accessibility focus.
 */
class AccessibilityPopulateDelegate(private val callback: () -> Unit) : View.AccessibilityDelegate() {
    /**
     * Runs on every accessibility-focus event before the default population, so the callback fires
     * each time the host regains focus.
     */
    override fun onPopulateAccessibilityEvent(host: View, event: AccessibilityEvent) {
        if (event.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
            callback()
        }
        super.onPopulateAccessibilityEvent(host, event)
    }
}
