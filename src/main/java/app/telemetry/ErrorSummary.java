package app.telemetry;

/**
 * Failed analysis queries by reason, kept under "error_summary" in the telemetry report.
 */
public final class ErrorSummary {
  public long cancelled;
  public long cantConnect;
  public long serverNotTrusted;
  public long noContent;
  public long expired;
  public long unexpectedClose;
  public long malformedReply;
  public long readTimeout;
  public long scanReturnedError;
  public final MalformedDetails malformedReplyDetails = new MalformedDetails();
}
