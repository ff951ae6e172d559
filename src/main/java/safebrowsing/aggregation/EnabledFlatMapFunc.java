package safebrowsing.aggregation;

import rx.internal.operators.NeverObservableHolder;

import app.callbacks5.CallbackDispatcher;
import app.state.ResultMapper;
import rx.subjects.BehaviorSubject;
import rx.functions.Func1;

/**
 * operation 0 maps the enabled flag to the paused-reason chain. Any other value maps a Boolean to
 * the added-reason stream. A false input returns NeverObservableHolder.instance() instead.
 */
public final class EnabledFlatMapFunc implements Func1 {
    public final TordaNoReasonAggregator aggregator;
    public final int operation;

    public EnabledFlatMapFunc(TordaNoReasonAggregator tordaNoReasonAggregator, int i) {
        this.operation = i;
        this.aggregator = tordaNoReasonAggregator;
    }

    @Override // rx.functions.Func1
    public final Object call(Object o) {
        int i = this.operation;
        TordaNoReasonAggregator tordaNoReasonAggregator = this.aggregator;
        switch (i) {
            case 0: {
                Boolean bool = (Boolean) o;
                tordaNoReasonAggregator.getClass();
                if (!bool) {
                    return NeverObservableHolder.instance();
                }
                BehaviorSubject behaviorSubject = tordaNoReasonAggregator.reasonSubject;
                // When i0() reports false, reasonSubject is seeded from the store so the chain
                // starts from the stored reasons.
                if (!behaviorSubject.i0()) {
                    behaviorSubject.onNext(tordaNoReasonAggregator.store.get());
                }
                // Nests operation 1, so added reasons are followed only while the mapped value is
                // true.
                return behaviorSubject.map(new ResultMapper(28)).switchMap(new EnabledFlatMapFunc(tordaNoReasonAggregator, 1));
            }
            default: {
                Boolean bool = (Boolean) o;
                tordaNoReasonAggregator.getClass();
                if (!bool) {
                    return NeverObservableHolder.instance();
                }
                CallbackDispatcher callbackDispatcher = new CallbackDispatcher(tordaNoReasonAggregator, 21);
                return tordaNoReasonAggregator.addedReasonSubject.W(callbackDispatcher);
            }
        }
    }
}
