/*
 * One RxJava Action1 serves four different call sites, and kind decides how subject, owner and
 * label are cast and used. Kind 0 is the error path of
 * ThreatDetailsPresenterImpl.subscribeWithErrorHandling: it runs the caller's error function and
 * then logs the failure. Kind 1 cleans up after a failed provisioning purchase. Kinds 2 and 3 pass
 * their values, with t as an emitter, on to billing and notification code.
 */
package app.threat

import mivalor.MivaLorErrorLog
import android.app.Application
import app.animation.TypographyHelpers
import app.billing.ProvisioningPresenter
import app.billing4.CompositeCallback
import app.sytara.error.SytaraErrorEventData
import app.notify.model.NotificationChannel2
import billing.BillingPurchaseListener
import com.peltara.plugin.billing.android.giab.InAppBillingException
import com.peltara.plugin.billing.cashier.CashierClientRestException
import com.peltara.plugin.notifications.internal.NotificationsModule
import rx.functions.Action1

// Callback shared by several call sites; kind selects which one this instance serves.
class PurchaseResultHandler(
    private val kind: Int,
    private val subject: Any?,
    private val owner: Any?,
    private val label: Any?
) : Action1<Any?> {

    /**
     * Builds a kind 1 handler. The arguments are stored in a different order from the parameter
     * list: presenter goes to subject, premiumCharges to owner and skuAmount to label, which is
     * where call reads them back.
     */
    constructor(
        presenter: ProvisioningPresenter,
        skuAmount: String,
        premiumCharges: String
    ) : this(
        1, presenter, premiumCharges, skuAmount
    )

    override fun call(t: Any?) {
        when (kind) {
            0 -> {
                // In kind 0, subject is the caller's error function, owner is the presenter and
                // label is the caller's description. t must be a Throwable.
                val error: (Throwable) -> Unit = subject as ((Throwable) -> Unit)
                val presenter = owner as ThreatDetailsPresenterImpl
                val caller = label as String?
                val throwable = t as Throwable
                // The caller's handler runs before the log line is written, so a handler that
                // throws stops the error from being logged.
                error.invoke(throwable)

                // The prefix is built from the class's simple name, the label and " msg = ". A
                // null label is appended as the text "null", giving "ThreatDetailsPresenterImpl
                // null msg = ".
                val logMessage = TypographyHelpers.appendThrowables(
                    throwable,
                    StringBuilder()
                        .append(ThreatDetailsPresenterImpl::class.java.simpleName)
                        .append(' ')
                        .append(caller)
                        .append(" msg = "),
                    ", throwable = ",
                    throwable,
                    ';'
                )

                presenter.logger.error(logMessage)
            }
            1 -> {
                val presenter = this.subject as ProvisioningPresenter
                val throwable = t as Throwable
                val skuAmount = label as String
                val premiumCharge = this.owner as String

                presenter.logger3.warn("Prov-GIAB Error getting in-app purchase response", throwable)
                // Only CashierClientRestException counts as a network failure. An
                // InAppBillingException leaves the upsell router untouched, and any other
                // exception shows progress.
                val isNetworkFailure = throwable is CashierClientRestException

                with(presenter.upsellRouter) {
                    if (isNetworkFailure) {
                        // A network failure reports a Sytara error event built from fixed values
                        // and then hides progress.
                        val sytaraData = SytaraErrorEventData(
                            MivaLorErrorLog.AuthenticationError.ErrorStage.PROVISIONING_CA_USER,
                            MivaLorErrorLog.AuthenticationError.ErrorSystem.CASHIER,
                            12,
                            114,
                            null,
                            216
                        )
                        presenter.sytaraErrorHandler.handleError(sytaraData)
                        hideProgress()
                    } else if (throwable !is InAppBillingException) {
                        presenter.upsellRouter.showProgress()
                    }
                }

                // Every error type ends up here. Subscribers are sent false, and the purchase and
                // verify subscriptions are each unsubscribed and set to null. The null checks skip
                // any subscription that was never started.
                presenter.inAppBillingSuccessSubject.onNext(false)
                if (presenter.purchaseSubscription != null) {
                    presenter.purchaseSubscription!!.unsubscribe()
                    presenter.purchaseSubscription = null
                }
                if (presenter.verifySubscription != null) {
                    presenter.verifySubscription!!.unsubscribe()
                    presenter.verifySubscription = null
                }

                // A throwable with no message is reported as "Payment Failure", together with the
                // sku amount and the premium charge.
                val failureMessage = throwable.message ?: "Payment Failure"
                presenter.kpiEvent.report(404, failureMessage, skuAmount, premiumCharge)
            }
            2 -> {
                val billingPurchaseListener = subject as BillingPurchaseListener
                // In kind 2, label is a receipt list and t is an emitter. Both are wrapped in a
                // CompositeCallback and passed, together with owner, to the listener's
                // billingClient.
                val billingResult = owner as com.android.billingclient.api.h_2?
                val receipt = label as List<*>?
                val callback = t as rx.Emitter?
                billingPurchaseListener.billingClient.b(billingResult, CompositeCallback(receipt, callback))
            }
            else -> {
                // Any other kind treats its values as a notifications module, a channel and an
                // application. All of them may be null when they are passed on.
                val notificationsModule = subject as NotificationsModule?
                val notificationChannel = owner as NotificationChannel2?
                val application = label as Application?
                NotificationsModule.registerBlockStateReceiver(notificationsModule, notificationChannel, application, t as rx.Emitter?)
            }
        }
    }
}
