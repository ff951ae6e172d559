/*
 * Turns a failed subscription removal into user feedback. onError logs the exception through its
 * own logger, then takes exactly one action: a dialog for each known RemoveSubscriptionException
 * subtype, a cache invalidation for NoEligiblePlans, or a general error dialog whose form depends
 * on voLTEIneligibleGroup. The dialog branches log through the logger of ChangeSubscriptionDialogs
 * and show through its presenter.
 */
package subscription.removal

import app.bootstrap.ErrorLogAction
import app.dialog3.DialogInfo
import app.dialogs.DialogFactory
import callbacks.ErrorLogCallback
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.settings.remove_subscription.RemoveSubscriptionException
import eligibility.StatusCode
import features.FeatureGroup
import app.entitlement4.RegistrationCacheManager
import app.animation.AppUtils
import app.rx.functions.d_2

internal class RemoveSubscriptionErrorHandler(
        private val dialogs: ChangeSubscriptionDialogs,
        private val voLTEIneligibleGroup: FeatureGroup,
        private val registrationCacheManager: RegistrationCacheManager
) : RemoveSubscriptionCallback {
    private val logger = AppUtils.getLogger(RemoveSubscriptionErrorHandler::class.java, "getLogger(...)")

    override fun onError(error: RemoveSubscriptionException) {
        logger.error("Prov-DeProv RemoveSubscriptionError: " + error)

        // Branches are tested top to bottom and the first match wins. The feature-group check is
        // reached only for exception types not listed above it, so a ProvisionPending error never
        // consults the group.
        when {
            error is RemoveSubscriptionException.ProvisionPending -> {
                dialogs.logger.error("showProvisionPendingErrorDialog")
                val errorLogCallback = ErrorLogCallback(2)
                val dialogInfo = DialogFactory.provisioningPendingDialog(errorLogCallback)
                dialogs.dialogLauncher.buildDialog(dialogInfo).show()
            }
            error is RemoveSubscriptionException.RemoveNotEligible -> dialogs.showNotEligibleError()
            error is RemoveSubscriptionException.ZeroRated -> {
                dialogs.logger.error("showZeroRatedError()")
                // Positional constructor with title, message and positive-button resources plus
                // one true flag; the other slots are null, so the argument order must match
                // DialogInfo exactly.
                val dialogInfo = DialogInfo(R.string.unauthorized_changeservice_title, null,
                        R.string.unauthorized_changeservice_message, null, R.string.dialog_positive_button, null,
                        d_2.a, null, null, null, null, null, null, true, null, null, null, null, null)
                dialogs.dialogLauncher.buildDialog(dialogInfo).show()
            }
            // Shows the same not-eligible dialog as RemoveNotEligible.
            error is RemoveSubscriptionException.RemoveNotAllowed -> dialogs.showNotEligibleError()
            error is RemoveSubscriptionException.NoNetwork -> {
                val status = StatusCode.NO_NETWORK
                dialogs.logger.error("showNoNetworkDialog")
                val errorLogCallback = ErrorLogAction(7)
                val dialogInfo = DialogFactory.networkRequiredDialog(status, errorLogCallback)
                dialogs.dialogLauncher.buildDialog(dialogInfo).show()
            }
            error is RemoveSubscriptionException.NoEligiblePlans -> {
                // This is the only branch that shows no dialog; it only invalidates the
                // registration cache.
                registrationCacheManager.invalidate("Prov-DeProv")
            }
            voLTEIneligibleGroup.isEnabled() -> {
                dialogs.logger.error("showVoLTEIneligibleGeneralError()")
                val dialogInfo = DialogFactory.serviceChangeFailedDialog()
                dialogs.dialogLauncher.buildDialog(dialogInfo).show()
            }
            else -> {
                dialogs.logger.error("showVoLTEEligibleGeneralError()")
                val dialogInfo = DialogFactory.buildMessageDialog(
                        R.string.change_subscription_general_error_message, null, ButtonText.GOT_IT)
                dialogs.dialogLauncher.buildDialog(dialogInfo).show()
            }
        }
    }}
