/*
 * Groups the registration, completion latch and executor for one scheduled run.
 * TelemetryService.schedule builds one for each call, and ReportJob passes it as a Tag to the
 * reporter of the event.
 */
package app.telemetry4;

import app.collect.Tag;

import app.scan2.CloseableExecutor;
import app.scan2.SafeExecutor;

public final class TelemetryReporter implements Tag<Object> {
  public final ReportJob.ReportRegistration registration;
  public final CompletionLatch latch;
  public final CloseableExecutor scheduler;

  public TelemetryReporter(ReportJob.ReportRegistration registration,
                           CompletionLatch reporterLatch, SafeExecutor scheduler) {
    this.registration = registration;
    this.latch = reporterLatch;
    this.scheduler = scheduler;
  }
}
