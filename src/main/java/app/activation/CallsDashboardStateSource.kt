/*
 * Builds the calls segment's UI state stream from three state observables. combineLatest pairs the
 * latest value of each source, and KindedFunction3Adapter (kind 0) wraps them in a
 * CallsFeatureCategoryState for statusMapper. Each mapped state goes to stateObserver.setStatus
 * before it reaches the subscriber.
 */
package app.activation

import app.dashboard.segment.ProtectionState
import app.dashboard.segment.SegmentUIState
import app.dashboard.segment.StatusObservable
import app.dashboard.segment.StatusSource
import app.dashboard3.DispatchAction
import app.plan.PlanRepository
import app.routing.RoutingTarget
import app.scanner.ui.ScanFeature
import app.welviro.StatusObserver
import rx.Observable

class CallsDashboardStateSource(
    private val callProtectionStateManager: RoutingTarget,
    private val stateObserver: StatusSource,
    private val welviNoStateManager: ScanFeature,
    private val spamTextStateManager: StatusObserver,
    private val statusMapper: ScreenFactory,
    private val userTypeProvider: PlanRepository
) : StatusObservable {

    override fun observeStatus(): Observable<SegmentUIState> {
        val protectionState = callProtectionStateManager.observeState()
        val preferencesState = welviNoStateManager.observeState()
        val spamTextState = spamTextStateManager.observeState()

        // combineLatest emits nothing until every source has emitted once, then emits again on
        // each later change. The casts of p1, p2 and p3 depend on the sources being passed in this
        // order: protection, preferences, spam text.
        val dashboardUIState = (Observable.combineLatest(
            protectionState,
            preferencesState,
            spamTextState,
            KindedFunction3Adapter({ p1: Any?, p2: Any?, p3: Any? ->
                statusMapper.create(
                    CallsFeatureCategoryState(
                        protectionState = p1 as ProtectionState,
                        preferencesState = p2 as ProtectionState,
                        userTypeProvider = userTypeProvider,
                        spamTextState = p3 as ProtectionState
                    )
                )
            }, 0)
        ) as Observable<SegmentUIState>)
            .doOnNext(
                DispatchAction(
                    /* i= */ 2,
                    /* function= */ { value ->
                        stateObserver.setStatus(value as SegmentUIState)
                    }
                )
            )

        // The chain is cold: neither the mapping nor the setStatus side effect runs until the
        // caller subscribes.
        return dashboardUIState
    }
}
