/*
 * Checks a stream of state observables and then merges them. The call blocks the calling thread
 * while it collects the source into a list. It throws IllegalArgumentException naming the first
 * observable for which AppUtils.firstBlocking(ob.y()).isDone() is false. It then subscribes to the
 * source a second time, maps the list through ValueMapper(7), and drops consecutive duplicate
 * results.
 */
package app.rx;

import java.util.List;

import app.resources.AppUtils;

import app.state.ValueMapper;

import observable.blocking.BlockingObservable;

import rx.Observable;

import rx.functions.Func1;

public final class StateObservableTransformer implements Func1 {
    @Override
    public Object call(final Object arg) {
        final Observable observable = (Observable) arg;
        final List<Observable> observables = (List<Observable>) BlockingObservable.blockingGet(observable.toList().first());

        for (final Observable ob : observables) {
            if (!AppUtils.firstBlocking(ob.y()).isDone()) {
                throw new IllegalArgumentException("State observable has to emit an initial value, state observable: "
                        + ob);
            }
        }

        return observable.toList().flatMap(new ValueMapper(7)).distinctUntilChanged();
    }
}
