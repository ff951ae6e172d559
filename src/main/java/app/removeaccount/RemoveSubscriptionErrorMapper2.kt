/*
 * Turns a remove-subscription exception into the dialog content to show. A null result means no
 * dialog should be shown. Every exception is logged first. Known exception types map to fixed
 * title and message pairs. Any other type falls back to one of two generic errors, picked by
 * whether a feature group is enabled.
 */
package app.removeaccount

import app.entitlement4.RegistrationCacheManager
import features.FeatureGroup
import com.peltara.shaded.slf4j.LoggerFactory as LoggerProvider
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.settings.remove_subscription.RemoveSubscriptionException
import com.peltara.shaded.slf4j.Logger

class RemoveSubscriptionErrorMapper2(
    private val registrationCacheManager: RegistrationCacheManager,
    private val voLTEIneligibleGroup: FeatureGroup,
): RemoveSubscriptionErrorMapper {
    /**
     * The logger is created here rather than injected, so it is named after this class.
     */
    private val logger: Logger = LoggerProvider.getLogger(RemoveSubscriptionErrorMapper2::class.java)
    override fun map(
        exception: RemoveSubscriptionException
    ): RemoveAccountError? {
        logger.error("Prov-DeProv RemoveSubscriptionError: $exception")

        // RemoveNotEligible and RemoveNotAllowed produce identical dialogs.
        return when (exception) {
            is RemoveSubscriptionException.ProvisionPending -> {
                RemoveAccountError(
                    R.string.dialog_provisining_pending_title,
                    R.string.dialog_provisining_pending_message
                )
            }

            is RemoveSubscriptionException.RemoveNotEligible -> {
                RemoveAccountError(
                    R.string.change_subscription_unathorized_dialog_title,
                    R.string.change_subscription_unathorized_dialog_message
                )
            }

            is RemoveSubscriptionException.ZeroRated -> {
                RemoveAccountError(
                    R.string.unauthorized_changeservice_title,
                    R.string.unauthorized_changeservice_message
                )
            }

            is RemoveSubscriptionException.RemoveNotAllowed -> {
                RemoveAccountError(
                    R.string.change_subscription_unathorized_dialog_title,
                    R.string.change_subscription_unathorized_dialog_message
                )
            }

            is RemoveSubscriptionException.NoNetwork -> {
                // No title is given, so the dialog shows only the message with the default
                // positive button.
                RemoveAccountError(
                    messageId = R.string.network_connection_required
                )
            }

            is RemoveSubscriptionException.NoEligiblePlans -> {
                // This is the only case with a side effect: the registration cache is cleared
                // under the "Prov-DeProv" label and no dialog is returned.
                registrationCacheManager.clearRegistrationCache("Prov-DeProv")
                null
            }
            else -> {
                // Only unlisted exception types reach here. With the group enabled, the dialog has
                // a title and a service-change message; otherwise it shows only a general message.
                if (voLTEIneligibleGroup.isEnabled()) {
                    RemoveAccountError(
                        R.string.service_change_failed_dialog_title,
                        R.string.service_change_failed_dialog_message,
                    )
                } else {
                    RemoveAccountError(
                        messageId = R.string.change_subscription_general_error_message
                    )
                }
            }
        }
    }
}
