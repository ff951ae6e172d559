package app.telemetry4;

import app.callback3.EventCallback;

import app.collect.Receiver;

import app.device2.FileIoUtils;
import app.device2.NamedThreadFactory;

import app.scan2.SafeExecutor;

import com.peltara.shaded.slf4j.Logger;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Runs registered telemetry jobs on one worker thread; each run is tracked by its own
 * CompletionLatch.
 */
public final class TelemetryService implements Closeable {

  public static final Logger logger = LoggerFactory.getLogger(TelemetryService.class.getName());

  public static final String className = TelemetryService.class.getName();
  /**
   * The scheduler thread is named "Scheduled" plus the class name, so the two threads can be told
   * apart.
   */
  public static final String scheduledName =
      "Scheduled".concat(TelemetryService.class.getName());

  /**
   * One registration per event; a later put for the same event replaces the earlier one.
   */
  public final ConcurrentHashMap<TelemetryEvent, ReportJob.ReportRegistration<?>> registrations;
  public final SafeExecutor executor;

  public TelemetryService() {
    // A single thread means runs execute one at a time, in the order they were submitted.
    ExecutorService service = Executors.newSingleThreadExecutor(new NamedThreadFactory(className));
    ScheduledExecutorService scheduler =
        Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(scheduledName));
    this.registrations = new ConcurrentHashMap<>();
    this.executor = new SafeExecutor(logger, service, scheduler);
  }

  /**
   * Signals the given event to begin a scheduled run. This method is non-blocking.
   *
   * @param tag the desired event
   * @return a CompletionLatch which can be blocked upon to ensure this scheduled job is complete.
   * @throws IllegalArgumentException if the tag is unknown
   * @throws IllegalStateException if the job could not be queued
   */
  public final CompletionLatch schedule(TelemetryEvent tag) {
    ReportJob.ReportRegistration<?> registration = registrations.get(tag);
    if (registration == null) {
      throw new IllegalArgumentException("Telemetry " + tag.event() + " not registered");
    }

    CompletionLatch latch = new CompletionLatch();
    // One pending unit: the latch completes after a single count-down.
    latch.pendingCount = 1;
    TelemetryReporter reporter = new TelemetryReporter(registration, latch, executor);
    Runnable runnable =
        new ReportJob<>(registration.request.reporter,
            reporter);
    // A null result from submit means the job was refused, which is reported as closed.
    if (executor.submit(new CancellableRunnable(runnable, latch)) == null) {
      throw new IllegalStateException(
          "TelemetryService is closed: failed to queue " + tag.event());
    }
    return latch;
  }

  /**
   * Clears the registrations and closes the executor
   */
  @Override public final void close() throws IOException {
    // Once cleared, schedule() throws IllegalArgumentException instead of queueing.
    registrations.clear();
    FileIoUtils.closeQuietly(executor);
  }

  /**
   * Ties an event to the reporter that gathers its data and the publisher that receives each
   * payload.
   */
  public static final class ReportRequest<P> {
    public final TelemetryEvent event;
    public final Receiver<P> reporter;
    public final EventCallback<P> publisher;

    public ReportRequest(TelemetryEvent event, Receiver<P> reporter, EventCallback<P> publisher) {
      this.event = event;
      this.reporter = reporter;
      this.publisher = publisher;
    }
  }

  /**
   * Supports skipping the execution of the wrapped runnable if its latch has been marked as done
   */
  public static final class CancellableRunnable implements Runnable {
    public final Runnable task;
    public final CompletionLatch latch;

    public CancellableRunnable(Runnable task, CompletionLatch latch) {
      this.task = task;
      this.latch = latch;
    }

    @Override public final void run() {
      boolean done;
      // done is read under the latch lock so a flag set on another thread is seen; the task runs
      // outside the lock.
      synchronized (latch) {
        done = latch.done;
      }
      // A latch marked done before the job starts skips it; once started, the task runs to the
      // end.
      if (done) {
        return;
      }
      task.run();
    }
  }
}
