/*
 * Dispatches view clicks by an integer kind, using only a stored target cast to the type that kind
 * expects. Kinds 0 and 1 navigate to other screens, 2 calls the VPN info dialog fragment, 3 passes
 * the clicked view to a stored lambda, 4 starts a device scan or flags it as unavailable, and 5
 * and 6 forward email actions to an activity's view model. Kind 4 is the most involved: it tracks
 * the click, registers a scan status observer, starts the app scanner when it is enabled, and
 * marks the fragment as scanning. A wrong target type throws a ClassCastException at click time.
 */
package app.dashboard2

import app.account.UiElementType
import app.account.UserAction2
import android.view.View
import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardActivity
import com.att.mobilesecurity.ui.categorydashboard.devicedashboard.leadingcard.DeviceLeadingCardFragment
import com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnews.BreachNewsCenterActivity
import com.att.mobilesecurity.ui.categorydashboard.safebrowsing.VpnInfoAlertDialogFragment
import com.att.mobilesecurity.ui.dashboard.monitoredservices.MonitoredServicesActivity
import com.att.mobilesecurity.ui.devicescan.DeviceScanCardFragment
import com.att.mobilesecurity.ui.my_device.add_contact_email.AddContactEmailActivity
import com.att.mobilesecurity.ui.my_device.theft_alerts.theft_test_email.TheftTestEmailActivity
import com.peltara.appssecurity.security.ScanMode
import com.peltara.appssecurity.security.SecurityScanner
import com.peltara.breachreportuiview.details.BreachReportDetailsActivity
import app.devicescan2.LiveDataFunctionObserver
import app.devicescan2.ScanSummaryObserver
import app.navigation2.ActivityRoute
import app.navigation2.Destination

/**
 * Click listener shared by several screens; [kind] selects the action performed on [target].
 */
class MultiClickListener(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as DeviceLeadingCardFragment
                fragment.viewModel.appNavigator.navigate(Destination.DeviceOverviewDetails, false)
            }
            1 -> {
                val activity = target as BreachNewsCenterActivity
                // The route names only the activity class and passes null for both remaining
                // fields.
                activity.viewModel.navigateTo(ActivityRoute(MonitoredServicesActivity::class.java, null, null))
            }
            2 -> {
                val fragment = target as VpnInfoAlertDialogFragment
                fragment.m()
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val listener = target as (View) -> Unit
                listener.invoke(view)
            }
            4 -> {
                val fragment = target as DeviceScanCardFragment
                // Availability is checked first; nothing is tracked, observed or started when the
                // scan cannot run.
                if (fragment.viewModel.scanAvailability.isAvailable()) {
                    val scanViewModel = fragment.viewModel
                    val objectType = UiElementType.BUTTON.type
                    val userAction = UserAction2.ATTEMPT_TO_RUN_APP_SCAN.value
                    scanViewModel.scanCardEventTracker.trackClick(
                        objectType,
                        null,
                        "Scan now",
                        "device scan card",
                        userAction
                    )
                    // The observer is tied to the fragment's view lifecycle, so LiveData stops
                    // delivering to it once that view is destroyed.
                    fragment.viewModel.scanStatus.observe(
                        fragment.viewLifecycleOwner,
                        LiveDataFunctionObserver(ScanSummaryObserver(fragment))
                    )
                    val startingViewModel = fragment.viewModel
                    startingViewModel.scanStatus.i("")
                    // The app scanner starts only when app scanning is enabled, but the progress
                    // tracker and the in-progress flag below are set either way.
                    if (startingViewModel.securityConfig.scanSettings.isAppScanEnabled()) {
                        SecurityScanner.getInstance()
                            .startScan(startingViewModel.context, ScanMode.ALL_INSTALLED_APPS_MANUAL_SCAN)
                    }
                    startingViewModel.scanProgressTracker.start()
                    fragment.setScanInProgress(true)
                } else {
                    // The scan can't run now; flag it in the dashboard state instead
                    val dashboardState =
                        (fragment.requireActivity() as CategoryDashboardActivity).viewModel.dashboardState
                    // A copy with one positional argument replaces only the state's first property
                    // and keeps every other field of the current value.
                    dashboardState.value = dashboardState.value.copy(true)
                }
            }
            5 -> {
                val activity = target as AddContactEmailActivity
                // Null editor text becomes an empty string, so submitEmails always receives two
                // non-null strings, which may be empty.
                val email = activity.emailInputEditText.text?.toString() ?: ""
                val confirmEmail = activity.confirmEmailInputEditText.text?.toString() ?: ""
                activity.viewModel.submitEmails(email, confirmEmail)
            }
            6 -> {
                val activity = target as TheftTestEmailActivity
                activity.viewModel.sendTestEmail()
            }
            else -> {
                // The details screen has no click action; a click here always fails
                target as BreachReportDetailsActivity
                throw NullPointerException()
            }
        }
    }
}
