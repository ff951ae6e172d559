/*
 * Shows a fully expanded steps bottom sheet with four instruction strings, a title and a subtitle
 * about enabling notifications.
 */
package app.welviro

import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import app.bottomsheet.StepsBottomSheet
import com.att.mobilesecurity.R

@Composable
fun EnableNotificationsDialog(
    navigateToNotificationSettings: () -> Unit,
    onClose: (Boolean) -> Unit
) {
    val s: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val promotionCampaign = listOf(
        R.string.enable_notifications_dialog_step_1,
        R.string.enable_notifications_dialog_step_2,
        R.string.enable_notifications_dialog_step_3,
        R.string.enable_notifications_dialog_step_4
    )
    // function only calls onClose(true), while function2 opens notification settings and then
    // calls onClose(false), so the flag passed to onClose tells the two paths apart.
    val function: () -> Unit = { onClose(true) }
    val function2: () -> Unit = {
        navigateToNotificationSettings()
        onClose(false)
    }
    StepsBottomSheet(
        s,
        promotionCampaign,
        R.string.enable_notifications_dialog_title,
        R.string.enable_notifications_dialog_subtitle,
        function,
        function2
    )
}
