/*
 * Maps an integer kind, fixed at construction, to one click action on an untyped target, so one
 * listener class can serve many screens. Each branch casts target to the type it expects, so a
 * kind paired with the wrong target throws ClassCastException on click. Most branches hand off to
 * a presenter, view model or navigator owned by the target. Kinds 13, 14 and 16 throw after their
 * cast. Every kind not listed, 15 included, falls through to the carousel expand action.
 */
package app.settings5

import android.view.View
import app.account.AppScreen
import app.account.UiElementType
import app.account.UserAction2
import app.navigation2.Destination
import com.att.mobilesecurity.ui.authentication.leaf.AuthenticationLeaf
import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardActivity
import com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnews.BreachNewsCenterActivity
import com.att.mobilesecurity.ui.categorydashboard.network.DisableAutoConnectDialogFragment
import com.att.mobilesecurity.ui.categorydashboard.safebrowsing.VpnInfoAlertDialogFragment
import com.att.mobilesecurity.ui.devicescan.DeviceScanCardFragment
import com.att.mobilesecurity.ui.my_device.add_contact_email.AddContactEmailActivity
import com.att.mobilesecurity.ui.my_device.theft_alerts.theft_test_email.TheftTestEmailActivity
import com.att.mobilesecurity.ui.pending_banner.info_dialog.PendingStateBannerInfoDialogFragment
import com.att.mobilesecurity.ui.permissions.location.LocationBackgroundPermissionsBottomSheet
import com.att.mobilesecurity.ui.oblevo.ObleVoCardFragment
import com.braze.ui.inappmessage.factories.DefaultInAppMessageModalViewFactory
import com.braze.ui.inappmessage.views.InAppMessageModalView
import com.peltara.appcoreui.ui.view.security.warning.SecurityWarningActivity
import com.peltara.breachreportuiview.details.BreachReportDetailsActivity
import com.peltara.idscanuiview.results.unsafe.IdScanUnsafeResultsActivity
import com.peltara.plugin.ui.common.carousel.ExpandableCarouselView

/**
 * Click listener that performs one of several actions on [target],
 * chosen by [kind].
 */
class ActionClickListener constructor(val target: Any, val kind: Int)
    : View.OnClickListener {

    /**
     * Only kinds 4, 11 and 12 pass the clicked view on; the other branches ignore v, so it may be
     * null for them.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as AuthenticationLeaf).run {
                hideProgress()
                presenter.onSubmit(inputNumberField.text.toString())
            }
            1 -> (target as BreachNewsCenterActivity).finish()
            2 -> (target as DisableAutoConnectDialogFragment).run {
                // With arguments present but no screen-type key, the default value makes the
                // comparison true and the auto-connect path runs. With null arguments the result
                // is null, which is not equal, so safe browsing is disabled instead.
                val shouldTakeUserToSettings = arguments?.getString(
                        "DIALOG_SCREEN_TYPE_KEY", "TYPE_DISABLE_VPN_AUTO_CONNECT"
                ) == "TYPE_DISABLE_VPN_AUTO_CONNECT"
                if (shouldTakeUserToSettings) {
                    viewModel.setPrilaTor(enabled = false)
                } else {
                    viewModel.setSafeBrowsingEnabled(false)
                }
                m()
            }
            3 -> (target as VpnInfoAlertDialogFragment).let {
                it.viewModel.showHubClicked.i(true)
                // The hub-clicked flag is set for every variant, but only the untrusted-VPN
                // disconnect variant logs the analytics event.
                if (it.arguments?.getString("DIALOG_SCREEN_TYPE") ==
                        "DISCONNECT_UNTRUSTED_VPN") {
                    it.viewModel.analyticsTracker.logEvent(
                            AppScreen.NETWORK_DASHBOARD, UiElementType.BUTTON.type,
                            "untrust and disconnect other vpn confirmation prompt",
                            "Disconnect",
                            UserAction2.OPEN_DISCONNECT_OTHER_VPN_INSTRUCTIONS_DRAWER.value
                    )
                }
            }
            // Target is treated as a function of the clicked view, and its return value is
            // discarded.
            4 -> (target as (View?) -> Any).invoke(v)
            5 -> with(target as DeviceScanCardFragment) {
                viewModel.appNavigator.navigate(Destination.PlainScreenNine, false)
            }
            6 -> (target as AddContactEmailActivity).let {
                // Null field text becomes an empty string, so submitEmail always gets a non-null
                // email; its second argument is passed empty.
                val email = it.emailInputView.text?.toString().orEmpty()
                it.presenter.submitEmail(email, "")
            }
            7 -> (target as TheftTestEmailActivity).presenter.sendTestEmail()
            8 -> (target as PendingStateBannerInfoDialogFragment).m()
            9 -> (target as LocationBackgroundPermissionsBottomSheet).run {
                onDismissAction()
                m()
            }
            10 -> (target as ObleVoCardFragment).let {
                ObleVoCardFragment.L.info("View All Button Clicked")
                // When the feature gate is closed, nothing is navigated. Instead the hosting
                // activity, which must be a CategoryDashboardActivity, gets its UI state flagged
                // to show the upgrade prompt.
                if (it.viewModel.featureGate.isAvailable()) {
                    val viewModel = it.viewModel
                    // A null value counts as not advanced, so a user whose status is unknown is
                    // tracked as an unlock click and sent to the upgrade screen.
                    val isAdvanced = (viewModel.isAdvancedUser.d() as Boolean?) == true
                    val analytics = viewModel.analytics
                    val navigator = viewModel.navigator
                    if (isAdvanced) {
                        analytics.trackScreenView(AppScreen.PRIVACY_ADVISOR_CATEGORY_LIST.value, null)
                        navigator.navigate(Destination.ObleVoCategoryList(null), false)
                    } else {
                        analytics.trackButtonClick(
                                "Unlock Advanced", UiElementType.BUTTON.type,
                                "privacy advisor card", AppScreen.UPGRADE_TO_ADVANCE_SCREEN.value
                        )
                        navigator.navigate(Destination.UpgradeToAdvanced, false)
                    }
                } else {
                    val uiState = (it.requireActivity() as CategoryDashboardActivity).viewModel.uiState
                    // The whole state value is replaced by a copy in which only showUpgradePrompt
                    // changes.
                    uiState.value = uiState.value.copy(showUpgradePrompt = true)
                }
            }
            11 -> DefaultInAppMessageModalViewFactory.a(target as DefaultInAppMessageModalViewFactory, v)
            12 -> InAppMessageModalView.d(target as InAppMessageModalView, v)
            // These actions always fail after the cast.
            13 -> {
                target as SecurityWarningActivity
                throw NullPointerException()
            }
            14 -> {
                target as BreachReportDetailsActivity
                throw NullPointerException()
            }
            16 -> {
                target as IdScanUnsafeResultsActivity
                throw NullPointerException()
            }
            else -> ExpandableCarouselView.onExpandClicked(target as ExpandableCarouselView)
        }
    }
}
