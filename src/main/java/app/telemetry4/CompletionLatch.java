package app.telemetry4;

import java.util.concurrent.TimeUnit;

/**
 * Counts outstanding work; done lets a waiter or a job stop early without the count reaching zero.
 */
public final class CompletionLatch {
  /**
   * Plain fields: read and write them only while holding this latch's lock.
   */
  public boolean done;
  public int pendingCount;

  /**
   * Synchronously check if this latch is complete
   */
  public synchronized boolean isComplete() {
    return pendingCount == 0;
  }

  /**
   * Wait until either this latch counts down to zero or is marked done within the given timeout -
   * this allows for a waiting thread to bail quickly on an incomplete latch
   *
   * @param timeout The amount of time to wait
   * @param unit The unit of time to use
   * @return true if the latch is complete or marked done, false otherwise
   * @throws InterruptedException If the thread is interrupted while waiting
   */
  public boolean await(long timeout, TimeUnit unit) throws InterruptedException {
    synchronized (this) {
      if (!isComplete() && !done) {
        // Waits once; a notify or the timeout ends it, then the state is checked again. A timeout
        // under 1 ms converts to 0, and wait(0) has no limit.
        wait(TimeUnit.MILLISECONDS.convert(timeout, unit));
      }
      return isComplete() || done;
    }
  }
}
