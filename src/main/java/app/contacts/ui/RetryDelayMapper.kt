/*
 * Builds the retry schedule: each error is zipped with an index from 0 to 5, and each index
 * becomes a PowerOfTwoDelay timer, so at most six retries are scheduled.
 */
package app.contacts.ui

import app.analytics8.CaseTargetAction
import rx.Observable

object RetryDelayMapper : (Observable<Throwable>) -> Any? {
    override fun invoke(numberOfRetryObs: Observable<Throwable>): Observable<*> {
        val retryAttempts = Observable.range(0, 6)
        val combined = Observable.zip(numberOfRetryObs, retryAttempts, CaseTargetAction(SecondIntegerSelector, 4))
        return combined.flatMap(ClassifyingAction(2, PowerOfTwoDelay))
    }
}
