/*
 * Dispatches a click to one of ten actions by the kind set at construction, casting target to the
 * type each branch expects; a mismatched target fails with ClassCastException. Most branches
 * forward to the target's presenter or view model, start a screen, or dismiss a dialog. Kind 7 is
 * the longest path: it tracks an analytics event, requests the presenter's permissions, and on API
 * 30 and above may subscribe to permission results. Any kind above 8 runs the about entry's click
 * action.
 */
package app.settings5

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import app.about.AboutEntry
import app.account.GuidanceCard
import app.account.UiElementType
import app.account.UiText
import app.account.UserAction2
import app.account2.ActionDispatcher
import app.analytics.AnalyticsEvent
import app.bootstrap.DispatchingFunc1
import app.dialog2.DialogFactory
import app.navigation2.Destination
import app.provisioning2.ProvisionActionHandler
import app.util.createBundle
import com.att.mobilesecurity.ui.authentication.leaf.AuthenticationLeaf
import com.att.mobilesecurity.ui.categorydashboard.obvevio.passwords.firsttimeuser.FirstTimeUserAccountFragment
import com.att.mobilesecurity.ui.categorydashboard.obvevio.passwords.manageaccountcard.DashboardManageAccountCardFragment
import com.att.mobilesecurity.ui.devicescan.DeviceScanCardFragment
import com.att.mobilesecurity.ui.devicescan.DeviceScanPermissionDialogFragment
import com.att.mobilesecurity.ui.network.wifi_security.network_trust_dialog.ObdaRoDialog
import com.att.mobilesecurity.ui.profile.ProfileActivity
import onboarding.permissions.PermissionsScreen

/**
 * Click listener that performs one of several actions on [target],
 * chosen by [kind].
 */
class MultiActionClickListener constructor(val target: Any, val kind: Int)
    : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as AuthenticationLeaf).run {
                hideProgress()
                presenter.onSubmit(inputPinField.text.toString())
            }
            1 -> (target as FirstTimeUserAccountFragment).let {
                // The bundle carries IS_IMPORT_SCREEN set to true to ProfileActivity as intent
                // extras.
                val bundle = Bundle()
                bundle.putBoolean("IS_IMPORT_SCREEN", true)
                val intent = Intent(it.context, ProfileActivity::class.java)
                intent.putExtras(bundle)
                it.startActivity(intent)
            }
            2 -> (target as DashboardManageAccountCardFragment).let {
                // Only an explicit true refreshes the accounts; null or false leaves the click
                // without effect.
                if (it.viewModel.loggedInState.d() == true) {
                    it.viewModel.refreshAccounts(
                            isMonitoredAccountAdded = true
                    )
                }
            }
            3 -> (target as DeviceScanCardFragment).run {
                viewModel.appNavigator.navigate(Destination.DeviceCautionDetails(
                        createBundle("CAUTION_RESOURCE_URI", "PASSCODE_LOCK_THREAT")
                ), false)
            }
            4 -> (target as DeviceScanPermissionDialogFragment).let {
                it.deviceAnalyticsEvent.trackInteraction(
                        objectType = UiElementType.BUTTON.type,
                        elementName = UiText.ALLOW_ACCESS.value,
                        screenName = GuidanceCard.FILE_ACCESS_PRIMER_DRAWER.value,
                        action = UserAction2.ATTEMPT_TO_TRIGGER_FILE_ACCESS_REQUEST_PROMPT.value
                )
                // The listener is optional, so refresh is skipped when none is set. Tracking and
                // the final call on the dialog still run.
                it.listener?.refresh()
                it.m()
            }
            5 -> (target as ObdaRoDialog).presenter.onDialogDismissed()
            // If the fragment has no activity, the back press is skipped.
            6 -> (target as androidx.fragment.app.n_2).activity?.onBackPressed()
            7 -> {
                val presenter = (target as PermissionsScreen).presenter
                val builder = AnalyticsEvent.builder()
                // The event is built and tracked before the permission request is made.
                builder.category = "Permissions"
                builder.action = "Continue"
                presenter.analytics.track(builder.build())
                val permissions = presenter.permissions
                presenter.permissionsRequester.request(presenter.activity, permissions, false)
                // On Android 11+ storage access is followed up separately.
                if (Build.VERSION.SDK_INT >= 30) {
                    // The loop stops at the first permission equal to READ_EXTERNAL_STORAGE,
                    // ignoring case. A list without that permission creates no subscription.
                    for (permission in permissions) {
                        if (permission.equals("android.permission.READ_EXTERNAL_STORAGE", ignoreCase = true)) {
                            // Results pass the filter and drop consecutive repeats before reaching
                            // the dispatcher. The subscription is added to the presenter's
                            // subscriptions, and return ends the handler, so each click makes at
                            // most one subscription.
                            val subscription = presenter.permissionResults
                                    .filter(DispatchingFunc1(presenter, 22))
                                    .distinctUntilChanged()
                                    .subscribe(ActionDispatcher(presenter, presenter.resultListener, 5),
                                            ProvisionActionHandler(presenter, 18))
                            presenter.subscriptions.a(subscription)
                            return
                        }
                    }
                }
            }
            8 -> (target as DialogFactory).run {
                // Clearing currentDialog after dismissing it means a later click finds null and
                // does nothing.
                currentDialog?.let { it.builder.dismiss() }
                currentDialog = null
            }
            else -> (target as AboutEntry).clickAction().call()
        }
    }
}
