/*
 * Turns feature membership and profile repository state into one HeaderState stream. Two lazily
 * built subjects seed from the repository's current error and update state, then follow it from
 * coroutines on the background scope. observeStates combines membership, the update-based flag and
 * a count from WatchStateToObservableMapper.
 */
package evlavan

import concurrency.launch
import features.FeatureGroup
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import app.profile.ProfileRepository
import rx.Observable
import app.ui.state.HeaderState
import subjects.BehaviorSubject

class EvlaVanStateProvider(
    val evlaVanFeatureEnableGroup: FeatureGroup,
    val socialMediaMonitoringManager: ProfileRepository,
    backgroundDispatcher: CoroutineDispatcher,
) : StateProvider {
    val backgroundScope = CoroutineScope(backgroundDispatcher)

    val connectedCount: Lazy<BehaviorSubject<Int>>
    val hasSocialMediaSource: Lazy<BehaviorSubject<Boolean>>
    init {
        // Built on first access: seeded with the current error count, then updated on each new
        // error state, e.g. three errors emit 3.
        connectedCount = lazy {
            val subject = BehaviorSubject.create<Int>(
                socialMediaMonitoringManager.getErrors().state.value.size,
                true
            )
            backgroundScope.launch {
                socialMediaMonitoringManager.getErrors().state.collect { subject.onNext(it.size) }
            }
            subject
        }

        hasSocialMediaSource = lazy {
            // True when no update value is non-null, including an empty map: {a=null} gives true,
            // {a=x} gives false.
            val subject = BehaviorSubject.create(
                !socialMediaMonitoringManager.getUpdates().state.value.values.any { it != null },
                true,
            )
            backgroundScope.launch {
                socialMediaMonitoringManager.getUpdates().state.collect { updateMap ->
                    subject.onNext(
                        !updateMap.values.any { it != null },
                    )
                }
            }
            subject
        }
    }

    override fun observeStates(): Observable<HeaderState> {
        return Observable.combineLatest(
            evlaVanFeatureEnableGroup.membership,
            // Monitoring enabled but no sources
            evlaVanFeatureEnableGroup.membership.flatMap {
                if (it) {
                    hasSocialMediaSource.value
                } else {
                    Observable.just(false)
                }
            },
            // Alert count
            evlaVanFeatureEnableGroup.membership
                .flatMap(WatchStateToObservableMapper(this)),
        ) { isFeatureEnabled, hasSocialMediaSource, alertCount ->
            // Enable state is the primary business logic decision
            when {
                // Priority order: disabled wins, then the setup flag, then a positive count; a
                // count of zero falls to SafeState.
                !isFeatureEnabled -> HeaderState.InitialState()

                hasSocialMediaSource -> HeaderState.SetupNeededState()

                alertCount > 0 -> HeaderState.AlertState(numberOfAlerts = alertCount)

                else -> HeaderState.SafeState()
            }
        }
    }
}
