/*
 * Builds a map from four dashboard destinations (calls, device, identity and network) to a display
 * label for each segment's current status. Each source's status stream is mapped to a destination
 * and label pair using the shared formatter. A doOnNext step then wraps a lambda that converts the
 * pair to a string. The four streams are joined with combineLatest, and PairsToMapCombiner builds
 * the map. Callers get either the first map as a Single or a Completable that consumes every map.
 */
package app.dashboard3

import app.analytics6.IndexedActionDispatcher
import app.calls.dashboard.ResultMapper
import app.contacts.ui.ClassifyingAction
import app.dashboard.segment.DefaultStatusLabeler
import app.dashboard.segment.SegmentUIState
import app.dashboard.segment.StatusLabeler
import app.dashboard.segment.StatusSource
import app.identity.leadingcard.SubscriberAction
import app.navigation2.Destination
import app.passwords.ActionDispatcher
import app.premium.transition.TransformDispatcher
import app.subscription.Function4Adapter
import calllog2.RxFunc1Adapter
import calllog2.RxOperatorFunction
import com.peltara.shaded.slf4j.Logger
import java.util.Objects
import rx.Observable
import rx.Completable
import rx.Single

class StatusCombiner(
    val callsState: StatusSource,
    val deviceState: StatusSource,
    val identityState: StatusSource,
    val networkState: StatusSource,
    formatter: DefaultStatusLabeler,
    val logger: Logger,
) : ContactSource {

    /**
     * The DefaultStatusLabeler from the constructor is kept under its StatusLabeler type, and all
     * four label lookups go through this property.
     */
    val formatter: StatusLabeler = formatter

    /**
     * Each read builds a new stream. The Completable discards every scanned value, completes when
     * the combined stream completes and passes on any source error.
     */
    override val syncCompletable: Completable
        get() = Completable.fromObservable(
                buildStatusStream().scan(
                        TransformDispatcher(this@StatusCombiner, 8)
                    )
            )

    /**
     * Each read builds a new stream and takes the first map, which exists only after all four
     * sources have emitted. If the stream ends before that, first() signals an error.
     */
    override val labels: Single<Map<Destination, String>>
        get() = buildStatusStream().first().toSingle()

    private fun buildStatusStream(): Observable<Map<Destination, String>> {
        // combineLatest waits for a pair from each stream and then emits a new map whenever any
        // stream emits, reusing the latest pairs of the others. For example, after all four have
        // emitted, a new network status yields a map whose network label changes while the other
        // three labels repeat.
        return Observable.combineLatest(
            callsState.statusStream()
                .map(
                    RxOperatorFunction(13, { segmentUIState: SegmentUIState ->
                        Pair(
                            Destination.Calls(null),
                            this.formatter.labelFor(segmentUIState.segmentStatus)
                        )
                    })
                )
                .doOnNext(
                    IndexedActionDispatcher(
                        28,
                        { pair: Pair<*, *> ->
                            Objects.toString(pair)
                        }
                    )
                ),
            deviceState.statusStream()
                .map(
                    ResultMapper(18, { segmentUIState: SegmentUIState ->
                        Pair(
                            Destination.Device,
                            this.formatter.labelFor(segmentUIState.segmentStatus)
                        )
                    })
                )
                .doOnNext(
                    BlockCallerUiState(
                        1,
                        { pair: Pair<*, *> ->
                            Objects.toString(pair)
                        }
                    )
                ),
            identityState.statusStream()
                .map(
                    RxFunc1Adapter(8, { segmentUIState: SegmentUIState ->
                        Pair(
                            Destination.Identity,
                            this.formatter.labelFor(segmentUIState.segmentStatus)
                        )
                    })
                )
                .doOnNext(
                    SubscriberAction(
                        4,
                        { pair: Pair<*, *> ->
                            Objects.toString(pair)
                        }
                    )
                ),
            networkState.statusStream()
                .map(
                    ClassifyingAction(
                        18,
                        { segmentUIState: SegmentUIState ->
                            Pair(
                                Destination.Network(null),
                                this@StatusCombiner.formatter.labelFor(segmentUIState.segmentStatus)
                            )
                        })
                )
                .doOnNext(
                    ActionDispatcher(
                        3,
                        { pair: Pair<*, *> ->
                            Objects.toString(pair)
                        }
                    )
                ),
            Function4Adapter(PairsToMapCombiner, 1)
        )
    }


    // Joins the four (destination, label) pairs into one map.
    object PairsToMapCombiner :
        Function4<Any, Any, Any, Any, Map<Destination, String>?> {

        /**
         * The casts check only that each argument is a Pair. The destination and label types
         * inside the pair are not verified at runtime.
         */
        @Suppress("UNCHECKED_CAST")
        override fun invoke(
            obj: Any,
            obj2: Any,
            obj3: Any,
            obj4: Any
        ): Map<Destination, String> {
            val pair = obj as Pair<Destination, String>
            val pair2 = obj2 as Pair<Destination, String>
            val pair3 = obj3 as Pair<Destination, String>
            val pair4 = obj4 as Pair<Destination, String>
            // mapOf keeps the later value for a repeated key, so two pairs with equal destinations
            // would leave only the last pair's label.
            return mapOf(
                pair,
                pair2,
                pair3,
                pair4
            )
        }
    }
}
