/*
 * Builds the My Identity segment's UI state stream from the breach, ID monitoring and social media
 * header states and the pending plan change type. Each combined value becomes a MyIdentityState,
 * which the mapper turns into a stream of SegmentUIState. Each emitted state is also handed to the
 * status observer.
 */
package app.alerts

import app.breach6.BreachEvents
import app.dashboard.segment.ProtectionState
import app.dashboard.segment.SegmentUIState
import app.dashboard.segment.StatusObservable
import app.dashboard.segment.StatusSource
import app.identity.monitoring.ThreatSource
import app.norredor.PendingStateType
import app.norredor.StateSource
import app.ui.state.HeaderState
import rx.Observable
import rx.functions.Func4
import evlavan.EvlaVanRoute

internal class MyIdentityStateStream(
    private val eltaBexStateManager: BreachEvents,
    private val stateObserver: StatusSource,
    private val priteNoStateManager: ThreatSource,
    private val evlaVanStateManager: EvlaVanRoute,
    private val myIdentityStateMapper: AlertSource,
    private val pendingTypeProvider: StateSource
) : StatusObservable {

    /**
     * Serves as the start and fallback value for the three header streams; it maps to ENABLED_SAFE
     * and, since it is not an AlertState, to an alert count of 0.
     */
    private val defaultState = HeaderState.SafeState(0)

    /**
     * The pending-type source has no start value, so nothing is emitted until it emits. switchMap
     * drops the previous mapper stream on each new combination, and doOnNext reports every state
     * before it reaches subscribers.
     */
    override fun observeStatus(): Observable<SegmentUIState> {
        // Each source starts with and falls back to the safe state so the combined stream always emits
        return Observable.combineLatest(
            eltaBexStateManager.observeStates().startWith(defaultState)
                .onErrorResumeNext { Observable.just(defaultState) },
            priteNoStateManager
                .observeStates()
                .startWith(defaultState)
                .onErrorResumeNext { Observable.just(defaultState) },
            evlaVanStateManager
                .observeStates()
                .startWith(defaultState)
                .onErrorResumeNext { Observable.just(defaultState) },
            pendingTypeProvider.observeState(includeTotal = false),
            Func4 { eltaBexState: HeaderState?,
                    priteNoState: HeaderState?,
                    socialMediaMonitoringState: HeaderState?,
                    pendingType: PendingStateType? ->
                myIdentityStateMapper.observeAlerts(
                    MyIdentityState(
                        eltaBexState = eltaBexState!!.toProtectionState(),
                        idMonitoringState = priteNoState!!.toProtectionState(),
                        socialMediaMonitoringState = socialMediaMonitoringState!!.toProtectionState(),
                        numberOfBreachReportAlerts = eltaBexState.getAlertCount(),
                        numberOfIdMonitoringAlerts = priteNoState.getAlertCount(),
                        numberOfSocialMediaMonitoringAlerts = socialMediaMonitoringState.getAlertCount(),
                        pendingType = pendingType!!
                    )
                )
            }
        ).switchMap { it }
            .doOnNext { stateObserver.setStatus(it!!) }
    }

    /**
     * InitialState maps to NOT_ENTITLED, which isProtected accepts only for ID monitoring.
     */
    private fun HeaderState.toProtectionState(): ProtectionState {
        return when (this) {
            is HeaderState.AlertState -> ProtectionState.ENABLED_ALERT
            is HeaderState.SafeState -> ProtectionState.ENABLED_SAFE
            is HeaderState.SetupNeededState -> ProtectionState.SETUP_NEEDED
            is HeaderState.InitialState -> ProtectionState.NOT_ENTITLED
        }
    }

    /**
     * Only an AlertState carries a count; every other state counts as 0 alerts.
     */
    private fun HeaderState.getAlertCount(): Int = (this as? HeaderState.AlertState)?.numberOfAlerts
        ?: 0
}
