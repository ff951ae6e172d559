/*
 * Turns a list of services into an rx Completable that is returned at once, before any request
 * ends. An empty list touches the subject without calling the network. Any other list is sent to
 * servicesApi.updateBreachServices as added services, with nothing removed. That call is wrapped
 * in IndexedActionDispatcher and ErrorForwarder, then subscribed with DeferredAction and
 * ActionDispatcher wrappers that are both handed the same subject, so the outcome is routed back
 * through the subject the returned Completable was built from.
 */
package app.addservice

import app.breach4.ErrorForwarder
import app.breach.ErrorForwarder2
import app.profile2.DeferredAction
import app.analytics6.ActionDispatcher
import app.analytics6.IndexedActionDispatcher

internal class AddCompaniesMapper(
    val viewModel: BreachNewsViewModel,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        // A null or non-list input throws here rather than completing.
        val services = input as List<*>
        val interactor = viewModel.breachServicesInteractor
        services.toString()

        val subject = rx.subjects.PublishSubject.create<Unit>()
        val completion = subject.E(rx.internal.operators.f1_2.a_2.a)

        val result = rx.Completable.fromObservable(completion)

        if (services.isEmpty()) {
            try {
                // Any exception thrown by this call on the subject is swallowed.
                subject.a()
            } catch (e: Throwable) {
            }
        } else {
            // The update only adds, so removed is always an empty list.
            val removedServices = emptyList<Any?>()
            val addedServices = services.toMutableList()
            val serviceUpdates =
                interactor.servicesApi.updateBreachServices(removedServices, addedServices)
            val serviceResult =
                serviceUpdates.t(
                    IndexedActionDispatcher(
                        15,
                        ErrorForwarder(
                            interactor,
                            services
                        )
                    )
                )

            rx.Completable.fromObservable(serviceResult)
                .subscribe(
                    DeferredAction(
                        subject,
                        2
                    ),
                    ActionDispatcher(
                        14,
                        ErrorForwarder2(
                            subject
                        )
                    )
                )
        }
        return result
    }
}
