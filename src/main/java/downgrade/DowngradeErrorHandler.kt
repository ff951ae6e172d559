/*
 * Maps each downgrade failure to a response the user sees. Most cases log a tag through the deps
 * logger, then build and show a dialog from the dialog factory. A NoEligiblePlans failure instead
 * logs through the handler's own logger and caches a registration without showing anything. The
 * dialog callbacks passed here are empty, so no follow-up work starts from this class when a
 * dialog's action fires.
 */
package downgrade

import app.entitlement4.RegistrationCacheManager
import app.navigation2.Navigator
import app.safebrowsing.DeferredAction2
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.settings.downgrade_subscription.DowngradeSubscriptionException
import com.peltara.shaded.slf4j.Logger
import eligibility.StatusCode

class DowngradeErrorHandler(
    val deps: DowngradeErrorDeps,
    val registrationCacheManager: RegistrationCacheManager,
    val appNavigator: Navigator,
    subscribeScheduler: rx.Scheduler,
    observeScheduler: y01.b_2,
    private val logger: Logger
) : DowngradeErrorListener {
    /**
     * Branches are tried top to bottom with is checks. Any exception matching none of the named
     * subtypes, such as GeneralError, which has no branch of its own, reaches else and gets the
     * same service-change-failed dialog as SkuValueNone.
     */
    override fun onDowngradeError(error: DowngradeSubscriptionException) {
        when(error) {
            is DowngradeSubscriptionException.ProvisionPending -> {
                deps.logger.error("showProvisionPendingErrorDialog")
                deps.dialogPresenter.buildDialog(
                    deps.dialogs.provisioningPendingDialog(
                        DeferredAction2 {
                        }
                    )
                ).show()
            }
            is DowngradeSubscriptionException.DowngradeNotEligible -> {
                deps.logger.error("showNotEligibleError()")
                deps.dialogPresenter.buildDialog(
                    deps.dialogs.simpleDialog(
                        R.string.change_subscription_unathorized_dialog_title,
                        R.string.change_subscription_unathorized_dialog_message
                    )
                ).show()
            }
            is DowngradeSubscriptionException.NoNetwork -> {
                // The status handed to noNetworkDialog is always NO_NETWORK, whatever the
                // exception carries.
                val status = StatusCode.NO_NETWORK
                deps.logger.error("showNoNetworkDialog")
                deps.dialogPresenter.buildDialog(
                    deps.dialogs.noNetworkDialog(status) {
                    }
                ).show()
            }
            is DowngradeSubscriptionException.SkuValueNone -> {
                deps.logger.error("showVoLTEIneligibleGeneralError()")
                deps.dialogPresenter.buildDialog(
                    deps.dialogs.serviceChangeFailedDialog()
                ).show()
            }
            is DowngradeSubscriptionException.NoEligiblePlans -> {
                // This branch uses the constructor's logger rather than deps.logger and shows no
                // dialog; the registration is cached under the "Downgrade" tag instead.
                logger.error("Downgrade - Entitlement none and user has no eligible plans")
                registrationCacheManager.cacheRegistration("Downgrade")
            }
            else -> {
                deps.logger.error("showVoLTEIneligibleGeneralError()")
                deps.dialogPresenter.buildDialog(
                    deps.dialogs.serviceChangeFailedDialog()
                ).show()
            }
        }
    }
}
