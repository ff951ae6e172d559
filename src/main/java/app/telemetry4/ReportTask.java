/*
 * Runnable that hands one payload to the publisher of an event and then counts down the
 * CompletionLatch it shares with its waiters.
 */
package app.telemetry4;

import app.callback3.EventCallback;

public final class ReportTask<P> implements Runnable {
  public final EventCallback<P> publisher;
  public final TelemetryEvent event;
  public final P payload;
  public final CompletionLatch latch;

  public ReportTask(TelemetryService.ReportRequest<P> registration, P data, CompletionLatch latch) {
    this.publisher = registration.publisher;
    this.event = registration.event;
    this.payload = data;
    this.latch = latch;
  }

  @Override
  public void run() {
    publisher.accept(event, payload);
    CompletionLatch latch = this.latch;
    // count the latch down and wake waiting threads once it reaches zero
    synchronized (latch) {
      // Skips the decrement when the count is already zero, so pendingCount never goes below zero.
      if (!latch.isComplete()) {
        latch.pendingCount--;
        if (latch.isComplete()) {
          // Example: with pendingCount at 1, the decrement reaches 0 and any thread blocked in
          // CompletionLatch.await wakes up and returns true.
          latch.notifyAll();
        }
      }
    }
  }
}
