/*
 * Reacts to each SelfHealingResult from the self-healing flow. An update-service result goes
 * straight to selfHealServiceAccount or, when a cancel-subscription dialog is wanted, records the
 * dialog with dialogTracker and hands the message and an OpenSettingsClickHandler to the view. An
 * ineligible result starts a URL fetch whose value reaches ServiceCancelDialogAction, keeps the
 * subscription in compositeSubscription and resets the stream to Idle. Any other result is
 * ignored.
 */
package app.dashboard3

import android.content.Context
import app.account3.IndexedAction1
import app.provisioning5.SelfHealingResult
import app.provisioning5.ServiceSelfHealResult
import app.rxutil.addSubscription
import premium.provisioning.PlanType
import com.att.mobilesecurity.R

class ServiceUpdateHandler(private val owner: DashboardPresenterImpl) : (SelfHealingResult) -> Unit {
    override fun invoke(result: SelfHealingResult) {
        val presenter = owner
        if (result is ServiceSelfHealResult.SelfHealUpdateService) {
            val update = result
            presenter.logger.info("Prov-CA-SelfHeal handle update service result $update")
            if (update.showCancelSubscriptionDialog) {
                // PlanType.BASIC picks the basic message; any other plan type picks the advanced
                // one.
                val message = if (update.updateType == PlanType.BASIC) {
                    R.string.self_healing_cancel_subscription_dialog_message_basic
                } else {
                    R.string.self_healing_cancel_subscription_dialog_message_advanced
                }
                val labels = presenter.buttonLabels
                val positiveLabel = labels.positiveLabel()
                val negativeLabel = labels.negativeLabel()
                val context: Context = presenter.applicationContext
                val string = context.getString(R.string.self_healing_cancel_subscription_dialog_title)
                val string1 = context.getString(message)
                // The tracker gets the resolved title and message strings, while the view below
                // gets the message resource id.
                presenter.dialogTracker.trackDialog(positiveLabel, negativeLabel, string, string1)
                val lambda = OpenSettingsClickHandler(presenter, update)
                presenter.view.runWithPermission(message, lambda)
            } else {
                presenter.selfHealServiceAccount(update.updateType, update.setReceipt)
            }
        } else if (result is ServiceSelfHealResult.SelfHealIneligible) {
            val ineligible = result
            presenter.logger.info("Prov-Customer Self Healing to No Service in Carrier Agnostic Flow")
            val source = presenter.urlRetriever.retrieveUrl().p(presenter.ioScheduler).k(presenter.uiScheduler)
            val cancelDialogAction = ServiceCancelDialogAction(presenter, ineligible)
            // Errors go to ErrorLogHandler built with type 1, so they take its non-zero branch.
            val sub = source.o(IndexedAction1(28, cancelDialogAction), ErrorLogHandler(presenter, 1))
            addSubscription(sub, presenter.compositeSubscription)
            // Idle is pushed right after subscribing, before the URL result arrives.
            presenter.selfHealingResults.onNext(SelfHealingResult.Idle)
        }
    }
}
