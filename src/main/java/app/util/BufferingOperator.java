/*
 * Wraps the incoming q_2 in a BufferingSubscriber, using that same object as both parent and
 * downstream.
 */
package app.util;

import rx.Observable;

import reactive.observers.q_2;

public final class BufferingOperator implements Observable.b_2 {
    @Override
    public final Object call(Object obj) {
        q_2 subscriber = (q_2) obj;
        return new BufferingSubscriber(subscriber, subscriber);
    }
}
