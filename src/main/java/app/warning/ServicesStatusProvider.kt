/*
 * Supplies the feature warning list for the current carrier plan and fills in counts of monitored
 * services and saved documents as they arrive. observeWarnings() first starts a background company
 * fetch, then combines the plan, the monitored-services state and the subscribed-companies stream.
 * Each combined emission becomes a warning list: a fixed list for the basic plans, otherwise one
 * driven by a document-count subject. Both subjects start at Initial, which FeatureWarningItem
 * shows as "0". clear() removes only the fetch subscriptions held in the composite.
 */
package app.warning

import app.breach4.BreachRepository2
import app.plan.CarrierPlan
import app.plan.PlanRepository
import app.vault.api.DocumentListResult
import identity.data.DocumentStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import reactive.observers.Notification2
import rx.Observable
import rx.Scheduler
import kotlinx.coroutines.Dispatchers

class ServicesStatusProvider(
    private val userTypeProvider: PlanRepository,
    private val breachServicesInteractor: BreachRepository2,
    private val identityAndFinanceManager: DocumentStore,
    private val backgroundScheduler: Scheduler,
    private val computationScheduler: Scheduler
) : FeatureWarningSource {

    /**
     * Collects the fetch subscription from each observeWarnings() call. The streams returned to
     * callers are not added here, so clear() does not end them.
     */
    private val compositeSubscription = rx.subscriptions.CompositeSubscription()
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    private val addedDocumentsStateSubject: rx.subjects.BehaviorSubject<MightLoseUiState> =
        rx.subjects.BehaviorSubject.create(MightLoseUiState.Initial)

    private val monitoredServicesStateSubject: rx.subjects.BehaviorSubject<MightLoseUiState> =
        rx.subjects.BehaviorSubject.create(MightLoseUiState.Initial)


    override fun clear() {
        compositeSubscription.clear()
    }

    override fun observeWarnings(): Observable<List<FeatureWarning>> {
        val subscription = breachServicesInteractor
            .fetchAllCompanies()
            .subscribeOn(backgroundScheduler)
            .subscribe({}, { LoggerHolder.logger.error("init error", it) })
        compositeSubscription.add(subscription)

        val planSource = userTypeProvider.observePlan()
        val monitoredServicesSource = monitoredServicesStateSubject
        // Each notification writes the company count into monitoredServicesStateSubject, using 0
        // when value is null, so three companies become Finished("3"). That write makes
        // combineLatest emit again, because combineLatest also watches the subject. startWith
        // supplies a first value so combineLatest can emit before any real notification arrives.
        val servicesNotificationSource =
            breachServicesInteractor.observeSubscribed()
                .doOnNext { monitoredCompanies ->
                    monitoredServicesStateSubject.onNext(
                        MightLoseUiState.Finished((monitoredCompanies.value?.size ?: 0).toString())
                    )
                }
                .startWith(Notification2.next(listOf()))
                .doOnNext { LoggerHolder.logger.error("doOnNext monitoredCompanies: $it") }

        return Observable
            .combineLatest(planSource, monitoredServicesSource, servicesNotificationSource) { planType: CarrierPlan?, monitoredServicesState: MightLoseUiState, _ ->
                Pair(planType, monitoredServicesState)
            }
            .flatMap { (planType, monitoredServicesState) ->
                val warningsSource: Observable<out List<FeatureWarning>> = if (planType == CarrierPlan.ATT_BASIC || planType == CarrierPlan.CA_BASIC) {
                    // Only ATT_BASIC adds the calls-and-text warning at the front, giving three
                    // items; CA_BASIC keeps two.
                    val withElroRio = planType == CarrierPlan.ATT_BASIC
                    val default = mutableListOf<FeatureWarning>(
                        FeatureWarning.MaliciousAppsWarning.INSTANCE,
                        FeatureWarningItem.ServicesMonitoring(monitoredServicesState)
                    )
                    if (withElroRio) {
                        default.add(0, FeatureWarning.CallsAndTextWarning.INSTANCE)
                    }
                    rx.internal.util.ScalarSynchronousObservable.create(default)
                } else {
                    // Each non-basic emission launches a new summary fetch on the IO dispatcher.
                    // Any result that is not Success is stored as Finished("0").
                    coroutineScope.launch {
                        addedDocumentsStateSubject.onNext(
                            MightLoseUiState.Finished(
                                ((identityAndFinanceManager.getDocumentSummary() as? DocumentListResult.Success)?.documentsCount ?: 0).toString()
                            )
                        )
                    }

                    // Because the subject is a BehaviorSubject, this list emits at once with the
                    // last stored state and again when the launched fetch writes its count.
                    addedDocumentsStateSubject.map { addedDocumentsState ->
                        listOf<FeatureWarning>(
                            FeatureWarningItem.MonitoredIdAndPass(addedDocumentsState),
                            FeatureWarningItem.ServicesMonitoring(monitoredServicesState)
                        )
                    }
                }
                warningsSource
            }
            .observeOn(computationScheduler)
    }

}
