/*
 * Handles a failed in-app purchase. It reports false through the presenter's subject, logs the
 * error, and records a KPI purchase event with code 404, the SKU amount and the premium charges.
 */
package app.billing

import app.animation.ComposeHelpers
import com.peltara.plugin.billing.android.giab.InAppBillingUserCancelledException

public class PurchaseErrorAction(
        private val presenter: ProvisioningPresenter, private val skuAmount: String, private val premiumCharges: String) : rx.functions.Action1<Throwable?> {

    override fun call(throwable: Throwable?) {
        // Show upsell screen if in-app purchase not success
        val message: String
        // Only an error other than user cancellation calls showProgress; its message falls back to
        // "Payment Failure" when the throwable has none.
        if (throwable !is InAppBillingUserCancelledException) {
            presenter.mivaLorPremiumUpsellRouter.showProgress()
            message = throwable!!.message?:"Payment Failure"
        } else {
            message = "Customer cancelled in-app purchase"
        }
        presenter.isInAppBillingSuccessSubject.onNext(false)

        val errorStringBuilder = StringBuilder("Prov-GIAB Failed: ")
        presenter.logger.info(ComposeHelpers.appendErrorMessage(throwable, errorStringBuilder))
        presenter.kpiEventInAppSubscription.logInAppPurchase(404, message, skuAmount, premiumCharges)
    }
}
