/*
 * Each test builds a SelfHealingService through service(). It runs over account state in the
 * "account_settings" preferences and a fresh EligibilityPolicy and EligibilityRules pair, which
 * the eligibility checker shares. It takes either the Provisioning stub or the graph's own
 * PremiumActivationService. Outcomes are read with toBlocking().single(). The levels transition
 * store is shared by every service one test instance builds, and its count is checked after a
 * successful heal.
 */
package app.provisioning5

import app.analytics6.AnalyticsAttribute
import app.analytics6.Reporter
import app.billing.PreferencesHolder
import app.di.components.ServiceLocator
import app.flow.CarrierNumberAuthenticator
import app.billing2.ServiceAccount
import app.billing2.ServiceAccountValue
import app.eligibility.EligiblePlanValue
import app.eligibility.InEligibilityReasonCode
import app.eligibility.InEligibilityReasonValue
import app.eligibility.ServiceEligibility2
import app.eligibility.ServiceEligibilityValue
import app.enrollment.ServiceEligibilityChecker
import app.premium.transition.SharedPreferencesTransitionStore
import app.premium4.AccountStateManager
import app.premium4.PremiumPreferences
import app.skus.GooglePremiumStatus
import app.auth.token.AccessTokenInfo
import features.ConstantFeatureGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import premium.provisioning.ConsentType
import premium.provisioning.PlanType
import premium.provisioning.PremiumActivationService
import provisioning.EligibilityPolicy
import provisioning.EligibilityRules
import rx.Observable

/**
 * Self-healing of the account's plan from the carrier's eligibility answer, on the program's own
 * eligibility rules (EligibilityPolicy, EligibilityRules, ServiceEligibilityChecker) and account
 * store; the provisioning server's answer is given here.
 */
@RunWith(RobolectricTestRunner::class)
class SelfHealingServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The provisioning server: answers with the given eligibility and records plan updates. */
    private class Provisioning(val eligibility: ServiceEligibility2) : PremiumActivationService {
        // Each updatePremiumState call is recorded here in call order, with the account and
        // consent it was given.
        val consents = mutableListOf<Pair<ServiceAccount, ConsentType>>()
        override fun isEnabled() = true
        // Both calls emit the fixed eligibility once and complete.
        override fun getRetryPolicy(): Observable<ServiceEligibility2> = Observable.just(eligibility)
        override fun observeAccountId(): Observable<ServiceEligibility2> = Observable.just(eligibility)
        // These complete without emitting anything.
        override fun observeState(): Observable<ServiceAccount> = Observable.empty()
        override fun observeAccount(): Observable<AccessTokenInfo> = Observable.empty()
        override fun updatePremiumState(data: ServiceAccount, consType: ConsentType): Observable<Boolean> {
            consents += data to consType
            return Observable.just(true)
        }
        // Echoes its argument back as the registered account.
        override fun observeRegistration(consentType: ServiceAccountValue): Observable<ServiceAccount> =
            Observable.just(consentType)
        override fun removeService(): Observable<ServiceAccount> = Observable.empty()
    }

    /**
     * A reporter that discards every report and only counts clear() calls.
     */
    private class Attributes : Reporter {
        var cleared = 0
        override fun report(attribute: AnalyticsAttribute?, value: Any?) {}
        override fun clear() { cleared++ }
        override fun start() {}
        override fun stop() {}
    }

    /**
     * Backed by the "provisioning_transition" preferences, so transitions recorded by any service
     * in the test add to one count.
     */
    private val levels = SharedPreferencesTransitionStore(app.getSharedPreferences("provisioning_transition", 0))

    /**
     * eligibility may be null only when a provisioning server is passed; the default argument
     * applies !!, so null without one throws.
     */
    private fun service(eligibility: ServiceEligibility2?, provisioning: PremiumActivationService = Provisioning(eligibility!!)): SelfHealingService {
        // The same preferences back the premium preferences, the account state manager and the
        // preferences holder, so successive service() calls in a test see the same stored account.
        val preferences = app.getSharedPreferences("account_settings", 0)
        val account = AccountStateManager(PremiumPreferences(preferences),
            app.getSharedPreferences("account_settings_secure", 0), preferences, null)
        val policy = EligibilityPolicy()
        val rules = EligibilityRules(policy)
        // The account state manager fills two parameter positions of the service.
        return SelfHealingService(provisioning, policy, rules,
            ServiceEligibilityChecker(provisioning, policy, rules, ConstantFeatureGroup(true)),
            account, PreferencesHolder(preferences), Attributes(), account, levels, GooglePremiumStatus())
    }

    /**
     * Only the eligible flag, tag, reasons and plans vary; every other field is fixed.
     */
    private fun eligibility(eligible: Boolean, tag: String?, reasons: List<InEligibilityReasonValue>?, vararg plans: EligiblePlanValue) =
        ServiceEligibilityValue("securewifi", eligible, "en", tag, plans.toList(), reasons, "access", null)

    /**
     * The code is used for both of the plan's first two fields, and the terms id is "tc-" plus the
     * code, e.g. "tc-PREMIUM".
     */
    private fun plan(code: String, current: Boolean) =
        EligiblePlanValue(code, code, current, "tc-$code", true, "3.99", "att")

    @Test
    fun caSelfHealingFollowsTheCarriersAnswer() {
        // An add-on on the line tells why it is not eligible.
        val addOn = eligibility(false, null, listOf(InEligibilityReasonValue("RSN-1011", "add-on")), plan("PREMIUM", false))
        // The reason code "RSN-1011" comes back as the enum RSN1011, with the outcome's flag
        // false.
        assertEquals(SelfHealOutcome.IneligibleReason(false, InEligibilityReasonCode.RSN1011),
            service(addOn).performCaSelfHealingIfNecessary().toBlocking().single())

        // An enrolled line (tag mspluscpbasic) gets the premium service with no receipt.
        val enrolled = eligibility(true, "mspluscpbasic", null, plan("BASIC", false))
        // The tag alone decides the outcome here: the offered plan is a non-current BASIC, yet the
        // update is to PREMIUM.
        assertEquals(SelfHealOutcome.UpdateService(false, PlanType.PREMIUM, false, false),
            service(enrolled).performCaSelfHealingIfNecessary().toBlocking().single())

        // No eligible plan: nothing to heal.
        assertEquals(SelfHealingResult.Idle,
            service(eligibility(true, null, null)).performCaSelfHealingIfNecessary().toBlocking().single())
    }

    @Test
    fun subscriptionFlowMovesAnUnpaidAccountToThePremiumPlanItIsEligibleFor() {
        // The premium plan is the one marked current.
        val premium = eligibility(true, null, null, plan("PREMIUM", true))
        val provisioning = Provisioning(premium)
        val result = service(premium, provisioning).healSubscriptionFlow(null).toBlocking().single()

        assertEquals(UpdatePlanResult.Success(PlanType.PREMIUM), result)
        // A successful heal records two transitions in the shared store.
        assertEquals(2, levels.count)
        // single() asserts that exactly one plan update was sent, and it carries plan and terms
        // consent.
        val (account, consent) = provisioning.consents.single()
        assertEquals(ConsentType.PLAN_AND_TERMS_AND_CONDITIONS, consent)
        assertEquals("PREMIUM", account.plan.code)
        // The account sent carries the plan code and the terms id built by plan().
        assertEquals("tc-PREMIUM", account.terms.id)
    }

    @Test
    fun subscriptionFlowFollowsTheCarriersProvisioningOfTheDevicesLine() {
        // The graph's provisioning server refuses a device whose line it does not know: nothing to heal.
        val server = ServiceLocator.get(PremiumActivationService::class.java)
        // With no eligibility given, service() must take a server; here it is the graph's own.
        assertEquals(SelfHealingResult.Idle, service(null, server).healSubscriptionFlow(null).toBlocking().single())

        // A paid line accepted at the phone step: the unpaid account is moved to its premium plan,
        // and the server keeps the plan with its terms accepted.
        app.getSharedPreferences("carrier_lines", 0).edit().putString("5551234567", "paid").commit()
        // The number is seeded in "carrier_lines" with the value "paid" and then authenticated,
        // blocking until the call finishes.
        ServiceLocator.get(CarrierNumberAuthenticator::class.java).authenticateNumber("5551234567").toBlocking().value()
        assertEquals(UpdatePlanResult.Success(PlanType.PREMIUM),
            service(null, server).healSubscriptionFlow(null).toBlocking().single())
        assertEquals(2, levels.count)
        // Reads the plans back from the server to check which one is current and whether its terms
        // are accepted.
        val premium = server.observeAccountId().toBlocking().single().eligiblePlans.single { it.isCurrentPlan }
        assertEquals("PREMIUM" to true, premium.code to premium.isTcAccepted)
    }
}
