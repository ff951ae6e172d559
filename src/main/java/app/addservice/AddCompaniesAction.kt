package app.addservice

import app.breach4.ErrorRelay
import app.breach4.SubscriptionRefresher
import rx.b_2

class AddCompaniesAction(
    private val viewModel: ManageServicesViewModel,
) : (List<PresentableBreachWithCreatedDate>) -> b_2 {
    override fun invoke(
        request: List<PresentableBreachWithCreatedDate>,
    ): b_2 =
        viewModel.breachServices.run {
            request.toString()
            val singleResult = rx.subjects.PublishSubject.create<Unit>()
            val completable = b_2.b(b_2.a(singleResult.asObservable()))
            // An empty request never calls the subscription provider, and the returned completable
            // finishes at once.
            if (request.isEmpty()) {
                // Nothing to add, so the result completes right away
                try {
                    singleResult.a()
                } catch (ignored: Throwable) {
                }
            } else {
                val subscribed = appSubscriptionProvider.subscribe(ArrayList(request))
                // The returned completable is built from singleResult, so it completes or fails
                // only when this chain does.
                b_2.b(b_2.a(subscribed.doOnNext(SubscriptionRefresher(this, request))))
                    .f(
                        { singleResult.a() },
                        ErrorRelay(singleResult)
                    )
            }
            completable
        }
}
