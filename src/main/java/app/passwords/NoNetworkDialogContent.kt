/*
 * Shows the styled alert with test tag "NO_NETWORK_DIALOG", a title resource, and a message
 * obtained through ab.b_2.p0 from a resource id. Its primary button runs DismissKeyboardAction2,
 * and its secondary button runs DismissAccountCardLambda, which clears the fragment's
 * showNoNetworkDialog.
 */
package app.passwords

import alerts.showStyledAlertDialog
import androidx.compose.runtime.Composer
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.categorydashboard.obvevio.passwords.manageaccountcard.DashboardManageAccountCardFragment

class NoNetworkDialogContent(
    private val fragment: DashboardManageAccountCardFragment
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // When the masked changed bits equal 2 and composer.h() is true, the dialog is not emitted
        // on this run and composer.B() is called instead.
        if ((changed and 0xb) == 2 && composer.h()) {
            composer.B()
        } else {
            val message = ab.b_2.p0(R.string.att_common_no_network_message, composer)
            showStyledAlertDialog(
                dialogIcon = null,
                dialogIconResourceId = null,
                dialogTitle = R.string.att_common_need_network_title,
                dialogMessage = message,
                dialogTestTag = "NO_NETWORK_DIALOG",
                primaryButtonLabel = R.string.network_feature_vpn_disconnect_go_to_settings,
                onPrimaryButtonClicked = DismissKeyboardAction2(fragment),
                secondaryButtonTitle = R.string.texts_feature_text_blocking_info_cancel_button,
                tertiaryButtonTitle = null,
                onSecondaryButtonClicked = DismissAccountCardLambda(fragment),
                composer = composer,
                changed = 12804480,
                i2 = 259,
            )
        }
    }
}
