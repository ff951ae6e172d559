/*
 * A one-argument function object: given a ServiceAccount, it asks the provisioning manager to
 * observe consent of type PLAN_AND_TERMS_AND_CONDITIONS and returns that result converted with
 * toObservable.
 */
package downgrade

import app.billing2.ServiceAccount
import com.att.mobilesecurity.ui.settings.downgrade_subscription.DowngradeSubscriptionInteractor
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import premium.provisioning.ConsentType

class DowngradePlansCheck(
    val presenter: DowngradeSubscriptionInteractor
) : Lambda<Any?>(1), Function1<ServiceAccount, Any?> {
    override fun invoke(it: ServiceAccount): Any {
        it.toString()

        val observable = presenter.serviceProvisioningManager.observeConsent(
            it,
            ConsentType.PLAN_AND_TERMS_AND_CONDITIONS
        )

        return observable.toObservable()
    }
}
