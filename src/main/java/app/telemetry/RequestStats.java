/*
 * Accumulates request statistics: attempt, error and timeout counts, summed time and size, and the
 * result lists of successful requests. Each record call adds exactly one attempt.
 */
package app.telemetry;

import java.util.ArrayList;

public class RequestStats {
  public enum Outcome {
    SUCCESS,
    ERROR,
    TIMEOUT
  }

  public long attempts;

  public long errors;

  public long timeouts;

  public long totalTime;

  public long totalSize;

  public final ArrayList results = new ArrayList();

  public RequestStats() {
  }

  /**
   * Starts from zero and records one request, so attempts is 1 afterwards.
   */
  public RequestStats(
      final Outcome outcome, long time, long param, final ArrayList resultList) {
    record(outcome, time, param, resultList);
  }

  public final void record(
      final Outcome outcome, long time, long param, final ArrayList resultList) {
    totalTime += time;
    totalSize += param;
    attempts += 1;
    // Time and size are summed for every outcome, but only SUCCESS appends results. For example,
    // recording SUCCESS and then TIMEOUT gives attempts 2, timeouts 1 and errors 0.
    switch (outcome) {
      case ERROR:
        errors += 1;
        break;

      case TIMEOUT:
        timeouts += 1;
        break;

      case SUCCESS:
        results.addAll(resultList);
    }
  }
}
