/*
 * Paces retries by waiting on a two-party barrier, using one timeout per attempt taken in order
 * from the timeouts array. Each awaitNext uses up one slot unless a pending timeout is set; a
 * pending timeout is used once and then cleared without using a slot. Another thread arriving at
 * the barrier ends the wait early, and hasMore tells whether another wait is possible.
 */
package app.scan4;

import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class RetryTimer {

    public static final int[] DEFAULT_TIMEOUTS = new int[]{5000, 10000};
    public final int[] timeouts;
    public int retriesLeft;
    public final CyclicBarrier barrier;
    public long pendingTimeout;

    public RetryTimer() {
        this.timeouts = DEFAULT_TIMEOUTS;

        final int parties = 2;
        this.barrier = new CyclicBarrier(parties);
        this.barrier.reset();
        this.retriesLeft = this.timeouts.length;
    }

    public final void reset() {
        this.barrier.reset();
        this.retriesLeft = this.timeouts.length;
    }

    public final void recordTimeout(int ms) {
        if (ms > 0 && this.retriesLeft > 0) {
            int i = ms;
            if (ms > 60000) {
                i = 60000;
            }

            // Overrides the timeout of the next unused slot, capped at 60000 ms: with two slots
            // and retriesLeft 2, index 0 is written.
            this.timeouts[this.timeouts.length - this.retriesLeft] = i;
        }

    }

    public final boolean awaitNext() {
        CyclicBarrier barrier = this.barrier;
        if (this.retriesLeft <= 0 && this.pendingTimeout <= 0L) {
            return false;
        } else {
            long timeout;
            if (this.pendingTimeout > 0L) {
                timeout = this.pendingTimeout;
            } else {
                timeout = (long) this.timeouts[this.timeouts.length - this.retriesLeft];
                --this.retriesLeft;
            }

            boolean stop = false;

            try {
                barrier.await(timeout, TimeUnit.MILLISECONDS);
            } catch (InterruptedException | BrokenBarrierException e) {
                stop = true;
            } catch (TimeoutException e) {
                // A timed-out await breaks the barrier, so reset makes it usable again; a timeout
                // still returns true.
                barrier.reset();
            }

            this.pendingTimeout = 0L;
            return !stop;
        }
    }

    public final boolean hasMore() {
        return this.retriesLeft > 0 || this.pendingTimeout > 0L;
    }
}
