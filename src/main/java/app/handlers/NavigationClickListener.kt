/*
 * Turns one view click into one of many screen-specific actions, chosen by an integer case id
 * fixed when the listener is built. The receiver is stored untyped and cast, inside each branch,
 * to the class that branch expects. The caller must therefore pair each id with a matching
 * receiver, or the click throws. The branches dismiss or cancel dialogs, navigate through a view
 * model's appNavigator, start the profile screen, dial a support number, forward to presenters or
 * record analytics events. Every id not listed falls through to the carousel expand handler.
 */
package app.handlers

import android.content.Intent
import android.view.View
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardActivity
import com.att.mobilesecurity.ui.categorydashboard.obvevio.common.ExpirationDatePickerDialog
import com.att.mobilesecurity.ui.categorydashboard.obvevio.passwords.manageaccountcard.DashboardManageAccountCardFragment
import com.att.mobilesecurity.ui.categorydashboard.obvevio.passwords.weakpasswordscard.DashboardWeakPasswordCardFragment
import com.att.mobilesecurity.ui.categorydashboard.network.DisableAutoConnectDialogFragment
import com.att.mobilesecurity.ui.categorydashboard.safebrowsing.VpnInfoAlertDialogFragment
import com.att.mobilesecurity.ui.dashboard.DashboardActivity
import com.att.mobilesecurity.ui.devicescan.DeviceScanCardFragment
import com.att.mobilesecurity.ui.help.NeedHelpFragment
import com.att.mobilesecurity.ui.my_device.threat_details.ThreatDetailsActivity
import com.att.mobilesecurity.ui.network.always_on_vpn.DisableAlwaysOnVpnDialogFragment
import com.att.mobilesecurity.ui.network.suspiciousvpn.DisconnectNetworkAlertDialogFragment
import com.att.mobilesecurity.ui.network.vpn_setup_explainer.BriroRoExplainerActivity
import com.att.mobilesecurity.ui.onboarding.selectplan.SelectPlanActivity
import com.att.mobilesecurity.ui.permissions.location.LocationBackgroundPermissionsBottomSheet
import com.att.mobilesecurity.ui.profile.ProfileActivity
import com.att.mobilesecurity.ui.settings.change_subscription.ChangeSubscriptionActivity
import com.peltara.appcoreui.ui.view.premium.info.PremiumInfoActivity
import com.peltara.plugin.ui.common.carousel.ExpandableCarouselView
import app.account.AppScreen
import app.account.UiElementType
import app.account.UserAction2
import app.navigation2.Destination

/** Click listener shared by several screens; [caseId] selects the action to run. */
class NavigationClickListener(val receiver: Any?, val caseId: Int) : View.OnClickListener {
    /**
     * Nothing checks the receiver against caseId before the cast, so a receiver of the wrong type,
     * or a null one, makes the cast in the chosen branch throw.
     */
    override fun onClick(view: View) {
        when (caseId) {
            0 -> {
                val notifier = receiver as RatePlanChangeNotifier
                // Both safe calls make this a no-op when the notifier has no dialog handle or the
                // handle has no dialog.
                notifier.dialogHandle?.dialog?.dismiss()
            }
            1 -> {
                val activity = receiver as CategoryDashboardActivity
                activity.handleInfoTypeIntent()
            }
            2 -> {
                val dialogFragment = receiver as ExpirationDatePickerDialog
                // On an Android Dialog, cancel() runs any registered cancel listener before
                // dismissing, unlike the plain dismiss in case 0.
                dialogFragment.dialog?.cancel()
            }
            3 -> {
                // Any zero-argument function works here, and its return value is discarded.
                val onViewAllClicked = receiver as Function0<*>
                onViewAllClicked.invoke()
            }
            4 -> {
                val fragment = receiver as DashboardManageAccountCardFragment
                val viewModel = fragment.viewModel
                viewModel.appNavigator.navigate(Destination.PlainScreenThirty, false)
            }
            5 -> {
                val fragment = receiver as DashboardWeakPasswordCardFragment
                // Unlike cases 4 and 9, this fragment's viewModel is unwrapped through value
                // before use.
                val viewModel = fragment.viewModel.value
                viewModel.appNavigator.navigate(Destination.PlainScreenTwentyFour, false)
            }
            // Cases 6, 7 and 12 only forward to the receiver's own m() and do nothing else.
            6 -> (receiver as DisableAutoConnectDialogFragment).m()
            7 -> (receiver as VpnInfoAlertDialogFragment).m()
            8 -> {
                val activity = receiver as DashboardActivity
                // The presenter is told of the click first, and only then is ProfileActivity
                // started with an explicit intent from the dashboard.
                activity.presenter.onProfileClicked()
                activity.startActivity(Intent(activity, ProfileActivity::class.java))
            }
            9 -> {
                val fragment = receiver as DeviceScanCardFragment
                val viewModel = fragment.viewModel
                viewModel.appNavigator.navigate(Destination.PlainScreenNine, false)
            }
            10 -> {
                val fragment = receiver as NeedHelpFragment
                val viewModel = fragment.viewModel.value
                // The number comes from a string resource read through networkHelper and is passed
                // unchanged to appUtils.dial.
                val contactUsPhone = viewModel.networkHelper.getString(R.string.contact_us_phone)
                viewModel.appUtils.dial(contactUsPhone)
            }
            11 -> {
                val activity = receiver as ThreatDetailsActivity
                activity.presenter.onActionClicked()
            }
            12 -> (receiver as DisableAlwaysOnVpnDialogFragment).m()
            13 -> {
                val fragment = receiver as DisconnectNetworkAlertDialogFragment
                // The same CLOSE_X element type is reused for both analytics events below.
                val vpnStatusDisplaysEvent = fragment.vpnStatusEvent.value.vpnStatusDisplaysEvent
                val elementType = UiElementType.CLOSE_X
                // The literal string "null" is sent as a value here, not a Kotlin null.
                vpnStatusDisplaysEvent.trackScreenEvent(
                    AppScreen.NETWORK_DASHBOARD, elementType.type,
                    "disconnect other vpn instructions drawer", "null", UserAction2.CLOSE_DRAWER.value
                )
                fragment.m()
                // This second event is recorded after m(). Its arguments come in a different order
                // from trackScreenEvent, with the element type passed as an object rather than its
                // type string.
                fragment.wiFiStateEvent.trackScreenView(
                    AppScreen.NETWORK_UNSAFE_WIFI_ALERT, "null", "close drawer",
                    elementType, "disconnect wifi instructions drawer"
                )
            }
            14 -> {
                val activity = receiver as BriroRoExplainerActivity
                // The presenter is handed the activity itself as the thing to close.
                activity.presenter.close(activity)
            }
            15 -> {
                val activity = receiver as SelectPlanActivity
                val presenter = activity.presenter
                val adapter = activity.adapterLazy.value
                // getOrNull returns null when selectedPosition is outside the list, for example -1
                // with nothing chosen. onFailure then gets a null item type instead of an index
                // exception.
                val item = adapter.items.getOrNull(adapter.selectedPosition)
                presenter.selectPlanScreen.onFailure(item?.itemType)
            }
            16 -> {
                val sheet = receiver as LocationBackgroundPermissionsBottomSheet
                // The caller's primary-action callback runs before the sheet's own m().
                sheet.onPrimaryAction.invoke()
                sheet.m()
            }
            17 -> {
                val activity = receiver as ChangeSubscriptionActivity
                val adapter = activity.subscriptionOptionsAdapter
                // With no valid selection, for example a position past the end, the click does
                // nothing.
                val selectedSubscription = adapter.options.getOrNull(adapter.selectedPosition)
                if (selectedSubscription != null) {
                    activity.subscriptionPresenter.onSubscriptionSelected(selectedSubscription)
                }
            }
            // There is no case 18, so id 18 reaches the else branch like any other unlisted id.
            19 -> {
                val activity = receiver as PremiumInfoActivity
                activity.onBackPressed()
            }
            else -> ExpandableCarouselView.onExpandClicked(receiver as ExpandableCarouselView)
        }
    }
}
