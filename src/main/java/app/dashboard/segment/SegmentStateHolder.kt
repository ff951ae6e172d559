package app.dashboard.segment

import com.peltara.shaded.slf4j.LoggerFactory as Loggers
import com.peltara.shaded.slf4j.Logger
import rx.subjects.BehaviorSubject
import rx.Observable

/**
 * Keeps the segment state passed to setStatus and exposes it as an Observable.
 */
class SegmentStateHolder : TahoeView {
    val logger: Logger = Loggers.getLogger(SegmentStateHolder::class.java)

    val stateSubject: BehaviorSubject<SegmentUIState> = BehaviorSubject.create()

    /**
     * Evaluated on every access rather than stored once.
     */
    override val requestStatus: Observable<SegmentUIState>
        get() = stateSubject.asObservable()

    override fun setStatus(state: SegmentUIState) {
        // Feeds stateSubject, the same source requestStatus is derived from.
        stateSubject.onNext(state)
    }
}
