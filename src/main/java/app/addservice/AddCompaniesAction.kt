/*
 * Adds a list of breach entries through the view model's breach services and returns the outcome
 * as an rx Completable. A PublishSubject connects the two: the work is subscribed to as soon as
 * invoke runs, and its success or error is then forwarded into the subject behind the returned
 * Completable.
 */
package app.addservice

import app.breach4.ErrorRelay
import app.breach4.SubscriptionRefresher
import rx.Completable

class AddCompaniesAction(
    private val viewModel: ManageServicesViewModel,
) : (List<PresentableBreachWithCreatedDate>) -> Completable {
    override fun invoke(
        request: List<PresentableBreachWithCreatedDate>,
    ): Completable =
        viewModel.breachServices.run {
            request.toString()
            val singleResult = rx.subjects.PublishSubject.create<Unit>()
            val completable = Completable.fromObservable(singleResult.asObservable())
            if (request.isEmpty()) {
                // Nothing to add, so the result completes right away
                try {
                    singleResult.a()
                } catch (ignored: Throwable) {
                }
            } else {
                // The request is copied into a fresh ArrayList before it is passed on.
                val subscribed = appSubscriptionProvider.subscribe(ArrayList(request))
                Completable.fromObservable(subscribed.doOnNext(SubscriptionRefresher(this, request)))
                    .subscribe(
                        { singleResult.a() },
                        ErrorRelay(singleResult)
                    )
            }
            completable
        }
}
