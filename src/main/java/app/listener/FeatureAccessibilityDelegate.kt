package app.listener

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

/**
 * Disables click accessibility action for
 * features that acquired them through list
 */
class FeatureAccessibilityDelegate : View.AccessibilityDelegate() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        // This runs after super, so it removes the click action and clickable flag that the
        // listener set on the view would otherwise add.
        info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK)
        info.isClickable = false
    }
}
