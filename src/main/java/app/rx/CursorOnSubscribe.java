/*
 * Turns a Cursor into an rx Observable that follows backpressure. Each subscriber gets a
 * CursorProducer, an AtomicLong that holds the count of outstanding requests. Each request call
 * maps rows through the mapper, one onNext per row, and advances the cursor. A Long.MAX_VALUE
 * request emits everything, while a bounded request emits only as many rows as the counter allows.
 * Every subscriber shares the single cursor, and each producer's constructor moves that cursor
 * back to its first row.
 */
package app.rx;

import android.database.Cursor;


import java.util.concurrent.atomic.AtomicLong;

import backpressure.RequestCounter;

import mapping.CursorMapper;

import reactive.observers.Producer;
import reactive.observers.Subscriber;

import rx.functions.Func1;

import rx.Observable;

public final class CursorOnSubscribe<T> implements Observable.OnSubscribe {

    public final Cursor cursor;
    public final Func1<Cursor, T> mapper;

    /**
     * The CursorMapper is stored as a Func1<Cursor, T> and is called once for each emitted row.
     */
    public CursorOnSubscribe(final Cursor cursor, final CursorMapper mapper) {
        this.cursor = cursor;
        this.mapper = mapper;
    }

    @Override
    public void call(final Object o) {
        final Subscriber<? super T> subscriber = (Subscriber<? super T>) o;
        // Emission starts only when the subscriber calls request on this producer.
        subscriber.setProducer(new CursorProducer<>(subscriber, cursor, mapper));
    }

    public static final class CursorProducer<T> extends AtomicLong implements Producer {
        public final Cursor cursor;
        public final Func1<Cursor, T> mapper;
        public final Subscriber<? super T> subscriber;

        public CursorProducer(final Subscriber<? super T> subscriber, final Cursor cursor, final Func1<Cursor, T> mapper) {
            this.subscriber = subscriber;
            this.cursor = cursor;
            // On an empty cursor moveToFirst leaves isAfterLast true, so an unbounded request
            // completes without any onNext.
            cursor.moveToFirst();
            this.mapper = mapper;
        }

        @Override
        public void request(final long requested) {
            if (requested < 0) {
                throw new IllegalArgumentException("n >= 0 required but it was " + requested);
            } else if (requested == Long.MAX_VALUE) {
                // getAndAddRequest returns the count from before the add; a nonzero count means
                // another call is already emitting and will see the larger total.
                if (RequestCounter.getAndAddRequest(this, requested) != 0) {
                    // Another execution is in progress
                    return;
                }

                final Subscriber<? super T> sub = subscriber;
                // Unsubscription is checked before each row, so emission stops within one row of a
                // cancel.
                while (!cursor.isAfterLast()) {
                    if (sub.subscriptions.unsubscribed) {
                        return;
                    }
                    sub.onNext(mapper.call(cursor));
                    cursor.moveToNext();
                }

                if (sub.subscriptions.unsubscribed) {
                    return;
                }
                // onCompleted is sent once, only after the cursor passes its last row and only
                // while the subscriber is still subscribed.
                sub.onCompleted();
            } else if (requested == 0) {
                // Nothing requested
            } else if (RequestCounter.getAndAddRequest(this, requested) == 0) {
                // Bounded request; this call owns the emission
                long lastRequested = requested;
                // Outer pass; a break out of the inner loop restarts it with emitted reset to 0
                // and lastRequested set to the counter's new value.
                while (true) {
                    // emitted counts down by one per row, so adding it to the counter subtracts
                    // the rows already sent.
                    long emitted = 0L;
                    while (true) {
                        /*
                         * Check for end.
                         */
                        if (lastRequested == 0L || cursor.isAfterLast()) {
                            /*
                             * Re-read the requested amount and subtract what was emitted.
                             */
                            lastRequested = get() + emitted;
                            // Example: request(2) sends two rows, so lastRequested is 0 and
                            // emitted is -2, and get() plus emitted gives 2 - 2 = 0. If request(3)
                            // had arrived meanwhile, the sum would be 3 and emission would
                            // continue.
                            if (lastRequested == 0L) {
                                // Commits the subtraction. A zero result means no request arrived
                                // in between and this call can stop; a nonzero result, such as 2 +
                                // 3 - 2 = 3 after a late request(3), starts a new pass.
                                lastRequested = addAndGet(emitted);
                                if (lastRequested == 0L) {
                                    return;
                                }
                                break;
                            }
                        } else {
                            if (subscriber.subscriptions.unsubscribed) {
                                return;
                            }
                            subscriber.onNext(mapper.call(cursor));
                            cursor.moveToNext();
                            // Completion is sent right after the last row, without waiting for
                            // further requests, and the method returns without decrementing the
                            // counter.
                            if (cursor.isAfterLast()) {
                                if (!subscriber.subscriptions.unsubscribed) {
                                    subscriber.onCompleted();
                                }
                                return;
                            }
                            lastRequested -= 1;
                            emitted -= 1;
                        }
                    }
                }
            }
        }
    }
}
