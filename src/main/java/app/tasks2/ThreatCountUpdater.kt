/*
 * Either passes count to a font callback as the failure reason when taskType is 0, or, for any
 * other taskType, shows count on the insight card and updates its threat state.
 */
package app.tasks2

import com.att.mobilesecurity.ui.dashboard.pagercards.InsightCardFragment
import formatting.CountFormatter

class ThreatCountUpdater(
    val count: Int,
    val taskType: Int,
    val payload: Any
) : Runnable {
    @Suppress("ComplexMethod")
    override fun run() {
        when (taskType) {
            0 -> FontResources.FontCallback.notifyFailed(payload as FontResources.FontCallback, count)
            else -> {
                val fragment = payload as InsightCardFragment
                // The text is set only when the view exists and is attached to a window.
                if (fragment.threatsFoundNumber != null) {
                    if (fragment.threatsFoundNumber.isAttachedToWindow) {
                        fragment.threatsFoundNumber.text = CountFormatter.format(count)
                    }
                }
                // The threat state is updated whether or not the text was set: for example, a
                // count of 3 passes true and a count of 0 passes false.
                fragment.updateThreatState(count != 0)
            }
        }
    }
}
