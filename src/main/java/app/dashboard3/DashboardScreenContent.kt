package app.dashboard3

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.items.InEligibleBottomSheet
import app.resources.AppUtils
import app.ui2.ErrorBottomSheet
import app.ui2.ErrorBottomSheetWithTitle
import app.ui2.ProgressDrawer
import app.util.setViewVisible
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.DashboardActivity
import composestate.collectState
import insight.DisclaimerBottomSheet
import evlavan.toPlatformLabelRes

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DashboardScreenContent(activity: DashboardActivity) {
    // One sheet state is shared by every bottom sheet below, so they do not expand or hide
    // independently.
    val showPrivacyChangeDialog = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val showMigrationDialog = activity.dashboardView.statusFlow.collectState()
    val inEligibleData = activity.dashboardView.upgradeState.collectState()
    val showProgressDialog = activity.dashboardView.sessionFlow.collectState()
    val showVaultAssetFailedDialog = activity.dashboardView.profileFlow.collectState()
    val showContactPermissionRevokedDialog =
        activity.sharedState.contactPermissionRevokedFlow().collectState()
    val showErrorBottomSheetWithTitle = activity.dashboardView.alertFlow.collectState()
    val showDisclaimerSheet = activity.dashboardView.currentFlow.collectState()
    val disclaimerType = activity.dashboardView.planFlow.collectState()
    // Comparing with true treats a null flag as not shown.
    if (showProgressDialog.value == true)
        ProgressDrawer(
            fragmentTag = "DashboardScreen",
            title = AppUtils.getString2(R.string.hang_tight_screen_hang_tight),
            cancelable = true,
        )
    // Read into a local so the non-null check still holds when it is passed on.
    val inEligibleValue = inEligibleData.value
    if (inEligibleValue != null) {
        InEligibleBottomSheet(
            modifier = Modifier.fillMaxWidth(0.9f),
            inEligibleData = inEligibleValue,
            onOpenLinkClicked = OpenLinkAction(
                activity,
                inEligibleValue
            ),
            onDismiss = InEligibleDismissRef(activity.dashboardView),
            source = ScreenEventRef(activity.dashboardView)
        )
    }
    if (showMigrationDialog.value == true) showFeatureUpdateBottomSheet(
        showBottomSheet = showPrivacyChangeDialog,
        isExistingUserMigrationEvent = activity.existingUserMigrationEvent,
        onDismissBottomSheetActionCallback = AssetDialogRefreshAction(activity),
        fragmentTag = "MainDashBoard",
    )
    if (showVaultAssetFailedDialog.value == true) {
        ErrorBottomSheet(
            fragmentTag = "MainDashBoard",
            titleResId = R.string.alert_card_failed_to_dismiss_error_title,
            descriptionResId = R.string.alert_card_failed_to_dismiss_error_desc,
            showBottomSheet = showPrivacyChangeDialog,
            onDismissBottomSheetActionCallback = AssetFailedToggleHandler(activity),
            onDismissFailedBottomSheetActionCallback = HideAssetFailedDialogRef(activity)
        )
    }
    if (showContactPermissionRevokedDialog.value == true) {
        ContactPermissionRevokedBottomSheet(
            showBottomSheet = showPrivacyChangeDialog,
            onDismissBottomSheetActionCallback = CardsResetAction(activity),
            onDismissFailedBottomSheetActionCallback = DashboardBannerHideAction(activity),
            fragmentTag = "MainDashBoard"
        )
    }

    if (showErrorBottomSheetWithTitle.value == true) {
        //find account which is disconnected for handling
        val item = activity.dashboardView.items.first()

        // Runs on every recomposition while the sheet is shown, not once per display.
        activity.dashboardView.handleEvent(item)

        val name =
            app.resources.AppUtils.getString2(item.platform.toPlatformLabelRes())
        ErrorBottomSheetWithTitle(fragmentTag = "MainDashBoard",
            titleString = app.resources.AppUtils.getStringWithArgs(
                R.string.social_media_monitoring_account_is_disconnected_btm_title,
                name
            ),
            descriptionString = app.resources.AppUtils.getString2(R.string.social_media_monitoring_account_is_disconnected_btm_desc),
            onDismissBottomSheetActionCallback = ReconnectAccountAction(activity, item),
            showBottomSheet = showPrivacyChangeDialog,
            cta = app.resources.AppUtils.getString2(R.string.social_media_monitoring_account_is_disconnected_btm_btn_text),
            onDismissFailedBottomSheetActionCallback = ResetDashboardState(activity)
        )
    }
    if (showDisclaimerSheet.value == true)
        DisclaimerBottomSheet(
            disclaimerType = disclaimerType.value,
            onDismissBottomSheetActionCallback = ViewModelActionInvoker(activity)
        )

    // Hide the compose overlay when no dialog or bottom sheet is shown
    if (showProgressDialog.value == false && showMigrationDialog.value == false &&
        showContactPermissionRevokedDialog.value == false && inEligibleData.value == null &&
        showVaultAssetFailedDialog.value == false && showErrorBottomSheetWithTitle.value == false
    )
        // Nothing in this function makes the view visible again.
        activity.composeView.setViewVisible(isVisible = false)
}
