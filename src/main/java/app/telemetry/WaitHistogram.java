/*
 * Six long counters labelled 0, 1, 2, 4, 8 and 16, where each label after 1 doubles. toJson writes
 * them under those labels as string keys, and TelemetryReport.restore reads the same keys back
 * into these fields.
 */
package app.telemetry;

import org.json.JSONException;
import org.json.JSONObject;

public final class WaitHistogram {
  public long bucket0;
  public long bucket1;
  public long bucket2;
  public long bucket4;
  public long bucket8;
  public long bucket16;

  public WaitHistogram() {}

  /**
   * Any key renamed here must also change in restore, or stored reports fail to load and are
   * replaced.
   */
  public final JSONObject toJson() throws JSONException {
    JSONObject obj = new JSONObject();
    obj.put("0", bucket0);
    obj.put("1", bucket1);
    obj.put("2", bucket2);
    obj.put("4", bucket4);
    obj.put("8", bucket8);
    obj.put("16", bucket16);
    return obj;
  }

  // The argument is ignored; same as the no-arg constructor.
  public WaitHistogram(int ignored) {}
}
