/*
 * Composable that renders the dashboard's overlay dialogs and bottom sheets, each driven by a
 * presenter flow collected as state. Every modal sheet except the disclaimer shares one sheet
 * state and gets small callback objects that route dismissals and button taps back to the activity
 * or presenter. When none of the tracked dialogs is showing, the compose view hosting them is
 * hidden.
 */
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
import app.welviro.ShowContactPermissionRevokedSheet
import app.ui2.ProgressDrawer
import app.util.setViewVisible
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.DashboardActivity
import androidx.compose.runtime.collectAsState
import insight.MarketingCardDisclaimers.Companion.DisclaimerBottomSheet
import evlavan.toPlatformLabelRes

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DashboardScreenContent(activity: DashboardActivity) {
    // One expanded-only sheet state is passed to every modal sheet below except the disclaimer, so
    // those sheets share their expansion state.
    val showPrivacyChangeDialog = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val showMigrationDialog = activity.presenter.statusFlow.collectAsState()
    val inEligibleData = activity.presenter.upgradeState.collectAsState()
    val showProgressDialog = activity.presenter.sessionFlow.collectAsState()
    val showVaultAssetFailedDialog = activity.presenter.profileFlow.collectAsState()
    val showContactPermissionRevokedDialog =
        activity.myContactFeaturePresenter.flow.collectAsState()
    val showErrorBottomSheetWithTitle = activity.presenter.alertFlow.collectAsState()
    val showDisclaimerSheet = activity.presenter.currentFlow.collectAsState()
    val disclaimerType = activity.presenter.planFlow.collectAsState()
    // Comparing with true treats a null flow value the same as false.
    if (showProgressDialog.value == true)
        ProgressDrawer(
            testTag = "DashboardScreen",
            title = AppUtils.getString2(R.string.hang_tight_screen_hang_tight),
        )
    // Copying the state into a local lets the smart cast to non-null work for the sheet's
    // arguments.
    val inEligibleValue = inEligibleData.value
    // The FAQ link handler is built from the same ineligibility data the sheet displays.
    if (inEligibleValue != null) {
        InEligibleBottomSheet(
            modifier = Modifier.fillMaxWidth(0.9f),
            inEligibleBottomSheetData = inEligibleValue,
            onFaqLinkClick = OpenLinkAction(
                activity,
                inEligibleValue
            ),
            onDismissRequest = InEligibleDismissRef(activity.presenter),
            onResult = ScreenEventRef(activity.presenter)
        )
    }
    if (showMigrationDialog.value == true) CallSettingsFeatureUpdateBottomSheet(
        sheetState = showPrivacyChangeDialog,
        existingUserMigrationEvent = activity.carouselAnalytics,
        onDismissRequest = AssetDialogRefreshAction(activity),
        tag = "MainDashBoard",
    )
    // The vault asset error sheet sends dismissal and its single button to separate activity-bound
    // handlers.
    if (showVaultAssetFailedDialog.value == true) {
        ErrorBottomSheet(
            tag = "MainDashBoard",
            titleRes = R.string.alert_card_failed_to_dismiss_error_title,
            descRes = R.string.alert_card_failed_to_dismiss_error_desc,
            sheetState = showPrivacyChangeDialog,
            onDismiss = AssetFailedToggleHandler(activity),
            button1Action = HideAssetFailedDialogRef(activity)
        )
    }
    // Opening settings and dismissing the contact permission sheet each get their own
    // activity-bound action.
    if (showContactPermissionRevokedDialog.value == true) {
        ShowContactPermissionRevokedSheet(
            state = showPrivacyChangeDialog,
            openSettings = CardsResetAction(activity),
            onDismissRequest = DashboardBannerHideAction(activity),
        )
    }

    // Requires at least one item in the presenter's list whenever this flag is true, because
    // first() throws on an empty list.
    if (showErrorBottomSheetWithTitle.value == true) {
        //find account which is disconnected for handling
        val item = activity.presenter.items.first()

        // This call sits in the composable body, so it repeats on every recomposition while the
        // flag stays true.
        activity.presenter.handleEvent(item)

        // The platform label resource is resolved to text and inserted into the sheet title.
        val name =
            app.resources.AppUtils.getString2(item.platform.toPlatformLabelRes())
        ErrorBottomSheetWithTitle(tag = "MainDashBoard",
            sheetTitle = app.resources.AppUtils.getStringWithArgs(
                R.string.social_media_monitoring_account_is_disconnected_btm_title,
                name
            ),
            sheetDescription = app.resources.AppUtils.getString2(R.string.social_media_monitoring_account_is_disconnected_btm_desc),
            onDismiss = ReconnectAccountAction(activity, item),
            sheetState = showPrivacyChangeDialog,
            button1Text = app.resources.AppUtils.getString2(R.string.social_media_monitoring_account_is_disconnected_btm_btn_text),
            button1Action = ResetDashboardState(activity)
        )
    }
    // The disclaimer sheet takes its text from a second flow and has its own dismiss handler, with
    // no shared sheet state.
    if (showDisclaimerSheet.value == true)
        DisclaimerBottomSheet(
            disclaimerText = disclaimerType.value,
            onDismiss = ViewModelActionInvoker(activity)
        )

    // Hide the compose overlay when no dialog or bottom sheet is shown
    if (showProgressDialog.value == false && showMigrationDialog.value == false &&
        showContactPermissionRevokedDialog.value == false && inEligibleData.value == null &&
        showVaultAssetFailedDialog.value == false && showErrorBottomSheetWithTitle.value == false
    )
        // Each check uses == false, so a null value in any of these Boolean flows keeps the view
        // visible.
        activity.composeView.setViewVisible(isVisible = false)
}
