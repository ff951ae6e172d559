/*
 * Chooses one click action by the kind given at construction and casts target to that branch's
 * type, so a mismatched pair throws on click. Kinds 0 to 4 act on authentication, VPN dialog,
 * device scan, contact email and subscription targets. Any other kind goes to the in-app message
 * wrapper, the only branch that receives the clicked view.
 */
package app.settings5

import android.view.View
import app.navigation2.Destination
import app.util.createBundle
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.authentication.leaf.AuthenticationLeaf
import com.att.mobilesecurity.ui.categorydashboard.safebrowsing.VpnInfoAlertDialogFragment
import com.att.mobilesecurity.ui.devicescan.DeviceScanCardFragment
import com.att.mobilesecurity.ui.my_device.add_contact_email.AddContactEmailActivity
import com.att.mobilesecurity.ui.settings.change_subscription.SubscriptionOptionViewHolder
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper

/**
 * Click listener that performs one of several actions on [target],
 * chosen by [kind].
 */
class DispatchingClickListener constructor(val target: Any, val kind: Int)
    : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            // The pin field text is replaced with a string resource, not a literal.
            0 -> (target as AuthenticationLeaf).inputPinField
                    .setText(R.string.empty)
            1 -> with(target as VpnInfoAlertDialogFragment) {
                viewModel.vpnAnalyticsLogger.logCloseButtonTapped()
                m()
            }
            2 -> with(target as DeviceScanCardFragment) {
                viewModel.appNavigator.navigate(Destination.DeviceCautionDetails(
                        createBundle("CAUTION_RESOURCE_URI", "ROOT_ACCESS_THREAT")
                ), false)
            }
            3 -> (target as AddContactEmailActivity).presenter.onSecondaryAction()
            4 -> with(target as SubscriptionOptionViewHolder) {
                // adapterPosition is read at click time, so the callback gets the row the holder
                // shows when it is tapped.
                clickListener.invoke(adapterPosition)
            }
            else -> DefaultInAppMessageViewWrapper.d(target as DefaultInAppMessageViewWrapper, v)
        }
    }
}
