/*
 * Renders the quick scan screen in Compose and wires it to QuickScanScreenViewModel. Collected UI
 * state chooses between a full-screen progress drawer and the main layout with title, subtitle,
 * image and the continue and skip buttons, and it adds the allow-notifications bottom sheet when
 * its flag is set. Navigation events from the view model are collected with the lifecycle and
 * turned into activity launches, and one screen view event is sent once awaitIdle returns. The
 * notification permission request goes through an activity result launcher whose callback derives
 * a PermissionStatus, stores it, tracks the change and forwards the raw result to the view model.
 */
package app.quickscan

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.core.app.ActivityCompat

import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.account.UserAction2
import app.analytics.events3.ScreenViewEventData
import analytics.views.ViewsClickEventData
import app.profile2.findActivity
import app.resources.localizedString
import app.ui2.Dimens
import app.ui2.ProgressDrawer
import app.ui2.AppScaffold as ScreenScaffold
import app.ui2.StyledButton
import app.ui2.ToneButton
import app.ui.notifications.AllowNotificationsBottomSheet
import app.effects.coroutineEffectOnKey

import alerts.CollectInLaunchedEffectWithLifecycle

import activityresult.rememberResultLauncher

import flows.collectState

import app.animation.StyleHelpers

import com.peltara.shaded.slf4j.LoggerFactory

import permissions.PermissionStatus

import timing.awaitIdle

import com.att.mobilesecurity.R
import com.att.mobilesecurity.compose.masterkey.MasterKeySetupActivity
import com.att.mobilesecurity.ui.dashboard.DashboardActivity

/**
 * Logger for this screen; here it only logs each navigation state received.
 */
private val logger = LoggerFactory.getLogger("QuickScanScreen")

/**
 * The opt-in is required because rememberModalBottomSheetState is an experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QuickScanScreen(viewModel: QuickScanScreenViewModel) {

    // Reading through the delegate makes this composable recompose when the view model emits a new
    // UI state, so the drawer and progress checks below see the latest value.
    val state by viewModel.uiStateFlow.collectState()

    // skipPartiallyExpanded makes the sheet move between hidden and fully expanded with no
    // half-open stop; the state is remembered across recompositions.
    val currentDrawerValue = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The activity found from the current context is used for navigation launches and for the
    // permission rationale check.
    val activity = findActivity(LocalContext.current)

    //handle navigation
    CollectInLaunchedEffectWithLifecycle(viewModel.navigationEvents, arrayOf()) { navigationState ->
        logger.debug("Navigation state updated $navigationState")

        // Only these two states lead to a new activity; every other state is ignored by this
        // handler.
        when (navigationState) {
            is UnlockNavigationState.Idle -> {
                val intent = Intent(activity, DashboardActivity::class.java)
                // NEW_TASK together with CLEAR_TASK clears the current task, so the dashboard
                // becomes the only screen and Back cannot return to quick scan.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(intent)
            }
            is UnlockNavigationState.NavigateToUnlockVault -> {
                val intentExtras = Bundle()
                intentExtras.putBoolean("IS_MASTER_KEY_SETUP", false)
                intentExtras.putBoolean("IS_BIOMETRIC_FAILED", true)
                intentExtras.putBoolean("IS_LOGIN_SCREEN", true)
                intentExtras.putBoolean("BIOMETRY_ENROLLED", true)
                // Unlike the dashboard branch, this intent adds only NEW_TASK, so the current
                // activity is finished explicitly right after the launch instead of staying in the
                // back stack.
                val intent = Intent(
                    activity,
                    MasterKeySetupActivity::class.java
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(intentExtras)
                activity.startActivity(intent)
                activity.finish()
                // Zero for both the enter and the exit animation turns the transition off, so the
                // switch to the unlock screen is not animated.
                activity.overridePendingTransition(0, 0)
            }
            else -> {}
        }
    }

    //register screen analytics event
    coroutineEffectOnKey(Unit) {
        // The screen view event is sent only after awaitIdle returns; the key is Unit and never
        // changes, so the effect is not restarted by a key change on recomposition.
        awaitIdle()
        // Screen and modal view events use the dispatcher held by networkConnectivityObserver,
        // while clicks go through clickAnalytics; the first argument names the event kind.
        viewModel.networkConnectivityObserver.eventDispatcher.trackEvent(
            "Screen",
            ScreenViewEventData(
                screenName = AppScreen.QUICK_SCAN.value,
                appArea = UiElementType.SCREEN.type,
                objectType = FlowStep.NULL.value,
            ).toMap(),
            false
        )
    }

    // The callback converts the permission-to-granted map into the parallel name and result arrays
    // the view model expects, then decides the status from the first entry only: granted gives
    // GRANTED, denied with a rationale gives PREVIOUSLY_DENIED, denied without one gives
    // DENIED_WITH_NEVER_ASK_AGAIN, and an empty map keeps the stored status. For example,
    // {POST_NOTIFICATIONS=false} with a rationale and nothing stored as granted stores false,
    // tracks PROMPT_FIRST_TIME to PREVIOUSLY_DENIED, and forwards intArrayOf(PERMISSION_DENIED).
    val permissionResultLauncher = rememberResultLauncher(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
        onResult = { permissions ->
            val permissionsArray = permissions.keys.toTypedArray()
            val grantResults = permissions
                .values
                .map { isGranted -> if (isGranted) PERMISSION_GRANTED else PERMISSION_DENIED }
                .toIntArray()
            // an empty result (dialog cancelled) has no permission to ask the rationale for
            val shouldShowRequestPermissionRationale = permissionsArray.isNotEmpty() &&
                ActivityCompat.shouldShowRequestPermissionRationale(
                    findActivity(activity), permissionsArray[0]
                )
            val prevStatus = if (viewModel.permissionStore.isGranted(Manifest.permission.POST_NOTIFICATIONS))
                PermissionStatus.GRANTED
            else
                PermissionStatus.PROMPT_FIRST_TIME
            val currentStatus: PermissionStatus =
                if (grantResults.isEmpty()) prevStatus
                else if (grantResults[0] == PERMISSION_GRANTED) PermissionStatus.GRANTED
                else if (shouldShowRequestPermissionRationale) PermissionStatus.PREVIOUSLY_DENIED
                else PermissionStatus.DENIED_WITH_NEVER_ASK_AGAIN

            viewModel.permissionStore.setGranted(
                Manifest.permission.POST_NOTIFICATIONS,
                currentStatus == PermissionStatus.GRANTED
            )
            viewModel.permissionAnalytics.trackPermissionChange("push notifications", prevStatus.name, currentStatus.name)
            viewModel.onRequestPermissionsResult((permissionsArray), (grantResults))
        }
    )
    // The sheet is shown only while this state flag is set; setAllowNotificationsVisible and Not
    // now write the flag back through showBottomSheet.
    if (state.showAllowNotificationsDrawer) {
        AllowNotificationsBottomSheet(
            drawerState = currentDrawerValue,
            titleId = R.string.allow_notifications_drawer_title,
            bodyMessageId = R.string.allow_notifications_drawer_message,
            iconId = R.drawable.active_armor_bell_icon,
            iconContentDisplayId = R.string.allow_notifications_drawer_icon_content_description,
            setAllowNotificationsVisible = { viewModel.showBottomSheet(it) },
            allowNotificationsButtonTextId = R.string.allow_notifications_drawer_allow_notifications_button,
            onAllowNotificationsButtonClicked = {
                viewModel.clickAnalytics.clickDispatcher.trackClick(
                    ViewsClickEventData(
                        screenName = AppScreen.QUICK_SCAN.value,
                        appArea = FlowStep.NULL.value,
                        objectType = UiElementType.BUTTON.type,
                        elementName = "Allow notifications",
                        eventSource = UserAction2.REQUEST_OS_NOTIFICATION_PERMISSION_PROMPT.value,
                        elementLocation = "push primer drawer",
                    ).toMap(),
                    false
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU),
                    // so only there is the OS prompt logged as a modal view and launched; its
                    // answer arrives in the launcher callback above.
                    viewModel.networkConnectivityObserver.eventDispatcher.trackEvent(
                        "Modal",
                        ScreenViewEventData(
                            screenName = AppScreen.QUICK_SCAN.value,
                            appArea = UiElementType.MODAL.type,
                            objectType = FlowStep.NULL.value,
                            elementName = "os push notification prompt",
                        ).toMap(),
                        false
                    )
                    permissionResultLauncher.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
                } else {
                    // Below Android 13 there is no prompt for this permission, so the view model
                    // receives it as granted straight away, without permissionStore being updated
                    // or a permission change being tracked.
                    viewModel.onRequestPermissionsResult(
                        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                        intArrayOf(PERMISSION_GRANTED)
                    )
                }

            },
            notNowButtonTextId = R.string.allow_notifications_drawer_not_now_button,
            onNotNowButtonClicked = {
                viewModel.clickAnalytics.clickDispatcher.trackClick(
                    ViewsClickEventData(
                        screenName = AppScreen.QUICK_SCAN.value,
                        appArea = FlowStep.NULL.value,
                        objectType = UiElementType.TEXT.type,
                        elementName = "Not now",
                        eventSource = UserAction2.DO_NOT_REQUEST_OS_NOTIFICATION_PERMISSION_PROMPT.value,
                        elementLocation = "push primer drawer",
                    ).toMap(),
                    false
                )
                viewModel.showBottomSheet(false)
                viewModel.navigateToNextScreen()
            },
            onDismiss = {
                viewModel.networkConnectivityObserver.eventDispatcher.trackView(
                    StyleHelpers.buildEventMap(
                        AppScreen.QUICK_SCAN.value, FlowStep.NULL.value,
                        UiElementType.DRAWER.type, "push primer", null,
                    )
                )
            },
        )
    }

    // While progress is shown the whole layout is replaced, including both buttons, so neither
    // scan action can be clicked during that time.
    if (state.showProgress) {
        ProgressDrawer(
            screenName = "QuickScanScreen",
            elementName = localizedString(R.string.hang_tight_screen_hang_tight_title),
            isFullScreen = true,
        )
    } else {
        ScreenScaffold(
            modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.y()),
        ) { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .padding(horizontal = Dimens.screenPadding),
                verticalArrangement = Arrangement.d,
                horizontalAlignment = Alignment.n,
            ) {
                // This spacer's weight of 1 and the image's weight of 10 split the leftover column
                // height 1 to 10, pushing the text down and giving the image most of the free
                // space.
                Spacer(modifier = Modifier.weight(1f, fill = true))
                // The testTag strings on the title, subtitle, image and both buttons are the
                // identifiers Compose UI tests match on, so renaming them changes what such
                // lookups find.
                Text(
                    text = localizedString(R.string.quick_scan_screen_title),
                    modifier = Modifier.testTag("QuickScanScreenTitle"),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = androidx.browser.browseractions.a_2.e(MaterialTheme, currentComposer),
                )
                Spacer(modifier = Modifier.height(Dimens.spacingSmall))
                Text(
                    text = localizedString(R.string.quick_scan_screen_subtitle),
                    modifier = Modifier.testTag("QuickScanScreenSubtitle"),
                    color = MaterialTheme.colorScheme.surfaceVariant,
                    style = MaterialTheme.typography.bodyLarge,
                )
                Spacer(modifier = Modifier.height(Dimens.spacingLarge))
                // The localized content description is what accessibility services read for the
                // image.
                Image(
                    painter = painterResource(R.drawable.active_armor_quick_scan_image),
                    contentDescription = localizedString(R.string.quick_scan_screen_image_content_description),
                    modifier = Modifier
                        .align(Alignment.o)
                        .weight(10f, fill = true)
                        .padding(horizontal = Dimens.spacingLarge)
                        .testTag("QuickScanScreenImage"),
                    contentScale = ContentScale.e,
                )
                Spacer(modifier = Modifier.height(Dimens.spacingLarge))
                // ContinueScanAction builds a new lambda on each recomposition, but its tracking
                // and scan chain run only when the button is clicked.
                StyledButton(
                    onClick = ContinueScanAction(viewModel),
                    modifier = Modifier.fillMaxWidth().testTag("QuickScanScreenContinueButton"),
                    content = MivaLorComposables.continueButtonContent,
                )
                // Skip either moves on or opens the notifications sheet, depending on whether
                // notifications are already enabled.
                ToneButton(
                    onClick = SkipScanAction(viewModel),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = Dimens.spacingLarge, bottom = Dimens.spacingBottom)
                        .testTag("QuickScanScreenSkipButton"),
                    content = MivaLorComposables.skipButtonContent,
                )
            }
        }
    }
}
