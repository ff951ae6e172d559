/*
 * Holds the presenter, factory and logger for subscription-change error dialogs;
 * RemoveSubscriptionErrorHandler also uses its presenter and logger directly for its other
 * dialogs.
 */
package subscription.removal

import app.dialog3.DialogPresenter
import app.dialogs.DialogFactory
import com.att.mobilesecurity.R
import com.peltara.shaded.slf4j.Logger

internal class ChangeSubscriptionDialogs(
    val dialogLauncher: DialogPresenter,
    val dialogs: DialogFactory,
    val logger: Logger
) {

    fun showNotEligibleError() {
        logger.error("showNotEligibleError()")
        val dialogInfo = DialogFactory.simpleDialog(
            titleId = R.string.change_subscription_unathorized_dialog_title,
            messageId = R.string.change_subscription_unathorized_dialog_message)
        // The presenter builds the dialog from the title and message resources and shows it at
        // once.
        dialogLauncher.buildDialog(dialogInfo).show()
    }
}
