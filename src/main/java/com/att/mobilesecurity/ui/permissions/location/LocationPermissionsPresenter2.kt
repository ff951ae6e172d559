/*
 * Shows the location-permission prompts for the VPN setup or theft-alerts flow on whatever
 * activity ActivityTracker currently reports. It chooses between AlertDialogs, bottom sheets and
 * full-screen dialog fragments by flow and Android version. Callers supply the button actions, and
 * the presenter only wraps them in the small callback classes and attaches them to the UI, so the
 * permission request itself happens inside those actions. Every method does nothing when there is
 * no current activity, and the sheets and fragment dialogs additionally need an AppCompatActivity.
 */
package com.att.mobilesecurity.ui.permissions.location

import analytics2.VpnEventTracker
import android.os.Build
import android.view.Window
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTransaction
import com.att.mobilesecurity.R
import com.peltara.shaded.slf4j.Logger
import app.device2.SdkVersion
import events.UserAction
import app.navigation2.ActivityTracker

/**
 * flow is fixed per instance and selects the prompt variant in every method, and
 * androidVersionUtils gates the Q-specific UI.
 */
class LocationPermissionsPresenter2(
    private val flow: PermissionFlow,
    private val androidVersionUtils: SdkVersion,
    private val activityManager: ActivityTracker,
    private val mNetworkSetUpFlowEvent: VpnEventTracker,
    private val logger: Logger
) : LocationPermissionsRouter {

    /**
     * From Q on, a LocationPermissionsSecondDialog fragment receives the two actions. Below Q, an
     * AlertDialog maps its settings button to denyClick and its cancel button to cancelClick.
     */
    override fun showFirstDialog(
        denyClick: RequestPermissionsFlow,
        cancelClick: NetworkChecker
    ) {
        activityManager.currentActivity?.also { activity ->
            if (androidVersionUtils.isSdkAtLeast(Build.VERSION_CODES.Q)) {
                // The current activity is read again, so the dialog is built only while one is
                // still present, and showDialogFragment checks once more.
                activityManager.currentActivity?.let {
                    LocationPermissionsSecondDialog(
                        DeniedPositiveCallback(denyClick),
                        DeniedNegativeCallback(cancelClick)
                    )
                }?.also { showDialogFragment(it) }
            } else {
                AlertDialog.Builder(activity).apply {
                    setTitle(R.string.wifi_security_vpn_setup_location_permissions_denied_title)
                    setView(R.layout.layout_location_permissions_denied)
                    setNegativeButton(R.string.wifi_security_vpn_setup_location_permissions_explainer_cancel) { _, _ ->
                        cancelClick.invoke()
                    }
                    setPositiveButton(R.string.wifi_security_vpn_setup_location_permissions_explainer_settings) { _, _ ->
                        denyClick.invoke()
                    }
                    // Dismissing with Back or an outside touch runs neither callback, so the
                    // caller receives no outcome in that case.
                    setOnDismissListener { }
                }.create().apply {
                    show()
                }
            }
        }
    }

    /**
     * Asks the user to turn device location on: the settings button runs positiveClick and cancel
     * runs negativeClick, identically on every Android version. A dismissal without a button runs
     * neither.
     */
    override fun showSecondDialog(
        positiveClick: SkipPermissionAction,
        negativeClick: EmptyUnitFunction
    ) {
        activityManager.currentActivity?.also { activity ->
            AlertDialog.Builder(activity).apply {
                setTitle(R.string.wifi_security_vpn_error_turn_on_device_location_title)

                setMessage(R.string.wifi_security_vpn_error_turn_on_device_location_message)

                setPositiveButton(R.string.wifi_security_vpn_setup_location_permissions_explainer_settings) { _, _ ->
                    positiveClick.invoke()
                }
                setNegativeButton(R.string.wifi_security_vpn_setup_location_permissions_explainer_cancel) { _, _ ->
                    negativeClick.invoke()
                }

                setOnDismissListener { }
            }.create().apply {
                show()
            }
        }
    }

    /**
     * Explains the request before requestAction runs the presenter's check-and-request step. On Q
     * and later the UI depends on flow, and flows other than the two listed show nothing at all.
     */
    override fun showConfirmation(
        requestAction: PermissionRequestAction,
        fromEducation: Boolean,
        negativeClick: () -> Unit
    ) {
        activityManager.currentActivity?.also { activity ->
            if (androidVersionUtils.isSdkAtLeast(Build.VERSION_CODES.Q)) {
                when (flow) {
                    PermissionFlow.VPN_SETUP_FLOW -> {
                        mNetworkSetUpFlowEvent.let {
                            // The open event goes to the education tracker when fromEducation is
                            // true and to the setup tracker otherwise, before the sheet is built.
                            if (fromEducation)
                                it.trackSafeBrowsingEducation(UserAction.OPEN_LOCATION_PERMISSION_PRIMER_DRAWER.value)
                            else
                                it.trackSetUpVpn(UserAction.OPEN_LOCATION_PERMISSION_PRIMER_DRAWER.value)
                            val bottomSheet = LocationPermissionsFirstBottomSheet(
                                fromEducation,
                                it,
                                FirstSheetPositiveCallback(requestAction),
                                FirstSheetNegativeCallback(negativeClick)
                            )
                            (activityManager.currentActivity as? AppCompatActivity)?.supportFragmentManager?.let { manager ->
                                bottomSheet.show(manager, "PERMISSION_ALERT_DIALOG_FRAGMENT")
                            }
                        }
                    }
                    PermissionFlow.THEFT_ALERTS_FLOW -> {
                        showDialogFragment(
                            LocationPermissionsFirstDialog(
                                R.string.dialog_location_permissions_first_title_theft_alerts,
                                FirstDialogPositiveCallback(requestAction),
                                FirstDialogNegativeCallback(negativeClick)
                            )

                        )
                    }
                    else -> Unit
                }
            } else {
                // Below Q, VPN setup shows an explainer whose continue button runs requestAction,
                // while every other flow runs requestAction immediately with no prompt.
                // negativeClick is never used on this path.
                when (flow) {
                    PermissionFlow.VPN_SETUP_FLOW -> {
                        AlertDialog.Builder(activity).apply {
                            setTitle(R.string.wifi_security_vpn_setup_location_permissions_explainer_title)
                            setView(R.layout.layout_location_permissions_explainer)
                            setPositiveButton(R.string.wifi_security_vpn_setup_location_permissions_explainer_continue) { _, _ ->
                                requestAction.invoke()
                            }
                            // Cancel only closes the dialog and notifies nobody, unlike the Q
                            // sheet, which runs negativeClick.
                            setNegativeButton(R.string.wifi_security_vpn_setup_location_permissions_explainer_cancel) { _, _ -> return@setNegativeButton }
                        }.create().apply {
                            show()
                        }
                    }
                    else -> requestAction.invoke()
                }

            }
        }
    }

    /**
     * Prompts for background location. VPN setup uses the background bottom sheet with the same
     * analytics tracker, and every other flow shows LocationPermissionsSecondDialog as a fragment.
     * This method has no Android version check.
     */
    override fun showBottomSheet(
        positiveClick: SettingsPermissionFlow,
        fromEducation: Boolean,
        negativeClick: InvokeCallbackUnit
    ) {
        activityManager.currentActivity?.also {
            when (flow) {
                PermissionFlow.VPN_SETUP_FLOW -> {
                    val bottomSheet = LocationBackgroundPermissionsBottomSheet(
                        fromEducation,
                        mNetworkSetUpFlowEvent,
                        BackgroundSheetPositiveCallback(positiveClick),
                        BackgroundSheetNegativeCallback(negativeClick)
                    )
                    (activityManager.currentActivity as? AppCompatActivity)?.supportFragmentManager?.let { manager ->
                        bottomSheet.show(manager, "PERMISSION_ALERT_DIALOG_FRAGMENT")
                    }
                }
                else -> {
                    showDialogFragment(
                        LocationPermissionsSecondDialog(
                            SecondDialogPositiveCallback(positiveClick),
                            SecondDialogNegativeCallback(negativeClick)
                        )
                    )
                }
            }
        }
    }

    /**
     * Adds the dialog as an ordinary fragment into the activity's content container instead of
     * calling show(), so it sits above the activity's layout inside the activity's own view tree.
     */
    fun showDialogFragment(dialog: DialogFragment) {
        val activity = activityManager.currentActivity
        // Any other activity type, or no activity, makes this a no-op.
        if (activity is AppCompatActivity) {
            activity.supportFragmentManager?.run {
                beginTransaction().apply {
                    setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    add(Window.ID_ANDROID_CONTENT, dialog)
                    // The back-stack entry lets Back pop the dialog before leaving the activity.
                    // commit() runs asynchronously and throws IllegalStateException if the
                    // activity has already saved its state.
                    addToBackStack(null)
                    commit()
                }
            }
        }
    }
}
