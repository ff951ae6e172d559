/*
 * Eleven scan-verdict counters grouped by source (cache, karma and mind). toJson writes them with
 * snake_case keys, and TelemetryReport.restore reads them back one key at a time.
 */
package app.telemetry;

import org.json.JSONException;
import org.json.JSONObject;

public final class ScanVerdicts {
  public long cacheClean;
  public long cache101;
  public long cacheNoDetection;
  public long cacheDetection;
  public long karmaClean;
  public long karma101;
  public long karmaDetection;
  public long mindDetection;
  public long mindTooLarge;
  public long mindIdleSizeExceeded;
  public long mindNoDetection;

  public ScanVerdicts() {}

  /**
   * Lookup is by key name, so the differing field and key order is harmless. Renaming a key here
   * without renaming it in restore makes restore discard the whole stored report.
   */
  public final JSONObject toJson() throws JSONException {
    JSONObject obj = new JSONObject();
    obj.put("cache_clean", cacheClean);
    obj.put("cache_101", cache101);
    obj.put("cache_no_detection", cacheNoDetection);
    obj.put("cache_detection", cacheDetection);
    obj.put("karma_clean", karmaClean);
    obj.put("karma_101", karma101);
    obj.put("karma_detection", karmaDetection);
    obj.put("mind_detection", mindDetection);
    obj.put("mind_no_detection", mindNoDetection);
    obj.put("mind_too_large", mindTooLarge);
    obj.put("mind_idle_size_exceeded", mindIdleSizeExceeded);
    return obj;
  }

  // The argument is ignored; same as the no-arg constructor.
  public ScanVerdicts(int ignored) {}
}
