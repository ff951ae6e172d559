/*
 * Groups a stream of Event2 values into lists before passing them downstream. Events of type 1 or
 * 2 collect in buffer while they share the first buffered event's day of year, and any other event
 * goes out alone as a one-element list. onNext and a() share the same flush step, driven by
 * shouldFlush. onError forwards the error without emitting what is buffered. Each step is skipped
 * once downstream.b.c is true.
 */
package app.util;

import app.telemetry2.Event2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import reactive.observers.q_2;

public final class BufferingSubscriber extends q_2 {
    /**
     * Every element shares the day of year of the first one. After each flush the field gets a new
     * list, so the list already emitted is not changed by later adds.
     */
    public ArrayList buffer;
    public final q_2 downstream;

    public BufferingSubscriber(q_2 parent, q_2 downstream) {
        super(parent, true);
        this.buffer = new ArrayList();
        this.downstream = downstream;
    }

    // Completion: emits whatever is still buffered, then completes downstream.
    @Override
    public final void a() {
        if (!this.downstream.b.c) {
            if (shouldFlush(null)) {
                q_2 downstream = this.downstream;
                if (!downstream.b.c) {
                    downstream.onNext(this.buffer);
                }
                this.buffer = new ArrayList();
            }
            this.downstream.a();
        }
    }

    // Events of type 1 or 2 are grouped per day of year; any other event ends the current group.
    public final boolean shouldFlush(Event2 event) {
        if (this.buffer.isEmpty()) {
            return false;
        }
        if (event == null) {
            return true;
        }
        int i = event.type;
        if (i != 2 && i != 1) {
            return true;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(event.timestamp);
        // Calendar field 6 is DAY_OF_YEAR, read in the default time zone; the year is not
        // compared.
        int dayOfYear = calendar.get(6);
        calendar.setTimeInMillis(((Event2) this.buffer.get(0)).timestamp);
        if (calendar.get(6) != dayOfYear) {
            return true;
        }
        return false;
    }

    @Override
    public final void onError(Throwable th) {
        if (!this.downstream.b.c) {
            this.downstream.onError(th);
        }
    }

    @Override
    public final void onNext(Object obj) {
        Event2 event = (Event2) obj;
        if (!this.downstream.b.c) {
            // Example: the buffer holds a type-1 event on day 100. A type-2 event on day 100 is
            // added to it. A type-1 event on day 101 first flushes both and then starts a new
            // buffer. A type-3 event then flushes that one and is emitted as its own list.
            if (shouldFlush(event)) {
                q_2 downstream = this.downstream;
                if (!downstream.b.c) {
                    downstream.onNext(this.buffer);
                }
                this.buffer = new ArrayList();
            }
            int i = event.type;
            if (i != 2 && i != 1) {
                this.downstream.onNext(Arrays.asList(new Event2[]{event}));
            } else {
                this.buffer.add(event);
                e(1L);
            }
        }
    }
}
