/*
 * Handles a view click by running one of several screen-specific actions, chosen by an integer
 * case id and fed by two untyped values. Each branch casts both receiver and argument to the types
 * it expects. Branches pick a destination from a rate-plan change type, open threat details with a
 * bundled resource URI, or forward a segment state or list item to a listener. Others return an OK
 * result and finish a network-alert screen, or go back and then run a callback. Every other id is
 * passed to the captioned image card view handler with the clicked view.
 */
package app.handlers

import android.app.Activity
import android.content.Intent
import android.view.View
import com.att.mobilesecurity.ui.categorydashboard.devicedashboard.leadingcard.DeviceLeadingCardFragment
import com.att.mobilesecurity.ui.dashboard.segment.BaseDashboardSegment
import com.att.mobilesecurity.ui.network.suspiciousvpn.TrustNetworkAlertDialogFragment
import com.att.mobilesecurity.ui.permissions.location.LocationPermissionsSecondDialog
import com.att.mobilesecurity.ui.oblevo.PermissionViewHolder
import com.braze.models.cards.CaptionedImageCard
import com.braze.ui.widget.CaptionedImageCardView
import app.account.AppScreen
import app.account.UiElementType
import app.account.UserAction2
import bundles.BundleFactory
import app.dashboard.segment.SegmentUIState
import app.devicescan.DeviceScanThreat
import app.navigation2.Destination
import app.privacy.advisor.PermissionGroupGranteesInfo

/** Click listener shared by several screens; [caseId] selects the action to run. */
class ViewActionClickListener(val receiver: Any?, val argument: Any?, val caseId: Int) : View.OnClickListener {
    /**
     * Both casts are unchecked against caseId, so a mismatched receiver or argument throws when
     * clicked.
     */
    override fun onClick(view: View) {
        when (caseId) {
            0 -> {
                val result = receiver as RatePlanChangeNotifier.RatePlanChangeType
                val notifier = argument as RatePlanChangeNotifier
                val navigator = notifier.appNavigator
                // Only RatePlanChangeUpgrade goes to PlainScreenEleven, and every other change
                // type goes to PlainScreenThirty. The dialog is dismissed after navigating.
                if (result == RatePlanChangeNotifier.RatePlanChangeType.RatePlanChangeUpgrade) {
                    navigator.navigate(Destination.PlainScreenEleven, false)
                } else {
                    navigator.navigate(Destination.PlainScreenThirty, false)
                }
                notifier.dialogHandle?.dialog?.dismiss()
            }
            1 -> {
                val fragment = receiver as DeviceLeadingCardFragment
                val threatItems = argument as DeviceScanThreat
                val viewModel = fragment.viewModel
                // The bundle carries the threat's resource URI under "THREAT_RESOURCE_URI" for the
                // DeviceAlertDetails destination.
                val bundle = BundleFactory.createBundle(
                    "THREAT_RESOURCE_URI",
                    threatItems.ixveTecInfo.getThreat().resourceUri
                )
                viewModel.appNavigator.navigate(Destination.DeviceAlertDetails(bundle), false)
            }
            2 -> {
                val segment = receiver as BaseDashboardSegment
                val uiState = argument as SegmentUIState
                // With no segment click listener set, the click does nothing.
                segment.segmentClickListener?.onStatusChanged(uiState)
            }
            3 -> {
                val fragment = receiver as TrustNetworkAlertDialogFragment
                // The argument only selects which analytics event to send. The extra put into the
                // result is read separately from the fragment's own arguments, so the two come
                // from different sources.
                val suspiciousType = argument as String?
                val activity = fragment.requireActivity()
                // The extra is null when the fragment has no arguments or lacks the key.
                val intent = Intent().apply {
                    putExtra(
                        "SUSPICIOUS_TYPE_KEY",
                        fragment.arguments?.getString("SUSPICIOUS_TYPE_KEY")
                    )
                }
                // The result is set before finish() so the calling screen receives it.
                activity.setResult(Activity.RESULT_OK, intent)
                fragment.requireActivity().finish()
                fragment.m()
                // Only these two exact strings record an event; null or any other value records
                // nothing.
                if (suspiciousType == "TYPE_WIFI_SUSPICIOUS") {
                    // Only drawerName is passed by name here, so any remaining parameters keep
                    // their defaults.
                    fragment.wiFiStateEvent.trackScreenView(
                        AppScreen.NETWORK_UNSAFE_WIFI_ALERT,
                        "Yes, trust this Wi-Fi",
                        "trust wifi",
                        drawerName = "trust wifi confirmation prompt drawer"
                    )
                } else if (suspiciousType == "TYPE_VPN_SUSPICIOUS") {
                    fragment.mVPNStatusDisplaysEvent.trackScreenEvent(
                        AppScreen.NETWORK_DASHBOARD,
                        UiElementType.BUTTON.type,
                        "trust vpn confirmation prompt drawer",
                        "Yes, trust this VPN",
                        UserAction2.TRUST_VPN.value
                    )
                }
            }
            4 -> {
                val fragment = receiver as LocationPermissionsSecondDialog
                val onNextClick = argument as Function0<*>
                // If the fragment is not attached to an activity, the back press is skipped but
                // the callback still runs.
                fragment.activity?.onBackPressed()
                onNextClick.invoke()
            }
            5 -> {
                val holder = receiver as PermissionViewHolder
                val permissionGroupGranteesInfo = argument as PermissionGroupGranteesInfo
                // The clicked row's grantee info is passed straight to the holder's item click
                // callback.
                holder.itemClickListener.invoke(permissionGroupGranteesInfo)
            }
            else -> CaptionedImageCardView.c(receiver as CaptionedImageCardView, argument as CaptionedImageCard, view)
        }
    }
}
