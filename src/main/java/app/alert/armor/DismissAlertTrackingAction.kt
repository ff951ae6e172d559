/*
 * Wraps a dismiss callback so that invoking it first runs onDismiss and then reports the dismissal
 * to the tracker with three fixed strings.
 */
package app.alert.armor

import app.account.AppScreen

class DismissAlertTrackingAction(
    private val onDismiss: () -> Unit,
    private val dismissAlertTracker: (String, String, String) -> Unit
) : () -> Unit {
    override fun invoke() {
        onDismiss()

        dismissAlertTracker(
            AppScreen.THREAT_REPORT_DETAILS.value,
            "dismiss spam text protection threat alert drawer",
            "Dismiss alert"
        )
    }
}
