/*
 * Counters for the karma scanning path, plus a round-trip-time histogram and an error-code
 * counter, written as one JSON object. TelemetryReport nests that object under "karma_sdk" and
 * parses it back key by key.
 */
package app.telemetry;

import org.json.JSONException;
import org.json.JSONObject;

public final class KarmaStats {
 public long filesScanned;
 public long urlsScanned;
 public long queries;
 public long errors;
 public long initializationErrors;
 public final SizeHistogram rttHist = new SizeHistogram(0);
 public final CodeCounter errorCodes = new CodeCounter();
 public long rxBytes;

 /**
  * The histogram and code counter produce their own nested JSON, and restore passes those
  * sub-objects back to their fromJson methods.
  */
 public final JSONObject toJson() throws JSONException {
 var obj = new JSONObject();
 obj.put("files_scanned", filesScanned);
 obj.put("urls_scanned", urlsScanned);
 obj.put("queries", queries);
 obj.put("errors", errors);
 obj.put("initialization_errors", initializationErrors);
 obj.put("rtt_hist", rttHist.toJson());
 obj.put("error_codes", errorCodes.toJson());
 obj.put("rx_bytes", rxBytes);
 return obj;
}
}
