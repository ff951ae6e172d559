/*
 * Maps the membership flag to a count stream: members get the breach manager's subscription
 * stream, and non-members get a single 0.
 */
package app.identity.monitoring

import rx.Observable

class MembershipFeatureMapper(
    private val stateManager: PriteNoStateManagerImpl
) : (Boolean) -> Observable<Int> {
    override fun invoke(isSubscribedToBMP: Boolean): Observable<Int> {
        return if (isSubscribedToBMP) {
            stateManager.breachManager.getSubscription()
        } else {
            Observable.just(0)
        }
    }
}
