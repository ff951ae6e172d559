package standin.carrier

import android.content.Context
import app.auth.token.AccessTokenInfo
import app.auth.token.AccessTokenInfoValue
import app.billing2.PlanValue
import app.billing2.ServiceAccount
import app.billing2.ServiceAccountValue
import app.billing2.TermsValue
import app.eligibility.EligiblePlan2
import app.eligibility.EligiblePlanValue
import app.eligibility.ServiceEligibility2
import app.eligibility.ServiceEligibilityValue
import premium.provisioning.ConsentType
import premium.provisioning.PlanType
import premium.provisioning.PremiumActivationService
import rx.Observable
import rx.subjects.BehaviorSubject

/**
 * Stand-in for the carrier's provisioning server (the premium activation service that
 * provisioning.ServiceEligibilityManager calls over the network, which can't be had here).
 * The server's accounts are the lines kept in the "carrier_lines" preferences, as CarrierNumberCheck
 * reads them; this device's line and the token issued for it are the ones CarrierNumberCheck kept
 * in "carrier_provisioning" when it accepted the number entered at onboarding. With no line kept,
 * or a line that is no longer listed, every request is refused (LineNotProvisionedException).
 * A listed line is offered the basic and premium plans; its current plan is the one last set
 * through updatePremiumState or removeService (basic), else the line's own ("free" is basic,
 * "paid" is premium). Its
 * email-to-text blocking ("emailToSms") is the state last set with the BLOCK_EMAIL_SMS consent, else
 * "Off".
 */
class CarrierProvisioning(context: Context) : PremiumActivationService {
    private val lines = context.getSharedPreferences(CarrierNumberCheck.PREFERENCES, Context.MODE_PRIVATE)
    private val session = context.getSharedPreferences(SESSION, Context.MODE_PRIVATE)
    private val eligibility = BehaviorSubject.create<ServiceEligibility2>()

    override fun isEnabled(): Boolean = session.getString(TOKEN, null) != null && listedLine() != null

    override fun getRetryPolicy(): Observable<ServiceEligibility2> = eligibility.asObservable()

    override fun observeAccountId(): Observable<ServiceEligibility2> =
        request { line -> lineEligibility(line) }.doOnNext(eligibility::onNext)

    override fun observeState(): Observable<ServiceAccount> = request { line -> serviceAccount(currentPlan(line)) }

    // The token that CarrierNumberCheck issued, good for an hour; it is its own refresh token.
    override fun observeAccount(): Observable<AccessTokenInfo> = request {
        val token = session.getString(TOKEN, null)
        AccessTokenInfoValue(token, "3600", token, "Bearer", System.currentTimeMillis())
    }

    override fun updatePremiumState(data: ServiceAccount, consType: ConsentType): Observable<Boolean> = request { line ->
        if (consType == ConsentType.BLOCK_EMAIL_SMS) {
            session.edit().putString(EMAIL_TO_SMS_OF + line, data.emailToSms).apply()
            return@request true
        }
        session.edit().putString(PLAN_OF + line, data.plan.code)
            .putBoolean(TERMS_OF + line, consType != ConsentType.PLAN).apply()
        true
    }

    override fun observeRegistration(consentType: ServiceAccountValue): Observable<ServiceAccount> =
        request { consentType }

    // Removing the line's subscription leaves it on the basic plan, its terms not accepted.
    override fun removeService(): Observable<ServiceAccount> = request { line ->
        session.edit().putString(PLAN_OF + line, PlanType.BASIC.name).remove(TERMS_OF + line).apply()
        serviceAccount(PlanType.BASIC.name)
    }

    private fun listedLine(): String? = session.getString(LINE, null)?.takeIf { lines.contains(it) }

    private fun <T> request(answer: (String) -> T): Observable<T> = Observable.fromCallable {
        val line = listedLine() ?: throw LineNotProvisionedException("No carrier line is provisioned on this device")
        answer(line)
    }

    private fun currentPlan(line: String): String = session.getString(PLAN_OF + line, null)
        ?: if (lines.getString(line, null) == CarrierNumberCheck.PAID) PlanType.PREMIUM.name else PlanType.BASIC.name

    private fun lineEligibility(line: String): ServiceEligibility2 {
        val current = currentPlan(line)
        val accepted = session.getBoolean(TERMS_OF + line, false)
        val plans: List<EligiblePlan2> = listOf(PlanType.BASIC.name, PlanType.PREMIUM.name).map { code ->
            EligiblePlanValue(code, code, code == current, TERMS_ID + code, accepted && code == current, null, BILLING)
        }
        return ServiceEligibilityValue(SERVICE_ID, true, "en", null, plans, null, line,
            session.getString(EMAIL_TO_SMS_OF + line, "Off"))
    }

    private fun serviceAccount(plan: String): ServiceAccount = ServiceAccountValue(SERVICE_ID, "active", null,
        TermsValue(TERMS_ID + plan, "1", null, null), PlanValue(plan, null, BILLING, plan))

    /** The carrier has no provisioned line for this device. */
    class LineNotProvisionedException(message: String) : Exception(message)

    companion object {
        const val SESSION = "carrier_provisioning"
        const val LINE = "line"
        const val TOKEN = "token"
        private const val PLAN_OF = "plan:"
        private const val TERMS_OF = "terms:"
        private const val EMAIL_TO_SMS_OF = "email_to_sms:"
        private const val TERMS_ID = "tc-"
        private const val SERVICE_ID = "securewifi"
        private const val BILLING = "carrier"
    }
}
