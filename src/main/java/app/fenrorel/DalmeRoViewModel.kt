/*
 * Holds state and analytics helpers for the permission education sheets: three MutableStateFlows,
 * each with a read-only StateFlow view, and SDK-level flags computed once when the view model is
 * created. It also builds the location permission sheet content. Click and modal events go through
 * deviceAnalyticsEvent, and markEducationViewed stores a flag in SharedPreferences. The
 * NetworkMonitor passed in is handed to BaseNetworkStateChangeViewModel.
 */
package app.fenrorel

import android.annotation.SuppressLint
import android.app.Application
import android.content.SharedPreferences
import android.os.Build
import app.account.AppScreen
import app.account.UiText
import app.account.UserAction2
import app.analytics8.DeviceAnalyticsTracker
import app.device.ThreatController
import app.device2.SdkVersion
import app.devicepolicy.PreferenceStore
import app.network.viewmodel.BaseNetworkStateChangeViewModel
import app.premium4.AccountStateManager
import app.util.LocationPermissionChecker
import app.util.NetworkMonitor
import analytics.events.PermissionEvents
import com.att.mobilesecurity.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class DalmeRoViewModel(
    @SuppressLint("StaticFieldLeak") val context: Application, val networkObserver: LocationPermissionChecker, val sdkVersion: SdkVersion, val accountSettingsStorage: AccountStateManager,
    val permissionAnalytics: PermissionEvents, val featureFlags: PreferenceStore,
    private val settings: ThreatController, private val networkConnectivityObserver: NetworkMonitor,
    private val sharedPreferences: SharedPreferences, val deviceAnalyticsEvent: DeviceAnalyticsTracker
) : BaseNetworkStateChangeViewModel(networkConnectivityObserver) {

    /**
     * Writers set this MutableStateFlow; educationViewedState exposes the same value read-only for
     * collectors.
     */
    val isPermissionDialogVisible = MutableStateFlow(false)
    val educationViewedState = isPermissionDialogVisible.asStateFlow()

    /**
     * Starts at 0; selectedCountState is its read-only view.
     */
    val permissionDialogRequestCode = MutableStateFlow(0)
    val selectedCountState = permissionDialogRequestCode.asStateFlow()

    /**
     * Starts false; cameraPermissionShownState is its read-only view.
     */
    val isLocationRationaleShown = MutableStateFlow(false)
    val cameraPermissionShownState = isLocationRationaleShown.asStateFlow()

    /**
     * These flags are fixed at construction from the running SDK: isAndroidQ is Q or later,
     * isAndroidR is below Q, and isAndroidS is exactly Q.
     */
    val isAndroidQ = SdkVersion.isSdkAtLeast(Build.VERSION_CODES.Q)
    val isAndroidR = SdkVersion.isSdkBelow(Build.VERSION_CODES.Q)

    val isAndroidS = SdkVersion.isSdkExactly(Build.VERSION_CODES.Q)

    /**
     * True on S (API 31) and later.
     */
    val isSdkAboveIncluding31 = SdkVersion.isSdkAtLeast(Build.VERSION_CODES.S)

    fun logScreenView(screenName: String, view: String?) {
        // The third argument to trackModalShown is always null here.
        deviceAnalyticsEvent.trackModalShown(screenName, view, null)
    }

    /**
     * elementText defaults to the string "null", not a null reference, and screenName defaults to
     * the permission education screen.
     */
    fun sendAnalyticsEvent(
        screenName: String = AppScreen.THEFT_ALERTS_PERMISSION_EDUCATION.value,
        objectType: String,
        elementText: String = "null",
        buttonCategory: String? = null,
        navigationAction: String? = null
    ) {
        // Arguments go in with objectType first and screenName second, which differs from this
        // method's own parameter order.
        deviceAnalyticsEvent.trackElementClick(
            objectType, screenName, elementText, buttonCategory, navigationAction)
    }

    fun getLocationPermissionContent(): TheftCardBottomSheetUIState {
        // Both branches share title, description, the first two steps, button text and analytics.
        // The select_use_precise_location third step is added only when isSdkAbove(R) is true;
        // otherwise thirdStepText is null.
        return if (SdkVersion.isSdkAbove(Build.VERSION_CODES.R)) {
            TheftCardBottomSheetUIState(
                title = R.string.location_perm_title,
                description = R.string.location_perm_msg,
                firstStepText = R.string.open_settings_html_format,
                secondStepText = R.string.select_allow_all_the_time,
                thirdStepText = R.string.select_use_precise_location,
                buttonText = R.string.location_perm_button,
                bottomSheetAnalyticsInfo = TheftBottomSheetPermissionAnalyticsInfo(
                    "precise location access instructions", "precise location access instructions drawer", UiText.OPEN_SETTINGS.value,
                    UserAction2.DEEPLINKS_TO_OS_LOCATION_ACCESS_SETTINGS.value, "precise location access instructions drawer"
                )
            )
        } else {
            TheftCardBottomSheetUIState(
                title = R.string.location_perm_title,
                description = R.string.location_perm_msg,
                firstStepText = R.string.open_settings_html_format,
                secondStepText = R.string.select_allow_all_the_time,
                thirdStepText = null,
                buttonText = R.string.location_perm_button,
                bottomSheetAnalyticsInfo = TheftBottomSheetPermissionAnalyticsInfo(
                    "precise location access instructions", "precise location access instructions drawer", UiText.OPEN_SETTINGS.value,
                    UserAction2.DEEPLINKS_TO_OS_LOCATION_ACCESS_SETTINGS.value, "precise location access instructions drawer"
                )
            )
        }
    }

    /**
     * Mark theft alert education as viewed
     */
    fun markEducationViewed() {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the call does not block and a failed disk write is not reported.
        sharedPreferences.edit().putBoolean("theft_alert_education_view_key", true).apply()
    }
}
