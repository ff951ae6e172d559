/*
 * When the setup state is ALL_SET, two coroutines in the provider's background scope collect the
 * text-analyzed count and the spam message list. Each value is written into the shared attributes
 * map under a 30-day key and pushed into a BehaviorSubject. The two subjects are then zipped
 * through Function2Adapter kind 0 around CountPairHandler, so each pair emits Unit. Any other
 * state gives a one-item observable of Unit.
 */
package dailycheckin

import app.analytics6.AnalyticsAttribute
import app.flow.collectFlow
import app.welviro.SetupState
import rx.subjects.BehaviorSubject
import kotlinx.coroutines.launch
import rx.Observable
import rx.internal.util.ScalarSynchronousObservable

internal class AllSetObservableFactory(private val collector: ActivityCountsProvider, private val attributes: HashMap<String, String>) : Function1<SetupState, Observable<*>> {


    override fun invoke(state: SetupState): Observable<*> {

        if (state == SetupState.ALL_SET) {
            val scope = collector.backgroundScope
            // A BehaviorSubject replays its latest count, so a zip subscriber that arrives after a
            // flow has emitted still receives that count.
            val textAnalyzedObs = BehaviorSubject.create<Int>()
            scope.launch {
                collector.msgDataProvider.textAnalyzedCountFlow()
                    .collectFlow { thirtyDayCount: Int ->
                        attributes[AnalyticsAttribute.SMS_TEXTS_ANALYZED_LAST_30D.key] = thirtyDayCount.toString()
                        textAnalyzedObs.onNext(thirtyDayCount)
                    }
            }
            val spamReportedObs = BehaviorSubject.create<Int>()
            scope.launch {
                collector.msgDataProvider.spamMessagesFlow()
                    .collectFlow {
                        // The attribute records the size of the emitted list, not its contents.
                        attributes[AnalyticsAttribute.SMS_SPAM_TEXTS_DETECTED_LAST_30D.key] = it.size.toString()
                        spamReportedObs.onNext(it.size)
                    }
            }
            // Zip pairs emissions by position and emits only once both subjects have a value, so a
            // flow that never emits holds back the result.
            @Suppress("UNCHECKED_CAST")
            return Observable
                .zip(
                    textAnalyzedObs,
                    spamReportedObs,
                    Function2Adapter(CountPairHandler(collector) as Function2<Any?, Any?, Any?>, 0)
                )
                .asObservable()
        } else {
            // This emits Unit once and completes, so callers continue without the message counts.
            return ScalarSynchronousObservable.create(Unit)
        }
    }
}
