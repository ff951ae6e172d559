/*
 * Six long counters, labelled 0, 28, 52, 76, 124 and 172, that toJson writes under those labels as
 * string keys.
 */
package app.telemetry;

import org.json.JSONException;
import org.json.JSONObject;

public final class IntervalHistogram {
  public long bucket0;
  public long bucket28;
  public long bucket52;
  public long bucket76;
  public long bucket124;
  public long bucket172;

  public IntervalHistogram() {}

  /**
   * The keys must match what TelemetryReport.restore reads back, or every restore falls back to a
   * fresh report.
   */
  public final JSONObject toJson() throws JSONException {
    JSONObject obj = new JSONObject();
    obj.put("0", bucket0);
    obj.put("28", bucket28);
    obj.put("52", bucket52);
    obj.put("76", bucket76);
    obj.put("124", bucket124);
    obj.put("172", bucket172);
    return obj;
  }

  // The argument is ignored; same as the no-arg constructor.
  public IntervalHistogram(int ignored) {}
}
