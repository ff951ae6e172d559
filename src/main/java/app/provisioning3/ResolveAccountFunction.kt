/*
 * Decides how to provision a BASIC plan from service eligibility data and returns a Single with
 * the outcome. Null eligibility yields true immediately, and a missing plan name yields false
 * without contacting the provisioning manager. Otherwise an existing account has its premium state
 * updated with plan and terms consent, and a missing one is created. A newly created account's
 * result passes through the coordinator's callback dispatcher and then CheckedFlagFunction, which
 * refreshes user attributes on a true flag.
 */
package app.provisioning3

import app.billing2.PlanValue
import app.billing2.ServiceAccountValue
import app.billing2.TermsValue
import app.callbacks5.CallbackDispatcher
import dispatch.ResultDispatcher
import app.eligibility.ServiceEligibility2
import kotlin.jvm.functions.Function1
import premium.provisioning.ConsentType
import premium.provisioning.PlanType
import rx.Single
import rx.internal.util.ScalarSynchronousSingle
import app.vpn.Func1Adapter
import app.vpn.FunctionResultDispatcher

class ResolveAccountFunction(private val owner: UpgradeRegistrationCoordinator) :
        Function1<ServiceEligibility2?, Single<*>> {

    override fun invoke(eligibility: ServiceEligibility2?): Single<*> =
        eligibility?.let {
            val accountType = PlanType.BASIC
            // The plan name is looked up for the BASIC type fixed just above.
            val planName = owner.serviceEligibilityUtil.getPlanName(eligibility, accountType)
            if (planName == null) {
                ScalarSynchronousSingle(false)
            } else {
                with(owner) {
                    // Whether an account already exists decides between updating premium state and
                    // creating a fresh account.
                    val updating = eligibilityHelper.hasAccount(eligibility)
                    // Only the terms plan name and the plan type name are filled in; every other
                    // field is null.
                    val serviceAccount =
                            ServiceAccountValue(null, null, null, TermsValue(planName, null, null, null),
                                    accountType.toString()?.let { PlanValue(it, null, null, null) })
                    if (updating) {
                        logger.info("Prov-Customer Updating $accountType Account in Onboarding Flow")
                        serviceProvisioningManager
                                .updatePremiumState(serviceAccount, ConsentType.PLAN_AND_TERMS_AND_CONDITIONS)
                                .h(Func1Adapter(10, BooleanToResultMapper))
                    } else {
                        logger.info("Prov-Customer Creating $accountType Account in Onboarding Flow")
                        serviceProvisioningManager
                                .createAccount(serviceAccount)
                                .j(ResultDispatcher(13, AlwaysTrueFunction))
                                .concatMap(CallbackDispatcher(owner, 0))
                                .j(FunctionResultDispatcher(2, CheckedFlagFunction(owner)))
                    }
                }
            }
        } ?: ScalarSynchronousSingle(true)
}
