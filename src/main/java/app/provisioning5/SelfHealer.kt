package app.provisioning5

import app.eligibility.ServiceEligibility
import rx.Observable

/**
 * Brings the account's plan in line with what the carrier's eligibility says: the subscription
 * flow for customers, and the carrier-agnostic (CA) check for accounts bought in the app store.
 */
interface SelfHealer {
    fun healSubscriptionFlow(serviceEligibilityOverride: ServiceEligibility?): Observable<SelfHealingResult>

    fun performCaSelfHealingIfNecessary(): Observable<SelfHealingResult>
}
