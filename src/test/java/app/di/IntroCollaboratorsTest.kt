package app.di

import account2.AccountSettings
import account2.AccountSettingsProvider
import account2.AccountSettingsValue
import android.content.Context
import android.telephony.TelephonyManager
import app.di.components.ServiceLocator
import app.eligibility.EligiblePlanValue
import app.eligibility.InEligibilityReasonCode
import app.eligibility.InEligibilityReasonValue
import app.eligibility.ServiceEligibilityValue
import app.enrollment.PremiumEnrollmentManager.EnrollmentState
import app.flow.CarrierNumberAuthenticator
import di.LanguageSync
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.carrier.CarrierProvisioning

/**
 * What the intro's handlers rest on, as the graph builds it: the SIM group (GroupFactory's carrier
 * detection over the device's telephony) that Continue reads, the line's enrollment state
 * (DefaultAuthenticationStateSource over the carrier's provisioning server) that the snap
 * registration reads, the terms and privacy links, and the plan charges that the pages quote.
 */
@RunWith(RobolectricTestRunner::class)
class IntroCollaboratorsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val graph = (app as LanguageSync).component
    private val telephony = shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
    private val detected get() = app.getSharedPreferences("att_sim", 0).getBoolean("user_belong_to_group", false)

    private fun sku(sku: String) = ServiceLocator.get(AccountSettingsProvider::class.java).setSettings(
        AccountSettingsValue("guid", true, null, null, null, "active", null, null, AccountSettings.AccountType.FREE,
            sku, null, null, false, null, false, null, null, false, false))

    @Test
    fun simGroupFollowsTheSimsCarrier() {
        telephony.setNetworkCountryIso("us")
        telephony.setSimOperatorName("ExampleCarrier")
        assertTrue(OnboardingBindings.attSimGroup(graph).isEnabled)
        assertTrue(detected)

        // Another carrier in the country, or the carrier's SIM abroad, is not the carrier's SIM.
        telephony.setSimOperatorName("Other Mobile")
        assertFalse(OnboardingBindings.attSimGroup(graph).isEnabled)
        telephony.setNetworkCountryIso("ca")
        telephony.setSimOperatorName("ExampleCarrier")
        assertFalse(OnboardingBindings.attSimGroup(graph).isEnabled)
        assertFalse(detected)

        // With no country the account's SKU decides: the carrier's plans are in, others are not.
        telephony.setNetworkCountryIso("")
        sku("AttSmartnetworkPremium")
        assertTrue(OnboardingBindings.attSimGroup(graph).isEnabled)
        sku("AttSmartnetworkGooglePremium")
        assertFalse(OnboardingBindings.attSimGroup(graph).isEnabled)
    }

    private fun eligibility(eligible: Boolean, reasons: List<InEligibilityReasonValue>?, vararg plans: EligiblePlanValue) =
        ServiceEligibilityValue("securewifi", eligible, "en", null, plans.toList(), reasons, "access", null)

    private fun plan(code: String, current: Boolean, accepted: Boolean) =
        EligiblePlanValue(code, code, current, "tc-$code", accepted, null, "carrier")

    @Test
    fun enrollmentStateFollowsTheCarriersEligibility() {
        val source = OnboardingBindings.authenticationStateSource(graph)
        fun state(eligibility: ServiceEligibilityValue) = source.observeStatesFor(eligibility).toBlocking().value()

        // A line the carrier lists as not eligible, with its reason.
        assertEquals(EnrollmentState.LINE_NOT_ELIGIBLE,
            state(eligibility(false, listOf(InEligibilityReasonValue("RSN-1011", "add-on")), plan("PREMIUM", false, false))))
        assertEquals(InEligibilityReasonCode.RSN1011, source.premiumDetails)
        // A current premium plan wins; then basic enrolled, basic offered, premium offered, nothing.
        assertEquals(EnrollmentState.PREMIUM_ENROLLED, state(eligibility(true, null, plan("BASIC", false, true), plan("PREMIUM", true, true))))
        assertEquals(EnrollmentState.BASIC_ENROLLED, state(eligibility(true, null, plan("BASIC", true, false))))
        assertTrue(source.isPremiumEligible)
        assertEquals(EnrollmentState.BASIC_ELIGIBLE, state(eligibility(true, null, plan("BASIC", false, true), plan("PREMIUM", false, true))))
        assertFalse(source.isPremiumEligible)
        assertEquals(EnrollmentState.PREMIUM_ELIGIBLE, state(eligibility(true, null, plan("PREMIUM", false, true))))
        assertEquals(EnrollmentState.INELIGIBLE, state(eligibility(true, null)))

        // From the carrier's server: a device with no line is refused; a free line accepted at the
        // phone step is enrolled in basic, a paid one in premium.
        val refused = runCatching { source.observeStates().toBlocking().value() }.exceptionOrNull()
        assertTrue(generateSequence(refused) { it.cause }.any { it is CarrierProvisioning.LineNotProvisionedException })
        val lines = app.getSharedPreferences("carrier_lines", 0)
        val check = ServiceLocator.get(CarrierNumberAuthenticator::class.java)
        lines.edit().putString("5551234567", "free").commit()
        check.authenticateNumber("5551234567").toBlocking().value()
        assertEquals(EnrollmentState.BASIC_ENROLLED, source.observeStates().toBlocking().value())
        lines.edit().putString("5557654321", "paid").commit()
        check.authenticateNumber("5557654321").toBlocking().value()
        assertEquals(EnrollmentState.PREMIUM_ENROLLED, source.observeStates().toBlocking().value())
    }

    @Test
    fun termsAndPrivacyLinksFallBackToTheirOwnPagesWhenDiscoveryHasNone() {
        // No discovery data is verified on this device (its key store is not in the tree).
        val links = OnboardingBindings.privacyUrls(graph)
        val opened = mutableListOf<String>()
        links.loadTermsUrl { opened += it }
        links.loadPrivacyPolicyUrl { opened += it }
        val deadline = System.currentTimeMillis() + 5000
        while (opened.size < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(setOf("https://www.legal.example/terms.html", "https://www.legal.example/privacy.html"), opened.toSet())
    }

    @Test
    fun chargesFallBackToTheRemoteConfigurationWhenTheCarriersPlansGiveNone() {
        // A line accepted at the phone step and its eligibility asked of the carrier's server: its
        // plans carry no charges, so basic is 0.00 and premium the remote configuration's price
        // (res/xml/remote_config_defaults), once the configuration is fetched at start-up.
        app.getSharedPreferences("carrier_lines", 0).edit().putString("5551234567", "free").commit()
        ServiceLocator.get(CarrierNumberAuthenticator::class.java).authenticateNumber("5551234567").toBlocking().value()
        graph.get(premium.provisioning.PremiumActivationService::class.java).observeAccountId().toBlocking().first()
        val given = mutableListOf<app.events3.PlanCharges>()
        OnboardingBindings.planCharges(graph).events().subscribe { given += it }
        val deadline = System.currentTimeMillis() + 5000
        while (given.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals("0.00", given.first().basicPlanCharge)
        assertEquals("9.99", given.first().premiumPlanCharge)
    }
}
