/*
 * Routes a single View click to one of many screen-specific actions, picked by the integer kind
 * fixed at construction, so one listener class can serve dialogs, cards, activities and custom
 * views. Each branch casts target to the type that its kind expects, then calls that object's view
 * model, presenter or navigator, or records an analytics event before closing a dialog. Whoever
 * creates the listener must pair target and kind correctly, because a mismatched target throws
 * ClassCastException on the first click and not when the listener is built. Kind 15 passes the
 * click on to another listener, and any kind with no branch of its own, including 19, runs target
 * as a Runnable.
 */
package app.clicks

import android.content.Intent
import android.view.View
import androidx.cardview.widget.CardView
import com.att.mobilesecurity.R
import com.att.mobilesecurity.evsaza.account.successdrawer.ProvisioningSuccessDialogFragment
import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardActivity
import com.att.mobilesecurity.ui.categorydashboard.obvevio.common.ExpirationDatePickerDialog
import com.att.mobilesecurity.ui.categorydashboard.obvevio.passwords.manageaccountcard.DashboardManageAccountCardFragment
import com.att.mobilesecurity.ui.categorydashboard.obvevio.passwords.weakpasswordscard.DashboardWeakPasswordCardFragment
import com.att.mobilesecurity.ui.categorydashboard.network.DisableAutoConnectDialogFragment
import com.att.mobilesecurity.ui.categorydashboard.safebrowsing.VpnInfoAlertDialogFragment
import com.att.mobilesecurity.ui.custom_view.ExpandableView
import com.att.mobilesecurity.ui.dashboard.insight.InsightActivity
import com.att.mobilesecurity.ui.dashboard.pagercards.InsightCardFragment
import com.att.mobilesecurity.ui.devicescan.DeviceScanCardFragment
import com.att.mobilesecurity.ui.devicescan.DeviceScanPermissionDialogFragment
import com.att.mobilesecurity.ui.my_device.threat_details.ThreatDetailsActivity
import com.att.mobilesecurity.ui.network.always_on_vpn.DisableAlwaysOnVpnDialogFragment
import com.att.mobilesecurity.ui.network.vpn_warning.VpnSafeBrowsingWarningActivity
import com.att.mobilesecurity.ui.network.wifi_security.network_threat_details.ObdaRoDetailsActivity
import com.att.mobilesecurity.ui.permissions.location.LocationPermissionsFirstBottomSheet
import com.att.mobilesecurity.ui.settings.change_subscription.ChangeSubscriptionActivity
import com.att.mobilesecurity.ui.dalmero.DalmeRoCardFragment
import com.peltara.briletro.messages.safe_browsing.URLUserActionType
import com.peltara.briletro.messages.safe_browsing.URLUserResponse
import com.peltara.idscanuiview.results.safe.IdScanResultsActivity
import com.peltara.safebrowsingcore.internal.ResponseSubmitAction
import com.peltara.security.events.enums.UserAction
import app.handlers.RatePlanChangeNotifier
import app.safebrowsing.WifiSecurityViewModel
import app.navigation2.Destination
import app.account.GuidanceCard
import app.account.UiElementType
import app.account.UiText
import app.account.AppScreen
import app.account.UserAction2
import weakpasswords.DashboardWeakPasswordCardViewModel
import app.fenrorel.DalmeRoEducationLauncher
import app.fenrorel.DalmeRoCardViewModel
import app.util.setViewVisible
import app.device2.DateFormatter
import app.analytics6.ErrorLoggingAction
import account2.AccountSettingsValue
import app.bundles.BundleFactory
import app.drawables.DrawableLoader
import java.util.Date

/**
 * Shared click listener: [kind] selects which screen's handler runs against [target].
 */
class ClickDispatcher(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {

    /**
     * Nothing is cached between clicks, so every call casts target again and reads current state
     * such as view model values, connectivity and preferences at the moment of the click.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as ProvisioningSuccessDialogFragment
                fragment.m()
            }
            1 -> {
                val self = target as RatePlanChangeNotifier
                val handle = self.dialogHandle
                // A null handle makes the click do nothing instead of failing.
                if (handle != null) {
                    handle.dialog.dismiss()
                }
            }
            2 -> {
                val dialog = target as ExpirationDatePickerDialog
                dialog.arguments?.getString("INPUT_FROM")
                val value = dialog.listener
                // The listener is optional. Without one, onDateSelected is not called, but the
                // dialog still gets the i call below.
                if (value != null) {
                    dialog.pickerMonth.value
                    dialog.pickerYear.value
                    dialog.pickerDay.value
                    value.onDateSelected()
                }
                dialog.i(false, false)
            }
            3 -> {
                val fragment = target as DashboardManageAccountCardFragment
                val currentModel = fragment.viewModel
                val networkObserver = currentModel.networkValue.isConnected()
                // The add or edit screen opens only while connected. Offline, the click only sets
                // isLoading, and no navigation is kept to run later.
                if (networkObserver) {
                    // The route template is passed with its {DOCUMENT_ID} placeholder still in it,
                    // as the account_screen_uri argument of the destination bundle.
                    val targetRoute = "password_account_add_edit/{DOCUMENT_ID}"
                    val argsBundle = BundleFactory.create("account_screen_uri", targetRoute)
                    val destination = Destination.AccountAddEditDetail(argsBundle)
                    currentModel.navigator.navigate(destination, false)
                } else {
                    currentModel.isLoading.value = true
                }
            }
            4 -> {
                val fragment = target as DashboardWeakPasswordCardFragment
                val currentState = fragment.state.value
                // The cast assumes that the fragment's state currently holds this view model type,
                // and any other value throws ClassCastException.
                val model = currentState as DashboardWeakPasswordCardViewModel
                val dest = Destination.PlainScreenTwentyFour
                model.navigator.navigate(dest, false)
            }
            5 -> {
                val fragment = target as DisableAutoConnectDialogFragment
                fragment.m()
            }
            6 -> {
                val fragment = target as VpnInfoAlertDialogFragment
                val mode = fragment.arguments?.getString("DIALOG_SCREEN_TYPE")
                // Only the DISCONNECT_UNTRUSTED_VPN variant records the close event. Any other
                // mode, or missing arguments that give a null mode, goes straight to m.
                if (mode == "DISCONNECT_UNTRUSTED_VPN") {
                    fragment.viewModel.analytics.trackEvent(
                        AppScreen.NETWORK_DASHBOARD,
                        UiElementType.CLOSE_X.type,
                        "untrust and disconnect other vpn confirmation prompt",
                        "null",
                        UserAction2.CLOSE_DRAWER.value
                    )
                }
                fragment.m()
            }
            7 -> {
                val view = target as ExpandableView
                view.handleClick()
            }
            8 -> {
                val fragment = target as InsightCardFragment
                fragment.viewModel.onCardClicked()
                val context = fragment.requireContext()
                val intent = Intent(context, InsightActivity::class.java)
                fragment.startActivity(intent)
            }
            9 -> {
                val fragment = target as DeviceScanCardFragment
                // The current visibility of the details card sets the direction of the toggle.
                // VISIBLE collapses it and shows the down arrow, while GONE or INVISIBLE expands
                // it and shows the up arrow. Both paths then call updateDetailsState.
                val state = (fragment.binding.content.details.root as CardView).visibility
                when (state) {
                    View.VISIBLE -> {
                        fragment.binding.content.expandIcon.setImageDrawable(DrawableLoader.getDrawable(fragment.resourceProvider.context, R.drawable.ic_arrow_down_import))
                        setViewVisible(fragment.binding.content.details.root as CardView, false)
                        fragment.updateDetailsState()
                    }
                    View.GONE, View.INVISIBLE -> {
                        fragment.binding.content.expandIcon.setImageDrawable(DrawableLoader.getDrawable(fragment.resourceProvider.context, R.drawable.ic_arrow_up))
                        setViewVisible(fragment.binding.content.details.root as CardView, true)
                        fragment.updateDetailsState()
                    }
                }
            }
            10 -> {
                val fragment = target as DeviceScanPermissionDialogFragment
                val prefs = fragment.deviceAnalyticsEvent
                val elem = UiElementType.BUTTON.type
                val pos = UserAction2.CLOSE_DRAWER.value
                val guidance = GuidanceCard.FILE_ACCESS_PRIMER_DRAWER.value
                val action = UiText.WILL_DO_THIS_LATER.value
                // The screen argument is null here, while kind 18 passes the device screen value
                // in the same position.
                prefs.trackElementClick(elem, null, action, guidance, pos)
                fragment.m()
            }
            11 -> {
                val activity = target as ThreatDetailsActivity
                val presenter = activity.getPresenter()
                presenter.onActionClicked(activity)
            }
            12 -> {
                val fragment = target as DisableAlwaysOnVpnDialogFragment
                // m runs first. The disableRequested flag is then set to true before the always-on
                // VPN settings are opened, so it already reads true when settings open.
                fragment.m()
                val model = fragment.viewModelLazy.value as WifiSecurityViewModel
                val obs = model.disableRequested
                obs.set(true)
                model.alwaysOnVpnSettings.open()
            }
            13 -> {
                // Reports that the warning was ignored, then lets the screen finish.
                val activity = target as VpnSafeBrowsingWarningActivity
                val viewModel = activity.getViewModel()
                val subject = viewModel.modelSubject
                val url = subject.value.url
                val touchState = UserAction.UNKNOWN_ACTION
                val notifier = viewModel.notificationHandler
                val list = notifier.additional
                val stats = notifier.urlStats
                // The URL is added to the notifier's additional list and counted as ignored before
                // the response report is built.
                list.add(url)
                stats.recordIgnored()

                // The wall-clock time at the click is turned into the report timestamp through
                // DateFormatter.
                val wall = System.currentTimeMillis()
                val hash = viewModel.currentUrl

                val kind = URLUserActionType.WARNING_IGNORED
                // viewModel.currentUrl is used as the event guid of the response, next to the URL,
                // the WARNING_IGNORED action and the click timestamp.
                val meta = URLUserResponse.Builder().url(url).user_action(kind).event_guid(hash).timestamp(DateFormatter.toTimestamp(Date(wall))).build()
                val forwarder = viewModel.sytaraPublisher
                val route = ResponseSubmitAction(forwarder, meta)
                // Submission runs asynchronously on the publisher's observeScheduler, and errors
                // go to ErrorLoggingAction(13). The click does not wait for it, so shouldFinish is
                // emitted below even if sending fails later.
                rx.Completable.create(rx.Completable.e(route)).subscribeOn(forwarder.observeScheduler).subscribe(z01.d_2.a, ErrorLoggingAction(13))
                val s = subject.value
                // A copy of the latest model with shouldFinish set to true is pushed through the
                // subject, so subscribers get a new value and do not see an in-place change.
                subject.onNext(s.copy(shouldFinish = true))
            }
            14 -> {
                val activity = target as ObdaRoDetailsActivity
                val presenter = activity.presenter
                presenter.onCloseClicked()
            }
            15 -> {
                val listener = target as View.OnClickListener
                // The same view is passed through, so the wrapped listener sees the real source of
                // the click.
                listener.onClick(view)
            }
            16 -> {
                val sheet = target as LocationPermissionsFirstBottomSheet
                // onPrimaryAction runs before m, in that order.
                sheet.onPrimaryAction()
                sheet.m()
            }
            17 -> {
                val activity = target as ChangeSubscriptionActivity
                val presenter = activity.getSubscriptionPresenter()
                presenter.onChangeSubscriptionClicked()
            }
            18 -> {
                val fragment = target as DalmeRoCardFragment
                val model = fragment.getViewModel()

                val flag = model.connectivity
                // When connected, every click first tracks the send-sample button click. It then
                // branches on the unlock state, on whether the alert is enabled, and on a second
                // connectivity check.
                if (flag.isConnected()) {
                    val m = fragment.getViewModel()
                    val step = DalmeRoEducationLauncher(fragment)
                    val btn = UiElementType.BUTTON
                    val screen = AppScreen.DEVICE.value
                    val pos = "Send sample email"
                    val guidance = "theft alerts card"
                    val kind = UserAction2.TRIGGER_SAMPLE_THEFT_ALERT.value
                    val tracker = m.deviceAnalyticsEvent
                    tracker.trackElementClick(btn.type, screen, pos, guidance, kind)
                    val unlocked = m.isDeviceUnlocked.value
                    // Comparing with false means that a null isDeviceUnlocked value is treated as
                    // unlocked and falls through to the else branch.
                    if (unlocked == false) {
                        val heading = "Unlock Advanced"
                        m.trackButtonClick(heading, btn.type, "theft alerts card", AppScreen.UPGRADE_TO_ADVANCE_SCREEN.value)
                        val route = Destination.PlainScreenThirty
                        m.alertTracker.navigate(route, false)
                    } else {
                        val enabled = m.isDalmeRoEnabled.value
                        val flagTrue = true
                        // A null isDalmeRoEnabled fails this check and is handled like a
                        // disabled alert.
                        if (enabled == flagTrue) {
                            // The cast assumes that prefs currently holds an AccountSettingsValue,
                            // and anything else throws ClassCastException.
                            val settings = m.prefs.value as AccountSettingsValue
                            val mail = settings.email
                            // A null or empty stored email logs an error and shows the email
                            // error, and no sample alert is sent.
                            if (mail.isNullOrEmpty()) {
                                DalmeRoCardViewModel.LOG.error("Email id is null or empty")
                                m.showEmailError(true)
                            } else {
                                m.sendSampleAlert()
                                // isSendingReport is set to true only after sendSampleAlert has
                                // been called.
                                m.isSendingReport.update(flagTrue)
                            }
                        } else {
                            // Connectivity is read again here through networkConnectivityObserver,
                            // separately from the connectivity check above. If it reports online,
                            // the setting is enabled and onDalmeRoEnabled runs straight away.
                            val online = m.networkConnectivityObserver.isConnected()
                            val store = m.dalmeRoSettings
                            if (online) {
                                store.setEnabled(true)
                                m.onDalmeRoEnabled()
                            } else {
                                // The education key defaults to false, so on the first offline
                                // attempt the education screen is launched through
                                // DalmeRoEducationLauncher after "Enable now" is tracked. Once the
                                // key is true, a pending permission request is posted and the
                                // setting is enabled without showing education.
                                val seen = m.sharedPreferences.getBoolean("theft_alert_education_view_key", false)
                                if (seen) {
                                    m.isPermissionRequestPending.post(flagTrue)
                                    store.setEnabled(true)
                                } else {
                                    val label = "Enable now"
                                    m.trackButtonClick(label, btn.type, "theft alerts card", AppScreen.THEFT_ALERTS_PERMISSION_EDUCATION_SCREEN.value)
                                    step()
                                }
                            }
                        }
                    }
                } else {
                    // When not connected, the card asks the parent dashboard to show its
                    // no-network dialog by copying uiState with showNoNetworkAlertDialog set to
                    // true. requireActivity throws if the fragment is not attached, and the cast
                    // assumes that the parent is a CategoryDashboardActivity.
                    val parent = fragment.requireActivity() as CategoryDashboardActivity
                    val dashboard = parent.getViewModel()
                    val state = dashboard.uiState
                    val current = state.value
                    state.value = current.copy(showNoNetworkAlertDialog = true)
                }
            }
            20 -> {
                target as IdScanResultsActivity
                throw NullPointerException()
            }
            else -> {
                // This is the fallback for every kind without its own branch, including 19 and
                // negative values, so target must implement Runnable or the cast throws.
                val runnable = target as Runnable
                runnable.run()
            }
        }
    }
}
