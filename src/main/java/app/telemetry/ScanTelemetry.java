/*
 * Counts cloud query outcomes and serializes them for the telemetry report. It covers totals, HTTP
 * response code buckets, exception type buckets and fields from the latest server response. toJson
 * nests these under return_codes, query_exceptions and latest_response. No method here changes the
 * counters; they are public fields written directly.
 */
package app.telemetry;

import org.json.JSONException;
import org.json.JSONObject;

public final class ScanTelemetry {
    public long queries;
    public long timeouts;
    public long errors;

    // response code distribution
    public long code200;
    public long code400;
    public long code401;
    public long code403;
    public long code429;
    public long code5xx;
    public long codeOther;

    // queries exception distribution
    public long socketTimeoutExceptions;
    public long socketExceptions;
    public long endOfFileExceptions;
    public long keyManagementExceptions;
    public long noSuchAlgorithmExceptions;
    public long certificateExceptions;
    public long nullPointerExceptions;
    public long otherExceptions;
    public long indexOutOfBoundsExceptions;
    public long mivonixConfigMismatch;

    // latest server response
    public long authType = -1;
    public String transactionId = "";
    public long responseSize = 0L;
    public String services = "";

    /**
     * Builds a new object on every call. The key names written here form the report format, so
     * renaming one changes what is sent.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("queries", queries);
        obj.put("timeouts", timeouts);
        obj.put("errors", errors);

        // Codes are keyed by string; 5xx and other each collapse several status codes into one
        // bucket.
        JSONObject codesObj = new JSONObject();
        codesObj.put("200", code200);
        codesObj.put("400", code400);
        codesObj.put("401", code401);
        codesObj.put("403", code403);
        codesObj.put("429", code429);
        codesObj.put("5xx", code5xx);
        codesObj.put("other", codeOther);

        obj.put("return_codes", codesObj);


        JSONObject exceptionsObj = new JSONObject();
        exceptionsObj.put("socket_timeout_exceptions", socketTimeoutExceptions);
        exceptionsObj.put("socket_exceptions", socketExceptions);
        exceptionsObj.put("end_of_file_exceptions", endOfFileExceptions);
        exceptionsObj.put("key_management_exceptions", keyManagementExceptions);
        exceptionsObj.put("no_such_algorithm_exceptions", noSuchAlgorithmExceptions);
        exceptionsObj.put("certificate_exceptions", certificateExceptions);
        exceptionsObj.put("nullpointer_exceptions", nullPointerExceptions);
        exceptionsObj.put("other_exceptions", otherExceptions);
        exceptionsObj.put("index_out_of_bounds_exceptions", indexOutOfBoundsExceptions);
        exceptionsObj.put("mivonix_config_mismatch", mivonixConfigMismatch);

        // Exception counts are written in the same nested style as the codes, under their own key.
        obj.put("query_exceptions", exceptionsObj);

        JSONObject latestObj = new JSONObject();
        latestObj.put("auth_type", authType);
        latestObj.put("transaction_id", transactionId);
        latestObj.put("response_size", responseSize);
        latestObj.put("services", services);
        obj.put("latest_response", latestObj);

        return obj;
    }

}
