/*
 * Routes a View click to one of many screens by pairing an untyped target with an integer action
 * id. onClick picks a branch by actionId, casts target to the type that branch expects and calls
 * into it. The id and the target must be created as a matching pair, because a mismatch is not
 * checked and fails with ClassCastException only when the view is clicked. Any id other than 0 to
 * 16 falls through to the last branch, which treats the target as SocialNetworksActivity. The
 * listener keeps no state beyond the two constructor values.
 */
package app.clicks

import android.content.Intent
import android.view.View
import app.account.AppScreen
import app.account.GuidanceCard
import app.account.UiElementType
import app.account.UserAction2
import app.devicescan2.ThreatAlertsFragment
import app.social.learnmore.LearnMoreActivity
import app.util.setViewVisible
import com.att.mobilesecurity.R
import com.att.mobilesecurity.evsaza.account.successdrawer.ProvisioningSuccessDialogFragment
import com.att.mobilesecurity.ui.authentication.leaf.AuthenticationLeaf
import com.att.mobilesecurity.ui.categorydashboard.obvevio.passwords.firsttimeuser.FirstTimeUserAccountFragment
import com.att.mobilesecurity.ui.categorydashboard.obvevio.passwords.manageaccountcard.DashboardManageAccountCardFragment
import com.att.mobilesecurity.ui.categorydashboard.insuranceandrestoration.InsuranceAndRestorationActivity
import com.att.mobilesecurity.ui.categorydashboard.safebrowsing.VpnInfoAlertDialogFragment
import com.att.mobilesecurity.ui.devicescan.DeviceScanCardFragment
import com.att.mobilesecurity.ui.devicescan.DeviceScanPermissionDialogFragment
import com.att.mobilesecurity.ui.my_device.threat_details.ThreatDetailsActivity
import com.att.mobilesecurity.ui.network.vpn_warning.VpnSafeBrowsingWarningActivity
import com.att.mobilesecurity.ui.network.wifi_security.network_threat_details.ObdaRoDetailsActivity
import com.att.mobilesecurity.ui.network.wifi_security.network_trust_dialog.ObdaRoDialog
import com.att.mobilesecurity.ui.network.wifi_security.vpn_disconnect.DraneToActivity
import com.att.mobilesecurity.ui.pending_banner.info_dialog.PendingStateBannerInfoDialogFragment
import com.att.mobilesecurity.ui.permissions.location.LocationPermissionsFirstBottomSheet
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper
import com.peltara.identityprotectionuiview.monitoring.socialnetworks.SocialNetworksActivity
import com.peltara.security.events.enums.UserAction
import events.AppEvent

/**
 * One instance serves one target and one action for its whole life, so a view needing a different
 * action needs its own listener.
 */
class ActionClickListener(
    private val target: Any,
    private val actionId: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The branch depends only on actionId; the clicked View is passed on only in branch 16.
        when (actionId) {

            0 -> (target as ProvisioningSuccessDialogFragment).m()
            1 -> (target as AuthenticationLeaf).run{
                // The text sent to the presenter depends on focus at click time: "+1" while the
                // number field has focus, an empty string otherwise.
                if(getInputNumberField().hasFocus()) {
                    presenter.onInputTextChanged("+1")
                } else {
                    presenter.onInputTextChanged("")
                }
            }
            2 -> (target as FirstTimeUserAccountFragment).run {
                val viewModel = this.getViewModel()
                // Without a connection only showNoConnection is set to true and submit is skipped;
                // with one, submit is called with an empty string.
                if (!viewModel.connectionChecker.isConnected()) {
                    viewModel.showNoConnection.value = true
                } else {
                    viewModel.submit("")
                }
            }
            // Always collapses rather than toggles, so repeated clicks leave the card collapsed.
            3 -> (target as DashboardManageAccountCardFragment).getViewModel().setExpanded(false)
            4 -> (target as InsuranceAndRestorationActivity).finish()

            5 -> (target as VpnInfoAlertDialogFragment).run {
                // Tracking happens only when the arguments hold DIALOG_SCREEN_TYPE equal to
                // DISCONNECT_UNTRUSTED_VPN; missing arguments or a missing key skip it, but m()
                // below runs in every case.
                this.arguments?.getString("DIALOG_SCREEN_TYPE")?.let { screenType ->
                    if (screenType == "DISCONNECT_UNTRUSTED_VPN") {
                        this.getViewModel().analyticsEvent.trackElementClick(
                            AppScreen.NETWORK_DASHBOARD,
                            UiElementType.BUTTON.type,
                            "untrust and disconnect other vpn confirmation prompt",
                            "No thanks",
                            UserAction2.CLOSE_DRAWER.value
                        )
                    }
                }
                this.m()
            }
            6 -> (target as DeviceScanCardFragment).run {
                // Acts as a toggle: a VISIBLE card gets the down arrow and is hidden, an INVISIBLE
                // or GONE card gets the up arrow and is shown, and onCardToggled runs after the
                // change in both cases.
                when (this.binding.cardContent.detailsCard.root.visibility) {
                    View.VISIBLE -> {
                        this.binding.cardContent.expandIcon.setImageDrawable(
                            j3.a_2.e(this.getResourcesProvider().context, R.drawable.ic_arrow_down_import)
                        )
                        this.binding.cardContent.detailsCard.root.setViewVisible(false)
                        this.onCardToggled()
                    }
                    View.INVISIBLE, View.GONE -> {
                        this.binding.cardContent.expandIcon.setImageDrawable(
                            j3.a_2.e(this.getResourcesProvider().context, R.drawable.ic_arrow_up)
                        )
                        this.binding.cardContent.detailsCard.root.setViewVisible(true)
                        this.onCardToggled()
                    }
                }
            }

            7 -> (target as DeviceScanPermissionDialogFragment).run{
                // The close-X click is recorded with the file access primer drawer as referrer
                // before m() runs.
                deviceAnalyticsEvent.trackElementClickDefault(
                    elementType =  UiElementType.CLOSE_X.type,
                    referrer = GuidanceCard.FILE_ACCESS_PRIMER_DRAWER.value,
                    userAction = UserAction2.CLOSE_DRAWER.value
                )
                this.m()
            }
            8 -> (target as ThreatAlertsFragment).run {
                // requireActivity throws IllegalStateException if the fragment is not attached
                // when the click arrives.
                this.requireActivity().finish()
            }

            9 -> (target as ThreatDetailsActivity).run {
                this.getPresenter().onActionButtonClicked()
            }
            10 -> (target as VpnSafeBrowsingWarningActivity).run {
                val viewModel = this.getViewModel()
                val state = viewModel.state
                val url = state.value.url
                val action = UserAction.BLOCK_URL
                val urlHandler = viewModel.urlHandler
                // Ignored URLs are remembered and protection is refreshed
                if (action == UserAction.IGNORE_URL) {
                    urlHandler.ignoredUrlStore.add(url)
                    urlHandler.protectionManager.refresh()
                }
                // The dispatch happens before the state update, and the new state is a copy of the
                // current value with only isBlocked set to true, so url and other fields carry
                // over.
                viewModel.eventDispatcher.dispatch(AppEvent.UrlBlocked(null), false)
                state.onNext(state.value.copy(isBlocked = true))
            }

            11 -> (target as ObdaRoDetailsActivity).run {
                this.presenter.onBackPressed()
            }
            12 -> (target as ObdaRoDialog).run {
                this.presenter.onTrustConfirmed()
            }
            13 -> (target as DraneToActivity).run {
                this.presenter.start()
            }
            14 -> (target as PendingStateBannerInfoDialogFragment).run {
                m()
            }
            15 -> (target as LocationPermissionsFirstBottomSheet).run {
                // onPrimaryAction is invoked first and m() second.
                onPrimaryAction.invoke()
                m()
            }
            // Unlike the other branches, this one passes the clicked view along with the target.
            16 -> DefaultInAppMessageViewWrapper.c(target as DefaultInAppMessageViewWrapper, view)
            else -> {
                (target as SocialNetworksActivity).run {
                    // Reached for any actionId outside 0 to 16; the activity itself serves as the
                    // Context for the explicit intent.
                    val intent = Intent(this, LearnMoreActivity::class.java)
                    this.startActivity(intent)
                }
            }
        }
    }
}
