/*
 * Runnable that, when run, passes a TelemetryReporter typed as a Tag to a Receiver. The nested
 * ReportRegistration wraps the ReportRequest that TelemetryFactory stores for each event and that
 * TelemetryService looks up when it schedules.
 */
package app.telemetry4;

import app.collect.Receiver;
import app.collect.Tag;

public final class ReportJob<P> implements Runnable {
  public final Receiver<P> reporter;
  public final Tag<P> sink;

  @SuppressWarnings("unchecked") public ReportJob(Receiver reporter, TelemetryReporter sink) {
    this.reporter = reporter;
    // The cast changes only the static type; TelemetryReporter implements Tag<Object>, so no
    // runtime check occurs.
    this.sink = (Tag<P>) sink;
  }

  @Override public void run() {
    reporter.receive(sink);
  }

  public static final class ReportRegistration<P> {
    public final TelemetryService.ReportRequest<P> request;

    public ReportRegistration(TelemetryService.ReportRequest<P> request) {
      this.request = request;
    }
  }
}
