/*
 * Builds the skip button's click handler. It records a "Not now" click, then moves to the next
 * screen if notifications are already enabled, or else opens the allow-notifications bottom sheet
 * instead of navigating.
 */
package app.quickscan

import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.account.UserAction2
import analytics.views.ViewsClickEventData

fun SkipScanAction(receiver: QuickScanScreenViewModel): () -> Unit = {
    //register button clicked
    receiver.clickAnalytics.clickDispatcher.trackClick(
        ViewsClickEventData(
            screenName = AppScreen.QUICK_SCAN.value,
            appArea = FlowStep.NULL.value,
            objectType = UiElementType.TEXT.type,
            elementName = "Not now",
            eventSource = UserAction2.DO_NOT_START_APP_SCAN.value,
        ).toMap(),
        false
    )
    if (receiver.notificationStatusProvider.areNotificationsEnabled()) {
        receiver.navigateToNextScreen()
    } else {
        // From the sheet, Not now closes it and navigates onward, while Allow notifications asks
        // for the permission.
        receiver.showBottomSheet(true)
    }
}
