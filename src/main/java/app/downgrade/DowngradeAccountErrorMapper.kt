/*
 * Maps each downgrade exception to the string resources of an error dialog and logs every
 * exception first. Known cases get their own title and message. No network gets a message without
 * a title, and unmatched subclasses fall back to the generic service-change-failed dialog. The
 * no-eligible-plans case returns null instead of a dialog and clears the cached registration as a
 * side effect, so a null result means no dialog is built.
 */
package app.downgrade

import app.entitlement4.RegistrationCacheManager
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.settings.downgrade_subscription.DowngradeSubscriptionException
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory

class DowngradeAccountErrorMapper(
    private val registrationCacheManager: RegistrationCacheManager,
) : DowngradeErrorMapper {
    private val logger: Logger = LoggerFactory.getLogger(DowngradeAccountErrorMapper::class.java.name)

    override fun mapError(exception: DowngradeSubscriptionException): DowngradeAccountError? {
        logger.error("Prov-DeProv DowngradeSubscriptionError: $exception")

        // SkuValueNone and the else branch build the same dialog.
        return when (exception) {
            is DowngradeSubscriptionException.ProvisionPending -> DowngradeAccountError(
                titleId = R.string.dialog_provisining_pending_title,
                messageId = R.string.dialog_provisining_pending_message,
            )
            is DowngradeSubscriptionException.DowngradeNotEligible -> DowngradeAccountError(
                titleId = R.string.change_subscription_unathorized_dialog_title,
                messageId = R.string.change_subscription_unathorized_dialog_message,
            )
            is DowngradeSubscriptionException.SkuValueNone -> DowngradeAccountError(
                titleId = R.string.service_change_failed_dialog_title,
                messageId = R.string.service_change_failed_dialog_message,
            )
            is DowngradeSubscriptionException.NoNetwork -> DowngradeAccountError(
                messageId = R.string.network_connection_required
            )
            is DowngradeSubscriptionException.NoEligiblePlans -> {
                logger.error("Downgrade - Entitlement none and user has no eligible plans")
                // The cache is cleared each time this exception is mapped, so mapping it twice
                // clears it twice.
                registrationCacheManager.clearRegistration("Prov-DeProv")
                null
            }
            else -> DowngradeAccountError(
                titleId = R.string.service_change_failed_dialog_title,
                messageId = R.string.service_change_failed_dialog_message,
            )
        }
    }
}
