package safebrowsing.aggregation;

import rx.internal.operators.NeverObservableHolder;

import app.safebrowsing5.Enableable;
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
                // When it holds no value yet, reasonSubject is seeded from the store so the chain
                // starts from the stored reasons.
                if (!behaviorSubject.hasValue()) {
                    behaviorSubject.onNext(tordaNoReasonAggregator.store.get());
                }
                // Nests operation 1, so added reasons are followed only while the mapped value is
                // true.
                // The setting's enabled flag (the merged ResultMapper 28, absent from the tree).
                return behaviorSubject.map(setting -> ((Enableable) setting).isEnabled()).switchMap(new EnabledFlatMapFunc(tordaNoReasonAggregator, 1));
            }
            default: {
                Boolean bool = (Boolean) o;
                tordaNoReasonAggregator.getClass();
                if (!bool) {
                    return NeverObservableHolder.instance();
                }
                // Each added stop reason as its paused-reason type (the merged CallbackDispatcher 21,
                // absent from the tree).
                return tordaNoReasonAggregator.addedReasonSubject.map(tordaNoReasonAggregator::toMetricsType);
            }
        }
    }
}
