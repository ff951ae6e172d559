/*
 * Compose screen that explains theft alerts and then guides the user through permission bottom
 * sheets. It logs a screen view once, then lays out a collapsing top bar whose close icon finishes
 * the hosting activity, a scrolling education body, and a pinned button that calls onEnableClick.
 * Three view-model flows drive the sheets: none appears until educationViewedState is true, and
 * then selectedCountState picks a sheet whose test tag names foreground location (1000),
 * background location (1001) or camera (1002) permission. Each sheet logs a close or button
 * analytics event from its state's analytics info, and the button then calls the matching
 * permission callback.
 */
package app.fenrorel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.account.AppScreen
import app.account.UiElementType
import app.account.UiText
import app.account.UserAction2
import app.device2.SdkVersion
import app.profile2.findActivity
import app.ui2.CollapsingTopAppBar
import app.ui2.Dimens
import app.ui2.PrimaryButton
import app.ui2.AppTopBar as SmallTopAppBar
import com.att.mobilesecurity.R
import androidx.compose.runtime.collectAsState

@Composable
fun ThreatAlertEducationScreen(
    viewModel: DalmeRoViewModel,
    onEnableClick: () -> Unit,
    onForGroundLocationPermission: () -> Unit,
    onBackgroundLocationPermission: () -> Unit,
    onCameraPermission: () -> Unit,
    onRequestLocationPermissionInSettings : () -> Unit
) {
    val context = LocalContext.current
    // The close icon finishes the activity found from the composition's context.
    val activity = context.findActivity()
    // colors holds an exit-until-collapsed scroll behavior backed by remembered app-bar state; the
    // same object goes to both the top bar and CollapsingTopAppBar, so they share one collapse
    // state and scrolling the content collapses the bar.
    val colors = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())

    // Keyed on Unit, the effect starts once when the screen enters composition and is not
    // restarted by recomposition, so one screen view is logged per entry.
    LaunchedEffect(Unit) {
        viewModel.logScreenView(
            AppScreen.THEFT_ALERTS_PERMISSION_EDUCATION.value, null
        )
    }

    CollapsingTopAppBar(modifier = Modifier
        .fillMaxSize() //todo wouldnt we want just the available size here?
        .testTag("threat_alert_education_screen"),
        topBar = {
            SmallTopAppBar(
                scrollBehavior = colors, title = {
                    DalmeRoEducationComposables.EducationTopBar()
                },
                navigationIcon = { IconButton(onClick = { activity.finish() }) { Icon(painterResource(id = R.drawable.ic_close), stringResource(R.string.close)) } },
            )
        },
        scrollBehavior = colors) { innerPadding ->
        Column(
            modifier = Modifier.fillMaxSize().consumeWindowInsets(innerPadding)
                .padding(top = innerPadding.calculateTopPadding(), bottom = innerPadding.calculateBottomPadding()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1f) gives the list whatever height the button area leaves, so the enable
            // button stays pinned at the bottom while the education content scrolls above it.
            LazyColumn(modifier = Modifier.fillMaxWidth().weight(1f)) {
                // A single item holds all of the education content, so the list acts as a plain
                // scroll container.
                item {
                    DalmeRoEducationComposables.EducationContent()
                }
            }
            // The button area draws the theme surface color behind itself, with padding taken from
            // shared Dimens values.
            Column(
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.surface, shape = RectangleShape)
                    .padding(horizontal = Dimens.containerHorizontalPadding)
                    .padding(top = Dimens.containerTopPadding, bottom = Dimens.containerBottomPadding)
                    .fillMaxWidth()
            ) {
                // onEnableClick only notifies the caller; nothing in this composable changes the
                // view-model states that open the sheets below.
                PrimaryButton(
                    onClick = { onEnableClick() }, modifier = Modifier
                        .fillMaxWidth()
                        .testTag("threat_alert_education_screen_button")
                        .padding(Dimens.buttonPadding)
                ) {
                    DalmeRoEducationComposables.EnableNowButton()
                }
            }
        }
    }

    // These State objects are collected after the scaffold is emitted; reading their .value below
    // makes the composable recompose whenever the view model emits new values.
    val educationViewed = viewModel.educationViewedState.collectAsState()
    val selectedCountState = viewModel.selectedCountState.collectAsState()
    val isCameraPermRequested = viewModel.cameraPermissionShownState.collectAsState()

    // Until education has been viewed no permission sheet is composed, whatever selectedCountState
    // holds.
    if(educationViewed.value) {
        // The SDK flag is read from the view model and used by both the foreground-location and
        // camera branches.
        val isSdkAboveEqual31 = viewModel.isSdkAboveIncluding31
        // Only 1000, 1001 and 1002 show a sheet; any other value composes nothing here.
        when(selectedCountState.value) {
            1000 -> {
                // If the camera permission prompt has already been shown, the content comes from
                // getLocationPermissionContent, the same source as case 1001; otherwise the
                // SdkVersion checks pick one of four layouts, tried in order. For example, with
                // the camera flag false and isSdkAbove(30) true, the sheet shows three steps
                // ending with the precise-location step, and its analytics name it the location
                // access primer.
                val cardUiState = if (isCameraPermRequested.value) viewModel.getLocationPermissionContent() else
                    if (SdkVersion.isSdkAbove(30)) {
                    TheftCardBottomSheetUIState(
                        title = R.string.location_perm_title,
                        description = R.string.location_perm_msg_three,
                        firstStepText = R.string.select_allow_access_below,
                        secondStepText = R.string.select_while_useing_the_app,
                        thirdStepText = R.string.select_use_precise_location,
                        buttonText = R.string.location_perm_button_second,
                        bottomSheetAnalyticsInfo = TheftBottomSheetPermissionAnalyticsInfo(
                            screenViewElementName = "location access primer",
                            navigationButtonElementLocation = "location access primer drawer",
                            navigationButtonElementText = UiText.ALLOW_ACCESS.value,
                            navigationButtonInteraction = UserAction2.ATTEMPT_TO_TRIGGER_OS_LOCATION_ACCESS_REQUEST_PROMPT_MODAL.value,
                            navigationCloseElementLocation = "location access primer drawer"
                        )
                    )
                } else {
                    // Reached only when isSdkAbove(30) is false; this layout drops the third step
                    // but keeps the same analytics names as the first layout.
                    if(SdkVersion.isSdkExactly(30)) {
                        //when device is A11
                        TheftCardBottomSheetUIState(
                            title = R.string.location_perm_title,
                            description = R.string.location_perm_msg_three,
                            firstStepText = R.string.select_allow_access_below,
                            secondStepText = R.string.select_while_useing_the_app,
                            buttonText = R.string.location_perm_button_second,
                            bottomSheetAnalyticsInfo = TheftBottomSheetPermissionAnalyticsInfo(
                                screenViewElementName = "location access primer",
                                navigationButtonElementLocation = "location access primer drawer",
                                navigationButtonElementText = UiText.ALLOW_ACCESS.value,
                                navigationButtonInteraction = UserAction2.ATTEMPT_TO_TRIGGER_OS_LOCATION_ACCESS_REQUEST_PROMPT_MODAL.value,
                                navigationCloseElementLocation = "location access primer drawer"
                            )
                        )
                    } else if(isSdkAboveEqual31) {
                        // Uses location_perm_msg and the allow-all-the-time step, with no third
                        // step.
                        TheftCardBottomSheetUIState(
                            title = R.string.location_perm_title,
                            description = R.string.location_perm_msg,
                            firstStepText = R.string.select_allow_access_below,
                            secondStepText = R.string.select_allow_all_the_time,
                            buttonText = R.string.location_perm_button_second,
                            bottomSheetAnalyticsInfo = TheftBottomSheetPermissionAnalyticsInfo(
                                screenViewElementName = "location access primer",
                                navigationButtonElementLocation = "location access primer drawer",
                                navigationButtonElementText = UiText.ALLOW_ACCESS.value,
                                navigationButtonInteraction = UserAction2.ATTEMPT_TO_TRIGGER_OS_LOCATION_ACCESS_REQUEST_PROMPT_MODAL.value,
                                navigationCloseElementLocation = "location access primer drawer"
                            )
                        )
                    } else {
                        // Fallback when none of the SDK checks match: it uses the _two title and
                        // message, three steps, and analytics names that mention both location and
                        // camera.
                        TheftCardBottomSheetUIState(
                            title = R.string.location_perm_title_two,
                            description = R.string.location_perm_msg_two,
                            firstStepText = R.string.select_allow_access_below,
                            secondStepText = R.string.location_perm_steps_second_q_below,
                            thirdStepText = R.string.location_perm_steps_third_q_below,
                            buttonText = R.string.location_perm_button_second,
                            bottomSheetAnalyticsInfo = TheftBottomSheetPermissionAnalyticsInfo(
                                screenViewElementName = "location and camera access permission primer",
                                navigationButtonElementLocation = "location and camera access permission primer drawer",
                                navigationButtonElementText = UiText.ALLOW_ACCESS.value,
                                navigationButtonInteraction = UserAction2.ATTEMPT_TO_TRIGGER_OS_LOCATION_ACCESS_REQUEST_PROMPT_MODAL.value,
                                navigationCloseElementLocation = "location and camera access permission primer drawer"
                            )
                        )
                    }
                }

                // One cardUiState feeds the sheet's content and both analytics callbacks, so the
                // logged names always match the layout chosen above.
                DalmeRoEducationBottomSheet(
                    testTagBase = "theft_alert_education_bottom_sheet_foreground_location_permission",
                    cardUiState = cardUiState,
                    viewModel = viewModel,
                    onClose = {
                        viewModel.sendAnalyticsEvent(
                            objectType = UiElementType.CLOSE_X.type,
                            buttonCategory = cardUiState.bottomSheetAnalyticsInfo.navigationCloseElementLocation,
                            navigationAction = UserAction2.CLOSE_DRAWER.value
                        )
                    }
                ) {
                    // Button events carry element text, button location and interaction from the
                    // analytics info, and are sent before the permission callback runs.
                    viewModel.sendAnalyticsEvent(
                        objectType = UiElementType.BUTTON.type,
                        elementText = cardUiState.bottomSheetAnalyticsInfo.navigationButtonElementText,
                        buttonCategory = cardUiState.bottomSheetAnalyticsInfo.navigationButtonElementLocation,
                        navigationAction = cardUiState.bottomSheetAnalyticsInfo.navigationButtonInteraction
                    )
                    // The lambda keeps the State object, so the flag is read at click time: once
                    // the camera prompt has been shown, the button calls
                    // onRequestLocationPermissionInSettings instead of
                    // onForGroundLocationPermission.
                    if (isCameraPermRequested.value) {
                        onRequestLocationPermissionInSettings()
                    } else
                        onForGroundLocationPermission()
                }
            }

            1001 -> {
                // Background location always takes its content from the view model, whatever the
                // SDK or camera flag.
                val cardUiState = viewModel.getLocationPermissionContent()
                DalmeRoEducationBottomSheet(
                    testTagBase = "theft_alert_education_bottom_sheet_background_location_permission",
                    cardUiState = cardUiState,
                    viewModel = viewModel,
                    onClose = {
                        viewModel.sendAnalyticsEvent(
                        objectType = UiElementType.CLOSE_X.type,
                        buttonCategory = cardUiState.bottomSheetAnalyticsInfo.navigationCloseElementLocation,
                        navigationAction = UserAction2.CLOSE_DRAWER.value
                        )
                    }
                ) {
                    viewModel.sendAnalyticsEvent(
                        objectType = UiElementType.BUTTON.type,
                        elementText = cardUiState.bottomSheetAnalyticsInfo.navigationButtonElementText,
                        buttonCategory = cardUiState.bottomSheetAnalyticsInfo.navigationButtonElementLocation,
                        navigationAction = cardUiState.bottomSheetAnalyticsInfo.navigationButtonInteraction
                    )
                    // Unlike case 1000, the button here always calls
                    // onBackgroundLocationPermission.
                    onBackgroundLocationPermission()
                }
            }

            1002 -> {
                // The two camera layouts differ only in the second step: select_allow when
                // isSdkAboveEqual31 is true, select_while_useing_the_app otherwise; the analytics
                // are identical and label the button as open settings.
                val cardUiState = if (isSdkAboveEqual31) {
                TheftCardBottomSheetUIState (
                    title = R.string.camera_perm_title,
                    description = R.string.camera_perm_msg,
                    firstStepText = R.string.select_allow_access_below,
                    secondStepText = R.string.select_allow,
                    buttonText = R.string.location_perm_button_second,
                    bottomSheetAnalyticsInfo = TheftBottomSheetPermissionAnalyticsInfo(
                        screenViewElementName = "camera access primer",
                        navigationButtonElementLocation = "camera access primer drawer",
                        navigationButtonElementText = UiText.OPEN_SETTINGS.value,
                        navigationButtonInteraction = UserAction2.ATTEMPT_TO_TRIGGER_OS_CAMERA_ACCESS_REQUEST_PROMPT_MODAL.value,
                        navigationCloseElementLocation = "camera access primer drawer"
                    )
                )
            } else {
                TheftCardBottomSheetUIState(
                    title = R.string.camera_perm_title,
                    description = R.string.camera_perm_msg,
                    firstStepText = R.string.select_allow_access_below,
                    secondStepText = R.string.select_while_useing_the_app,
                    buttonText = R.string.location_perm_button_second,
                    bottomSheetAnalyticsInfo = TheftBottomSheetPermissionAnalyticsInfo(
                        screenViewElementName = "camera access primer",
                        navigationButtonElementLocation = "camera access primer drawer",
                        navigationButtonElementText = UiText.OPEN_SETTINGS.value,
                        navigationButtonInteraction = UserAction2.ATTEMPT_TO_TRIGGER_OS_CAMERA_ACCESS_REQUEST_PROMPT_MODAL.value,
                        navigationCloseElementLocation = "camera access primer drawer"
                    )
                )
            }

                // The camera sheet follows the same close and button logging pattern as the
                // location sheets, under its own test tag base.
                DalmeRoEducationBottomSheet(
                    testTagBase = "theft_alert_education_bottom_sheet_camera_permission",
                    cardUiState = cardUiState,
                    viewModel = viewModel,
                    onClose = {
                        viewModel.sendAnalyticsEvent(
                            objectType = UiElementType.CLOSE_X.type,
                            buttonCategory = cardUiState.bottomSheetAnalyticsInfo.navigationCloseElementLocation,
                            navigationAction = UserAction2.CLOSE_DRAWER.value
                        )
                    }
                ) {
                    viewModel.sendAnalyticsEvent(
                        objectType = UiElementType.BUTTON.type,
                        elementText = cardUiState.bottomSheetAnalyticsInfo.navigationButtonElementText,
                        buttonCategory = cardUiState.bottomSheetAnalyticsInfo.navigationButtonElementLocation,
                        navigationAction = cardUiState.bottomSheetAnalyticsInfo.navigationButtonInteraction
                    )
                    // The camera button always calls onCameraPermission, with no flag check.
                    onCameraPermission()
                }
            }
        }
    }

}
