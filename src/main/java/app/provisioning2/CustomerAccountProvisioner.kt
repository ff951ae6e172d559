/*
 * Given a service eligibility, either updates an existing account or registers a new one on the
 * basic plan, and returns an Rx value that yields a boolean. A missing eligibility short-circuits
 * to true, and a missing basic plan code short-circuits to false. Both branches build the same
 * service account value from the plan code; they differ only in which manager call receives it.
 */
package app.provisioning2

import app.account3.IndexedFunc1
import app.account3.MappingFunc
import app.analytics8.Func1Adapter
import app.billing2.PlanValue
import app.billing2.ServiceAccountValue
import app.billing2.TermsValue
import app.eligibility.ServiceEligibility
import premium.provisioning.ConsentType
import premium.provisioning.PlanType

class CustomerAccountProvisioner(
    private val provisioner: app.provisioning2.RegistrationProvisioner,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val eligibility = p1 as ServiceEligibility?
        if (eligibility == null) {
            return rx.internal.util.ScalarSynchronousSingle.create(java.lang.Boolean.TRUE)
        }
        val prov = provisioner
        // Without a basic plan code no account value can be built, so the result is an immediate
        // false.
        val planCode = prov.serviceEligibilityUtil.getPlanCode(eligibility, PlanType.BASIC)
            ?: return rx.internal.util.ScalarSynchronousSingle.create(java.lang.Boolean.FALSE)
        val existingAccount = prov.eligibilityHelper.hasExistingAccount(eligibility)
        val manager = prov.serviceProvisioningManager
        // An existing account is updated with plan and terms consent. Otherwise a new registration
        // is started below.
        if (existingAccount) {
            prov.logger.info("Prov-Customer Updating ${PlanType.BASIC} Account in Onboarding Flow")
            val terms = TermsValue(planCode, null, null, null)
            val serviceAccount = ServiceAccountValue(null, null, null, terms, PlanValue(PlanType.BASIC.toString(), null, null, null))
            return manager.updatePremiumState(serviceAccount, ConsentType.PLAN_AND_TERMS_AND_CONDITIONS)
                .h(MappingFunc(14, ResultToObservable))
        }
        prov.logger.info("Prov-Customer Creating ${PlanType.BASIC} Account in Onboarding Flow")
        val terms = TermsValue(planCode, null, null, null)
        val serviceAccount = ServiceAccountValue(null, null, null, terms, PlanValue(PlanType.BASIC.toString(), null, null, null))
        // ProvisionErrorHandler is attached mid-chain, and the chain ends with
        // RegistrationResultHandler, which refreshes user attributes on a true result and passes
        // the value on.
        return manager.observeRegistration(serviceAccount)
            .j(IndexedFunc1(13, AlwaysTrueFunc))
            .l(ProvisionErrorHandler(prov, 1))
            .j(Func1Adapter(14, RegistrationResultHandler(prov)))
    }
}
