package app.telemetry;

/**
 * Totals of the analysis (mind) queries, kept under "mind" in the telemetry report.
 */
public final class MindStats {
  public long totalQueries;
  public long txBytes;
  public long rxBytes;
  public long totalErrors;
  public long timeouts;
  public long skeletonQueries;
  public long failedUploads;
  public long successUploads;
  public long previewsOnly;
  public long failedPreviews;
  public long urlQueries;
  public long failedUrlQueries;

  // The argument is ignored; every total starts at zero.
  public MindStats(int ignored) {}
}
