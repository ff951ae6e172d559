/*
 * Turns activity lifecycle events into app foreground states and caches the latest one.
 * observeState keeps only RESUMED and PAUSED events and maps them through StateMapper, subscribing
 * upstream on the given scheduler. execute subscribes to that stream and writes each state into
 * the cached field that currentState returns.
 */
package app.lifecycle2

import app.account3.IndexedFunc1
import app.account3.MappingFunc
import app.analytics8.Action1Adapter
import app.markers.ExcludedActivity
import com.peltara.shaded.slf4j.Logger
import dailycheckin.ErrorHandler
import lifecycle.ActivityLifecycleEvent
import rx.Observable
import rx.Scheduler

class ForegroundStateMonitor(
    private val lifecycleEvents: Observable<ActivityLifecycleEvent>,
    private val scheduler: Scheduler,
    val logger: Logger,
) : AppForegroundObserver {
    /**
     * Reads BACKGROUND until the subscription made in execute delivers its first event.
     */
    private var state: AppForegroundState = AppForegroundState.BACKGROUND


    override fun execute() {
        observeState().subscribe(
            Action1Adapter(19, { appForegroundState: AppForegroundState ->
                this@ForegroundStateMonitor.state = appForegroundState
            }),
            ErrorHandler(
                this,
                10
            )
        )
    }

    override fun currentState(): AppForegroundState {
        return state
    }

    /**
     * Builds a fresh stream on each call, so every subscriber gets its own filtered and mapped
     * view of lifecycleEvents.
     */
    override fun observeState(): Observable<AppForegroundState> {
        return lifecycleEvents.filter(
            MappingFunc(
                24,
                ResumedFilter
            )
        ).map(
            IndexedFunc1(
                19,
                StateMapper
            )
        ).subscribeOn(
            scheduler
        )
    }

    object ResumedFilter : (ActivityLifecycleEvent) -> Boolean {
        override fun invoke(event: ActivityLifecycleEvent): Boolean {
            return event.getType() === ActivityLifecycleEvent.ActivityLifecycleState.RESUMED || event.getType() === ActivityLifecycleEvent.ActivityLifecycleState.PAUSED
        }
    }



    /**
     * A resumed ExcludedActivity gives FOREGROUND_ACTIVITY_EXCLUDED and any other resumed activity
     * FOREGROUND. A pause gives BACKGROUND, so switching from one activity to another emits
     * BACKGROUND and then a foreground state.
     */
    object StateMapper : (ActivityLifecycleEvent) -> AppForegroundState {
        override fun invoke(event: ActivityLifecycleEvent): AppForegroundState {
            return if (event.getType() === ActivityLifecycleEvent.ActivityLifecycleState.RESUMED) {
                if (event.getActivity() is ExcludedActivity) AppForegroundState.FOREGROUND_ACTIVITY_EXCLUDED else AppForegroundState.FOREGROUND
            } else {
                AppForegroundState.BACKGROUND
            }
        }
    }
}
