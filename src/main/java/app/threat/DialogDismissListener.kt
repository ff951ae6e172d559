/*
 * Reacts to a dialog being dismissed, with kind choosing which screen handles it. Kind 0 treats
 * the activity as a ThreatDetailsActivity, clears its ignoreDialog reference and asks its
 * presenter to refresh. Any other kind treats it as a ChangeSubscriptionActivity and tells its
 * subscription presenter the dialog closed.
 */
package app.threat

import android.content.DialogInterface
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity
import com.att.mobilesecurity.ui.my_device.threat_details.ThreatDetailsActivity
import com.att.mobilesecurity.ui.settings.change_subscription.ChangeSubscriptionActivity

class DialogDismissListener(
    private val activity: AttOneAppBaseFeatureCategoryActivity,
    private val kind: Int
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // The activity passed in must be the subclass that matches kind, or the cast throws
        // ClassCastException on dismiss.
        when(this.kind) {
            0 -> {
                val instance = this.activity as ThreatDetailsActivity
                val defaultFlags = ThreatDetailsActivity.DEFAULT_FLAGS
                instance.ignoreDialog = null
                instance.getPresenter().refresh()
            }
            else -> {
                val subscriptionActivity = this.activity as ChangeSubscriptionActivity
                val defaultValue = ChangeSubscriptionActivity.DEFAULT_VALUE
                subscriptionActivity.getSubscriptionPresenter().onDialogDismissed()
            }
        }
    }
}
