/*
 * Renders the no-network alert. The positive button opens the app's system settings page through
 * RequireActivityAction. The negative button clears showNoNetworkDialog, so
 * BreachNewsScreenContent stops composing this dialog.
 */
package app.peltevex

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.addservice.BreachNewsViewModel
import app.resources.AppUtils
import alerts.showStyledAlertDialog
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnews.BreachNewsCenterActivity

/**
 * Displays the Breach News no-network prompt with a styled alert dialog.
 */
@Composable
fun NoNetworkDialogContent(
    showNoNetworkDialog: MutableState<Boolean>,
    viewModel: BreachNewsViewModel,
    activity: BreachNewsCenterActivity
) {
    showStyledAlertDialog(
        messageRes = AppUtils.getString2(R.string.att_common_no_network_message),
        requestName = "BreachNewsActivityNoNetworkDialog",
        titleRes = R.string.att_common_need_network_title,
        onPositiveEvent = RequireActivityAction(viewModel, activity),
        positiveBtnRes = R.string.network_feature_vpn_disconnect_go_to_settings,
        negativeBtnRes = R.string.texts_feature_text_blocking_info_cancel_button,
        negativeEvent = remember(showNoNetworkDialog) { DismissStateAction(showNoNetworkDialog) }
    )
}
