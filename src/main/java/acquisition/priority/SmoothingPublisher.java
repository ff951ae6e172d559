package acquisition.priority;

import acquisition.smoothing.SmoothedSubscriber;
import app.device2.NamedThreadFactory;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.scan2.SafeExecutor;
import com.peltara.shaded.slf4j.Logger;
import quota.control.DelayScheduler;
import quota.control.ThrottleSignal;

import java.text.DateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A publisher which will insert delays after receiving data. The algorithm of smoothing works as follows:
 *
 * 1. The consumer passes an update of data to the publisher.
 * 2. The publisher checks for two things:
 *      a. If no data is pending, it clears the subscriber and schedules a publish job.
 *      b. If this data differs from the pending data, the pending data is published
 *             right away and a new publish job is scheduled.
 * 3. The data is stored in this.data.
 * 4. A timeout job is created and scheduled for after this.smoothingTime has
 *      passed; when it runs without being cancelled, the next update uses
 *      this.initialDelay again.
 * 5. When the publish job runs, the currently stored data (even null) is published
 *      to the subscriber, and no other jobs are rescheduled. We wait until we
 *      have new data before scheduling more jobs.
 */
public final class SmoothingPublisher<T> {

    public static final Logger logger = LoggerFactory.getLogger(SmoothingPublisher.class.getName());

    public final SafeExecutor publishExecutor;
    public final DelayScheduler smoothingTimer;
    public final DelayScheduler publishTimer;
    public final DelayScheduler timeoutTimer;
    public final SafeExecutor timeoutExecutor;

    /**
     * Shared by smoothingTimer and publishTimer, so PublishJob waits on both.
     */
    public final ThrottleSignal timeoutBuffer;
    /**
     * Used only by timeoutTimer, which gates TimeoutCalculator.
     */
    public final ThrottleSignal timeoutQueue;

    public final SmoothedSubscriber<T> subscriber;

    public final long smoothingTime;
    public final long publishDelay;
    public final long initialDelay;

    /**
     * Null means nothing is pending, and update then takes the first-data path.
     */
    public T data;
    /**
     * While true, the next computeDelay returns initialDelay instead of smoothingTime.
     */
    public boolean firstPublish;

    public SmoothingPublisher<T>.TimeoutCalculator timeoutJob;
    public SmoothingPublisher<T>.PublishJob publishJob;

    public final Object lock = new Object();
    public static final long MIN_SMOOTHING_MS;
    public static final long MAX_SMOOTHING_MS;

    public SmoothingPublisher(SmoothedSubscriber<T> subscriber, ExecutorService publishService, ScheduledExecutorService publishScheduler, long initialDelay, long smoothingTime, long publishDelay) {
        this.subscriber = subscriber;
        this.smoothingTime = smoothingTime;
        this.publishDelay = publishDelay;
        this.publishExecutor = new SafeExecutor(logger, publishService, publishScheduler);
        this.timeoutBuffer = new ThrottleSignal();
        // All three DelaySchedulers share this single timer thread.
        ScheduledExecutorService timerService = Executors.newSingleThreadScheduledExecutor();
        this.smoothingTimer = new DelayScheduler(this.timeoutBuffer, timerService);
        this.publishTimer = new DelayScheduler(this.timeoutBuffer, timerService);
        this.timeoutQueue = new ThrottleSignal();
        this.initialDelay = initialDelay;
        this.firstPublish = true;
        this.timeoutTimer = new DelayScheduler(this.timeoutQueue, timerService);
        this.timeoutExecutor = new SafeExecutor(logger, Executors.newSingleThreadExecutor(new NamedThreadFactory("TimeoutCalculatorThread")),
                Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("ScheduledTimeoutCalculatorThread")));
    }

    public final void update(T newData) {
        synchronized(this.lock) {
            if (this.data == null) {
                this.subscriber.clear();
                this.schedulePublish();
                this.publishTimer.scheduleExpiry(this.publishDelay);
            } else if (!this.subscriber.sameValues(this.data, newData)) {
                PublishJob job = this.publishJob;
                if (job != null) {
                    synchronized (this.lock) {
                        job.cancelled = true;
                    }
                }

                this.subscriber.publish(this.data);
                this.schedulePublish();
            }

            // The newest data always replaces the pending data, even when it compares equal.
            this.data = newData;
            long smoothingTime = this.computeDelay();
            this.smoothingTimer.scheduleExpiry(smoothingTime);
            DateFormat.getTimeInstance(1).format(new Date(System.currentTimeMillis() + smoothingTime));
        }
    }

    public final void schedulePublish() {
        this.publishTimer.scheduleExpiry(this.publishDelay);
        PublishJob job = this.publishJob = this.new PublishJob();
        this.publishExecutor.submit(job);
        DateFormat.getTimeInstance(1).format(new Date(System.currentTimeMillis() + this.publishDelay));
    }

    /**
     * Call with the lock held. For example, the first update after a quiet period gets
     * initialDelay, and later updates get smoothingTime. If smoothingTime passes with no update,
     * TimeoutCalculator sets firstPublish again.
     */
    public final long computeDelay() {
        boolean isFirstPublish = this.firstPublish;
        this.firstPublish = false;
        if (this.timeoutJob != null) {
            this.timeoutJob.cancelled = true;
        }

        this.timeoutTimer.scheduleExpiry(this.smoothingTime);
        this.timeoutJob = this.new TimeoutCalculator();
        this.timeoutExecutor.submit(this.timeoutJob);
        return isFirstPublish ? this.initialDelay : this.smoothingTime;
    }

    static {
        // 180,000 ms and 1,800,000 ms.
        MIN_SMOOTHING_MS = TimeUnit.MILLISECONDS.convert(3L, TimeUnit.MINUTES);
        MAX_SMOOTHING_MS = TimeUnit.MILLISECONDS.convert(30L, TimeUnit.MINUTES);
    }

    public final class PublishJob implements Runnable {
        public boolean cancelled;

        @Override
        public final void run() {
            try {
                // Blocks until the signal shared by the smoothing and publish timers allows it.
                SmoothingPublisher.this.timeoutBuffer.awaitAllowed();
                T dataToPublish;
                synchronized(SmoothingPublisher.this.lock) {
                    // This is checked after the wait and under the lock, so a job replaced by
                    // update while waiting publishes nothing.
                    if (this.cancelled) {
                        return;
                    }

                    // Pending data is taken over and published even when it is null.
                    dataToPublish = SmoothingPublisher.this.data;
                    // Clearing data sends the next update down the first-data path.
                    SmoothingPublisher.this.data = null;
                    SmoothingPublisher.this.publishTimer.cancelAll();
                    SmoothingPublisher.this.smoothingTimer.cancelAll();
                }

                // Runs outside the lock so updates are not blocked during the publish.
                SmoothingPublisher.this.subscriber.publish(dataToPublish);
                SmoothingPublisher.this.publishJob = null;
            } catch (InterruptedException e) {
                SmoothingPublisher.logger.warn("PublishJob interrupted before publication occurred");
                // Restores the interrupt status for the executor.
                Thread.currentThread().interrupt();
            }

        }
    }

    public final class TimeoutCalculator implements Runnable {
        public boolean cancelled;

        @Override
        public final void run() {
            try {
                SmoothingPublisher.this.timeoutQueue.awaitAllowed();
                if (!this.cancelled) {
                    // A calculator superseded by a later update leaves firstPublish unchanged.
                    SmoothingPublisher.this.firstPublish = true;
                }

            } catch (InterruptedException e) {
                SmoothingPublisher.logger.warn("TimeoutCalculator interrupted before standard smoothing time");
                Thread.currentThread().interrupt();
            }
        }
    }
}
