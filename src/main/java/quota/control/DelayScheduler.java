package quota.control;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Schedules delays and toggles a signal depending on whether a delay is currently pending.
 */
public final class DelayScheduler {
  public final ScheduledExecutorService executor;
  public final ArrayList<ScheduledFuture<?>> pending;
  public final ThrottleSignal signal;
  public final Object lock = new Object();
  /**
   * Latest expiry time of all scheduled delays, or 0 when none are pending.
   */
  public long deadline = 0;

  public DelayScheduler(final ThrottleSignal signal, final ScheduledExecutorService executor) {
    pending = new ArrayList<>();
    this.signal = signal;
    this.executor = executor;
  }

  public void cancelAll() {
    synchronized (lock) {
      for (ScheduledFuture<?> task: pending) {
        // cancel(false) lets a task already running finish; it takes the same lock, so it runs
        // wholly before or after this block.
        task.cancel(false);
      }
      pending.clear();
      // Opens the signal at once, whatever the deadline was.
      signal.allow();
      deadline = 0;
    }
  }

  /**
   * Waits a certain of time, then changes the signal to allowed. deadline is earliest time we can
   * schedule until.
   *
   * @param delayMillis Number of milliseconds to wait.
   */
  public void scheduleExpiry(long delayMillis) {
    synchronized (lock) {
      signal.deny();
      // Keeps the furthest deadline: with a wait pending until now+5000, a new 1000 ms delay
      // leaves it there.
      deadline = Math.max(deadline, System.currentTimeMillis() + delayMillis);
      final ScheduledFuture<?> task = executor.schedule(new ExpiryTask(), delayMillis,
          TimeUnit.MILLISECONDS);
      pending.add(task);
    }
  }

  /**
   * An expiry task is scheduled after a certain delay. The signal is then changed to allowed if
   * enough time has passed.
   */
  public final class ExpiryTask implements Runnable {
    public ExpiryTask() {
    }

    @Override
    public void run() {
      synchronized (lock) {
        final long now = System.currentTimeMillis();
        // Earlier tasks that fire before a later deadline do nothing; only the task reaching the
        // furthest deadline opens the signal.
        if (now >= deadline) {
          signal.allow();
        }
      }
    }
  }
}
