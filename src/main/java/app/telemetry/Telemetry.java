/*
 * Collects the mind query statistics: MindStats counters, a round-trip-time histogram, an error
 * summary with malformed-reply details, a return-code counter and failover scan statistics. All
 * five parts are final and created with the instance, so callers update them in place. toJson
 * turns them into one nested JSON object, which TelemetryReport places under "mind" and whose keys
 * its restore reads back by name.
 */
package app.telemetry;

import org.json.JSONException;
import org.json.JSONObject;

/** * Contains the mind query telemetry data serialized to JSON. 

 */
public final class Telemetry {
  public final MindStats mind = new MindStats(0);
  public final SizeHistogram rttHist = new SizeHistogram(0);
  public final ErrorSummary errorSummary = new ErrorSummary();
  public final CodeCounter returnCodes = new CodeCounter();
  public final ScanStats failover = new ScanStats();

  public final JSONObject toJson() throws JSONException {
    JSONObject r = new JSONObject();
    // MindStats counters are written flat at this level rather than under a key of their own.
    // Restore reads them from this same level, so a new counter needs a key in both places.
    r.put("total_queries", mind.totalQueries);
    r.put("tx_bytes", mind.txBytes);
    r.put("rx_bytes", mind.rxBytes);
    r.put("total_errors", mind.totalErrors);
    r.put("timeouts", mind.timeouts);
    r.put("skeleton_queries", mind.skeletonQueries);
    r.put("failed_uploads", mind.failedUploads);
    r.put("previews_only", mind.previewsOnly);
    r.put("success_uploads", mind.successUploads);
    r.put("failed_previews", mind.failedPreviews);
    r.put("url_queries", mind.urlQueries);
    r.put("failed_url_queries", mind.failedUrlQueries);
    r.put("rtt_hist", rttHist.toJson());
    // Error counters go into a nested error_summary object. The malformed-reply breakdown sits one
    // level deeper, under malformed_reply_details, which restore also expects.
    JSONObject errorSummaryObj = new JSONObject();
    errorSummaryObj.put("cancelled", errorSummary.cancelled);
    errorSummaryObj.put("cant_connect", errorSummary.cantConnect);
    errorSummaryObj.put("server_not_trusted", errorSummary.serverNotTrusted);
    errorSummaryObj.put("no_content", errorSummary.noContent);
    errorSummaryObj.put("expired", errorSummary.expired);
    errorSummaryObj.put("unexpected_close", errorSummary.unexpectedClose);
    errorSummaryObj.put("malformed_reply", errorSummary.malformedReply);
    errorSummaryObj.put("read_timeout", errorSummary.readTimeout);
    errorSummaryObj.put("scan_returned_error", errorSummary.scanReturnedError);
    JSONObject malformedReplyDetails = new JSONObject();
    final MalformedDetails details = errorSummary.malformedReplyDetails;
    malformedReplyDetails.put("preview_empty", details.previewEmpty);
    malformedReplyDetails.put("preview_no_action_no_result", details.previewNoActionNoResult);
    malformedReplyDetails.put("preview_not_json", details.previewNotJson);
    malformedReplyDetails.put("final_empty", details.finalEmpty);
    malformedReplyDetails.put("final_no_result", details.finalNoResult);
    malformedReplyDetails.put("final_has_action_no_result", details.finalHasActionNoResult);
    malformedReplyDetails.put("final_has_action_has_result", details.finalHasActionHasResult);
    malformedReplyDetails.put("final_not_json", details.finalNotJson);
    errorSummaryObj.put("malformed_reply_details", malformedReplyDetails);
    r.put("error_summary", errorSummaryObj);
    r.put("return_codes", returnCodes.toJson());
    // Failover keys have no underscores (usecount, usereasons, scanresults, queryresults). Restore
    // does not read these keys itself; it passes the whole object to ScanStats.readJson.
    JSONObject failoverStats = new JSONObject();
    failoverStats.put("available", failover.available);
    failoverStats.put("usecount", failover.useCount);
    failoverStats.put("used", failover.used);
    failoverStats.put("retries", failover.retries);
    failoverStats.put("usereasons", new JSONObject(failover.useReasons));
    failoverStats.put("scanresults", new JSONObject(failover.scanResults));
    failoverStats.put("queryresults", new JSONObject(failover.queryResults));
    r.put("failover_stats", failoverStats);
    return r;
  }
}
