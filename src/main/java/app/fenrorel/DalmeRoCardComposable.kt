/*
 * Renders up to four bottom sheets inside AppTheme, each shown while one boolean flow on the
 * fragment's view model is true: a sample report sheet, a location permission sheet and two camera
 * permission sheets. Each permission sheet gets a TheftCardBottomSheetUIState whose strings and
 * analytics labels are chosen by flags on the view model. That state goes to TheftCardBottomSheet
 * with callbacks that dismiss the fragment, request a permission, open settings or log a click.
 * The four checks are separate ifs, so more than one sheet can be in composition at the same time.
 */
package app.fenrorel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.account.ObjectType
import app.account.UiText
import app.account.UserAction2
import app.ui2.AppTheme
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dalmero.DalmeRoCardFragment

@Composable
fun DalmeRoCardComposable(fragment: DalmeRoCardFragment) {
    AppTheme {
        // Each flow is collected only while the fragment's lifecycle is at least STARTED, and a
        // new value recomposes this block, adding or removing the matching sheet. The local names
        // do not match the flow names: isSendEmail holds alertEnabledFlow and drives the location
        // sheet, and isLocationPermissionNeeded holds sendingFlow and drives the sample report
        // sheet.
        val isLocationPermissionNeeded by fragment.viewModel.sendingFlow.collectAsStateWithLifecycle()
        val isSendEmail by fragment.viewModel.alertEnabledFlow.collectAsStateWithLifecycle()
        val isCameraPermission by fragment.viewModel.cameraRequestFlow.collectAsStateWithLifecycle()
        val isCameraPermissionRequest by fragment.viewModel.cameraFlow.collectAsStateWithLifecycle()

        if (isLocationPermissionNeeded) {
            // Logs a drawer element event with a fixed button label just before the sample report
            // sheet is composed.
            fragment.viewModel.deviceAnalyticsEvent.trackDrawerElementDefault(
                buttonName = "add email for theft alerts",
            )
            ShowSampleReportBottomSheet(Modifier, reportSheetRef = ShowSampleReportSheetRef(fragment.viewModel), viewModel = fragment.viewModel)
        }

        if (isSendEmail) {
            // Three variants, checked in order. When isAndroidQOrAbove is true, the sheet uses
            // location_perm_button_second and the request-prompt analytics action. Otherwise
            // skipPreciseLocationStep picks settings instructions with cameraCover null. In the
            // last case the same instructions add select_use_precise_location in cameraCover.
            // skipPreciseLocationStep is read only when isAndroidQOrAbove is false.
            val bottomSheetUIState2 = if (fragment.viewModel.isAndroidQOrAbove) {
                TheftCardBottomSheetUIState(
                    primerTitle = R.string.location_perm_title, primerDescription = R.string.location_perm_msg, primerSecondDescription = R.string.select_allow_access_below, primerLook = R.string.select_allow_all_the_time, cameraCover = null,
                    cameraPermTitle = R.string.location_perm_button_second,
                    bottomSheetAnalyticsInfo = TheftBottomSheetPermissionAnalyticsInfo(
                        "location access primer", "location access primer drawer", UiText.ALLOW_ACCESS.value,
                        primerBottomSheetButtonInteraction = UserAction2.ATTEMPT_TO_TRIGGER_OS_LOCATION_ACCESS_REQUEST_PROMPT_MODAL.value, navigationCloseElementLocation = "location access primer drawer"
                    )
                )
            } else if (fragment.viewModel.skipPreciseLocationStep) {
                TheftCardBottomSheetUIState(
                    primerTitle = R.string.location_perm_title, primerDescription = R.string.location_perm_msg, primerSecondDescription = R.string.open_settings_html_format, primerLook = R.string.select_allow_all_the_time, cameraCover = null,
                    cameraPermTitle = R.string.location_perm_button,
                    bottomSheetAnalyticsInfo = TheftBottomSheetPermissionAnalyticsInfo(
                        "precise location access instructions", "precise location access instructions drawer", UiText.OPEN_SETTINGS.value,
                        primerBottomSheetButtonInteraction = UserAction2.DEEPLINKS_TO_OS_LOCATION_ACCESS_SETTINGS.value, navigationCloseElementLocation = "precise location access instructions drawer"
                    )
                )
            } else {
                TheftCardBottomSheetUIState(
                    primerTitle = R.string.location_perm_title, primerDescription = R.string.location_perm_msg, primerSecondDescription = R.string.open_settings_html_format, primerLook = R.string.select_allow_all_the_time, cameraCover = R.string.select_use_precise_location,
                    cameraPermTitle = R.string.location_perm_button,
                    bottomSheetAnalyticsInfo = TheftBottomSheetPermissionAnalyticsInfo(
                        "precise location access instructions", "precise location access instructions drawer", UiText.OPEN_SETTINGS.value,
                        primerBottomSheetButtonInteraction = UserAction2.DEEPLINKS_TO_OS_LOCATION_ACCESS_SETTINGS.value, navigationCloseElementLocation = "precise location access instructions drawer"
                    )
                )
            }
            // The first callback dismisses the fragment, then calls requestLocationPermission with
            // the chosen state. The trailing callback dismisses, then asks the state to navigate
            // to settings. In both, the dismissal is issued before the permission request or
            // settings navigation.
            TheftCardBottomSheet("theft_alert_card_foreground_location_permission", bottomSheetUIState2, {
                fragment.dismiss()
                requestLocationPermission(fragment, bottomSheetUIState2)
            }, LocationPermSheetReference(fragment.viewModel),{
                fragment.dismiss()
                bottomSheetUIState2.onTappedNavigate2Settings(fragment)
            })
        }

        if (isCameraPermission) {
            // The two camera primer variants differ only in primerLook (select_allow versus
            // select_while_useing_the_app); every analytics label is the same.
            val bottomSheetUIState = if (fragment.viewModel.isAndroidQOrAbove) {
                TheftCardBottomSheetUIState(
                    primerTitle = R.string.camera_perm_title, primerDescription = R.string.camera_perm_msg, primerSecondDescription = R.string.select_allow_access_below, primerLook = R.string.select_allow, cameraCover  = null,
                    cameraPermTitle = R.string.location_perm_button_second,
                    bottomSheetAnalyticsInfo = TheftBottomSheetPermissionAnalyticsInfo(
                        "camera access primer", "camera access primer drawer", UiText.OPEN_SETTINGS.value,
                        primerBottomSheetButtonInteraction = UserAction2.ATTEMPT_TO_TRIGGER_OS_CAMERA_ACCESS_REQUEST_PROMPT_MODAL.value, navigationCloseElementLocation = "camera access primer drawer"
                    )
                )
            } else {
                TheftCardBottomSheetUIState(
                    primerTitle = R.string.camera_perm_title, primerDescription = R.string.camera_perm_msg,primerSecondDescription = R.string.select_allow_access_below,primerLook = R.string.select_while_useing_the_app, cameraCover  = null,
                    cameraPermTitle = R.string.location_perm_button_second,
                    bottomSheetAnalyticsInfo = TheftBottomSheetPermissionAnalyticsInfo(
                        "camera access primer", "camera access primer drawer", UiText.OPEN_SETTINGS.value,
                        primerBottomSheetButtonInteraction =UserAction2.ATTEMPT_TO_TRIGGER_OS_CAMERA_ACCESS_REQUEST_PROMPT_MODAL.value, navigationCloseElementLocation = "camera access primer drawer"
                    )
                )
            }
            TheftCardBottomSheet("theft_alert_card_camera_permission", bottomSheetUIState, {
                fragment.dismiss()
                // When isAndroidR is true the app settings screen is opened; otherwise nothing is
                // opened here and adminState is set to true.
                if(fragment.viewModel.isAndroidR){
                    fragment.viewModel.openAppSettings(fragment)
                }else{
                    fragment.viewModel.adminState.value = true
                }
            }, fragment.viewModel::showCameraPermBottomSheet){
                // The click is logged before the CAMERA runtime permission is requested with code
                // 1002. The fragment's onRequestPermissionsResult receives the result under that
                // same code, so a handler there must match 1002.
                fragment.viewModel.trackClickEvent(ObjectType.BUTTON.type, bottomSheetUIState.bottomSheetAnalyticsInfo.primerBottomSheetButtonText, bottomSheetUIState.bottomSheetAnalyticsInfo.navigationButtonElementLocation, bottomSheetUIState.bottomSheetAnalyticsInfo.primerBottomSheetButtonInteraction)
                fragment.requestPermissions(arrayOf("android.permission.CAMERA"), 1002)
            }
        }
        if (isCameraPermissionRequest) {
            // Settings-instruction variant. Both branches point to settings and differ only in
            // secondaryRationDescription (select_allow versus
            // select_allow_only_while_using_the_app).
            val bottomSheetUIState = if (fragment.viewModel.isAndroidQOrAbove) {
                TheftCardBottomSheetUIState(
                    primerTitle = R.string.camera_perm_title, primerDescription = R.string.camera_perm_msg, primerSecondDescription = R.string.open_settings_camera, primerLook = R.string.select_permissions,
                    cameraCover = R.string.select_camera, secondaryRationDescription = R.string.select_allow, cameraPermTitle = R.string.open_settings,
                    bottomSheetAnalyticsInfo = TheftBottomSheetPermissionAnalyticsInfo(
                        "camera access primer", "camera access primer drawer", UiText.OPEN_SETTINGS.value,
                        primerBottomSheetButtonInteraction = UserAction2.ATTEMPT_TO_TRIGGER_OS_CAMERA_ACCESS_REQUEST_PROMPT_MODAL.value, navigationCloseElementLocation = "camera access primer drawer"
                    )
                )
            } else {
                TheftCardBottomSheetUIState(
                    primerTitle = R.string.camera_perm_title, primerDescription = R.string.camera_perm_msg, primerSecondDescription = R.string.open_settings_camera, primerLook = R.string.select_permissions,
                    cameraCover = R.string.select_camera, secondaryRationDescription = R.string.select_allow_only_while_using_the_app, cameraPermTitle = R.string.open_settings,
                    bottomSheetAnalyticsInfo = TheftBottomSheetPermissionAnalyticsInfo(
                        "camera access primer", "camera access primer drawer", UiText.OPEN_SETTINGS.value,
                        primerBottomSheetButtonInteraction = UserAction2.ATTEMPT_TO_TRIGGER_OS_CAMERA_ACCESS_REQUEST_PROMPT_MODAL.value, navigationCloseElementLocation = "camera access primer drawer"
                    )
                )
            }
            TheftCardBottomSheet("theft_alert_card_camera_permission", bottomSheetUIState, {
                // This callback only logs a CLOSE_X click with the literal text "null" and the
                // close element location; it does not dismiss the fragment.
                fragment.viewModel.trackClickEvent(ObjectType.CLOSE_X.type, "null", bottomSheetUIState.bottomSheetAnalyticsInfo.navigationCloseElementLocation, UserAction2.CLOSE_DRAWER.value)
            }, fragment.viewModel::showCameraPermSettingBottomSheet){
                // Settings are opened before the button click is logged, the reverse of the order
                // used by the camera primer sheet above.
                fragment.viewModel.openAppSettings(fragment)
                fragment.viewModel.trackClickEvent(ObjectType.BUTTON.type, bottomSheetUIState.bottomSheetAnalyticsInfo.primerBottomSheetButtonText, bottomSheetUIState.bottomSheetAnalyticsInfo.navigationButtonElementLocation, bottomSheetUIState.bottomSheetAnalyticsInfo.primerBottomSheetButtonInteraction)
            }
        }
    }
}
