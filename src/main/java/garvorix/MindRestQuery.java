/*
 * Submits one scan job to a remote service through an HttpUploader in two phases: first the
 * request JSON as metadata, then the file itself, but only when the reply asks for
 * "upload_sample". submit resets the per-call fields, turns each upload's return code or JSON
 * reply into a QueryResult plus at most one QueryError, and keeps the parsed reply in response so
 * getScanResult, getInfectionName and getSkeletonRecipe can read it afterwards. The cancelled flag
 * is read under the object's lock at the start, before the sample upload and when the outcome is
 * published. Static helpers inspect the reply's "request_actions" array and "scan_result" field.
 */
package garvorix;

import android.text.TextUtils;

import app.scan.ErrorReporter;
import app.scan.LogUtil;

import app.scan4.ScanJob;

import app.upload.HttpUploader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main function
 * submit()
 *
 * This will block until IO finished or cancelled.
 * The caller should run it in a thread other than the UI's.
 *
 * These results could be read after submit finished:
 * scan_result, infection name, skeleton recipe, status codes, response times, error...
 */

public final class MindRestQuery {

    /**
     * Shared by both phases; its statusCode, elapsedMillis, responseBody, timedOut and
     * uploadedSampleBytes are read right after each upload call, so they describe the most recent
     * request.
     */
    public final HttpUploader engine;

    // results
    public QueryResult result; // final result
    public JSONObject response;
    /**
     * Cleared at each submit, then appended after a failed metadata upload, after a preview reply
     * without a valid action, and after the sample upload; replies that ask only for a skeleton
     * APK or an idle-scan finish add nothing. timestamps is filled in step with this list.
     */
    public final ArrayList codes = new ArrayList(); // status codes of the requests
    public final ArrayList timestamps = new ArrayList(); // response times of the requests
    public long resultSize; // uploaded sample size
    public long fileSize; // sample file size
    /**
     * Set when the preview reply already carries a recognised scan_result, or just before the
     * sample upload starts.
     */
    public boolean hasResult; // scan result received or sample upload requested

    public boolean cancelled = false;
    public QueryError error;
    /**
     * Stays true until the sample upload begins; the JSONException handler uses it to choose
     * between the PREVIEW_ and FINAL_ error kinds.
     */
    public boolean previewPhase = true;

    /**
     * Filled field by field by copyState, so the reference itself never changes.
     */
    public final MindScanner.ScanState state = new MindScanner.ScanState();

    /**
     * Each constant carries a fixed int code, 1 to 11 in declaration order.
     */
    public enum QueryResult {
        OK(1),
        CANCELLED(2),
        CANT_CONNECT(3),
        SERVER_NOT_TRUSTED(4),
        NO_CONTENT(5),
        EXPIRED(6),
        UNEXPECTED_CLOSE(7),
        MALFORMED_REPLY(8),
        READ_TIMEOUT(9),
        SKELETON_APK_REQUIRED(10),
        IDLE_SCAN_SIZE_LIMIT_EXCEEDED(11);

        private final int code;

        QueryResult(int code) {
            this.code = code;
        }
    }

    /**
     * submit keeps only the first error it records, because every assignment first checks that
     * error is still NO_ERROR.
     */
    public enum QueryError {
        NO_ERROR,
        PREVIEW_NO_ACTION_OR_RESULT,
        PREVIEW_RESPONSE_EMPTY,
        PREVIEW_RESPONSE_NOT_JSON,
        FINAL_NO_RESULT,
        FINAL_HAS_ACTION_NO_RESULT,
        FINAL_HAS_ACTION_WITH_RESULT,
        FINAL_RESPONSE_EMPTY,
        FINAL_RESPONSE_NOT_JSON
    }

    /**
     * Blocks for one or two uploads. It returns CANCELLED whenever cancelled is true at the end,
     * whatever the uploads returned.
     */
    public final QueryResult submit(ScanJob job, JSONObject request) {
        // Kept as the outcome when upload returns 104 while engine.timedOut is false.
        QueryResult mindResult = QueryResult.CANT_CONNECT; // mind result for this time
        previewPhase = true; // uploading metadata
        hasResult = false;
        response = null;
        codes.clear();
        timestamps.clear();
        error = QueryError.NO_ERROR;
        // Checked before any file or network work, so a job cancelled beforehand never touches the
        // uploader.
        synchronized (this) {
            if (cancelled) {
                return result = QueryResult.CANCELLED;
            }
        }
        File file = job.file;
        // A missing path, a directory or an unreadable file ends the call with NO_CONTENT before
        // any metadata is sent.
        boolean validFile = file != null && file.exists() && file.isFile() && file.canRead();
        if (!validFile) {
            LogUtil.log("[MindRestQuery] Error: no file, file " +
                            (job.file == null ? "null" : "not readable")
            );
            return result = QueryResult.NO_CONTENT;
        }
        try {
            engine.addMetadata(request.toString()); // metadata
            // A return of 0 means a reply body is available. Other codes are mapped: 101 gives
            // NO_CONTENT, 102 EXPIRED, 103 CANCELLED, 104 READ_TIMEOUT only on timeout, and any
            // other non-zero value, such as 7, falls to default and gives OK.
            int resultCode = engine.upload(0, null); //Send metadata
            if (0 != resultCode) {
                switch (resultCode) {
                    case 101:
                        mindResult = QueryResult.NO_CONTENT;
                        break;
                    case 102:
                        mindResult = QueryResult.EXPIRED;
                        break;
                    case 103:
                        mindResult = QueryResult.CANCELLED;
                        break;
                    case 104:
                        if (engine.timedOut) {
                            mindResult = QueryResult.READ_TIMEOUT;
                        }
                        break;
                    default:
                        mindResult = QueryResult.OK;
                        break;
                }
                codes.add(engine.statusCode);
                timestamps.add(engine.elapsedMillis);
            } else {
                String resp = engine.responseBody.toString();
                if (TextUtils.isEmpty(resp)) { //Has response?
                    if(error == QueryError.NO_ERROR) {
                        error = QueryError.PREVIEW_RESPONSE_EMPTY;
                    }
                }
                // A body that isn't JSON throws here; because previewPhase is still true, the
                // catch records PREVIEW_RESPONSE_NOT_JSON.
                response = new JSONObject(resp); //response to preview
                // no valid actions => check scan result in response
                if (!hasValidAction(response)) {
                    // With no recognised action, the preview reply must carry the verdict itself,
                    // or it counts as MALFORMED_REPLY.
                    codes.add(engine.statusCode);
                    timestamps.add(engine.elapsedMillis);
                    if(hasScanResult(response)) {
                        mindResult = QueryResult.OK;
                        hasResult= true;
                    }
                    else {
                        mindResult = QueryResult.MALFORMED_REPLY;
                        if(error == QueryError.NO_ERROR) {
                            error = QueryError.PREVIEW_NO_ACTION_OR_RESULT;
                        }
                    }
                    LogUtil.log("[MindRestQuery] No valid actions: " + mindResult);
                } else { // with valid actions
                    // The checks run in a fixed priority order: a reply that lists both
                    // upload_skeleton_apk and upload_sample gives SKELETON_APK_REQUIRED, and the
                    // sample is not sent.
                    if (response.has("request_actions") && hasAction(response.getJSONArray("request_actions"), "upload_skeleton_apk")) {
                        mindResult = QueryResult.SKELETON_APK_REQUIRED;
                    } else if (response.has("request_actions") && hasAction(response.getJSONArray("request_actions"), "finish_idle_scan")) {
                        // The idle-scan outcome depends only on the verdict in this same reply.
                        mindResult = toResult(response);
                    } else if (response.has("request_actions") && hasAction(response.getJSONArray("request_actions"), "upload_sample")) {
                        // The lock makes the cancel check and the hasResult update one step, so a
                        // cancel seen here stops the call before the file is uploaded.
                        synchronized (this) {
                            if(cancelled) {
                                return QueryResult.CANCELLED;
                            }
                            hasResult = true;
                        }
                        LogUtil.log("[MindRestQuery] Full upload: (" + job.getSha1() + ")");
                        fileSize = file.length();
                        // Cleared so that, if the final reply fails to arrive or parse, the
                        // getters don't return data from the preview reply.
                        response = null; // reset
                        previewPhase = false;
                        engine.addSample(file.getAbsolutePath()); // Add scanning file.
                        resultCode = engine.upload(0, null); // send scanning file.
                        // Recorded together with fileSize so callers can compare the bytes sent
                        // with the file's length.
                        resultSize = engine.uploadedSampleBytes;
                        codes.add(engine.statusCode);
                        timestamps.add(engine.elapsedMillis);
                        if (0 != resultCode) {
                            switch (resultCode) {
                                case 101:
                                    mindResult = QueryResult.NO_CONTENT;
                                    break;
                                case 102:
                                    mindResult = QueryResult.EXPIRED;
                                    break;
                                case 103:
                                    mindResult = QueryResult.CANCELLED;
                                    break;
                                case 104:
                                    if (engine.timedOut) {
                                        mindResult = QueryResult.READ_TIMEOUT;
                                    }
                                    break;
                                default:
                                    mindResult = QueryResult.OK;
                                    break;
                            }
                        } else {
                            resp = engine.responseBody.toString();
                            if (TextUtils.isEmpty(resp)) { //Has response?
                                if(error == QueryError.NO_ERROR) {
                                    error = QueryError.FINAL_RESPONSE_EMPTY;
                                }
                            }
                            // From here on previewPhase is false, so a parse failure is reported
                            // as FINAL_RESPONSE_NOT_JSON.
                            response = new JSONObject(resp); // finally get the analyse result.
                            // The final reply is accepted only with a scan result and no further
                            // valid action; the other three combinations each give MALFORMED_REPLY
                            // with their own error kind.
                            boolean _hasResult = hasScanResult(response);
                            boolean _hasAction = hasValidAction(response);
                            if(_hasResult) {
                                if(!_hasAction){
                                    mindResult = QueryResult.OK;
                                }
                                else {
                                    mindResult = QueryResult.MALFORMED_REPLY;
                                    if(error == QueryError.NO_ERROR) {
                                        error = QueryError.FINAL_HAS_ACTION_WITH_RESULT;
                                    }
                                }
                            } else {
                                if(_hasAction) {
                                    mindResult = QueryResult.MALFORMED_REPLY;
                                    if (error == QueryError.NO_ERROR) {
                                        error = QueryError.FINAL_HAS_ACTION_NO_RESULT;
                                    }
                                } else {
                                    mindResult = QueryResult.MALFORMED_REPLY;
                                    if(error == QueryError.NO_ERROR) {
                                        error = QueryError.FINAL_NO_RESULT;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // The outcome is reported as malformed whichever phase failed, and the exception is
            // passed to ErrorReporter.
            mindResult = QueryResult.MALFORMED_REPLY;
            ErrorReporter.report(e);
            if (previewPhase) {
                if (error == QueryError.NO_ERROR) {
                    error = QueryError.PREVIEW_RESPONSE_NOT_JSON;
                }
            } else if (error == QueryError.NO_ERROR) {
                error = QueryError.FINAL_RESPONSE_NOT_JSON;
            }
        } catch (IOException e) {
            // Network failures and null dereferences while reading the reply both end as
            // NO_CONTENT rather than leaving the default CANT_CONNECT.
            mindResult = QueryResult.NO_CONTENT;
            ErrorReporter.report(e);
        } catch (NullPointerException e) {
            mindResult = QueryResult.NO_CONTENT;
            ErrorReporter.report(e);
        }

        // Read again under the lock so that a cancel made during the blocking uploads overrides
        // whatever outcome the uploads produced.
        synchronized (this) {
            result = cancelled ? QueryResult.CANCELLED : mindResult;
        }

        synchronized (this) {
            return cancelled ? QueryResult.CANCELLED : mindResult;
        }
    }

    /**
     * Copies six values into the existing state object; later changes to state2 do not reach this
     * query.
     */
    public final void copyState(MindScanner.ScanState state2) {
        state.failOverActive = state2.failOverActive;
        state.failOver = state2.failOver;
        state.lastStatusCode = state2.lastStatusCode;
        state.verdict = state2.verdict;
        state.lastScanResult = state2.lastScanResult;
        state.failOverRetries = state2.failOverRetries;
    }

    public MindRestQuery(HttpUploader tls) {
        engine = tls;
    }

    /**
     * Gives an empty string, not null, when there is no reply, no "scan_result" key, or a value
     * that can't be read as a string.
     */
    public final String getScanResult() {
        if (response != null) {
            try {
                if (response.has("scan_result")) {
                    return response.getString("scan_result");
                }
            } catch (JSONException je) {
                // fall through to empty result
            }
        }
        return "";
    }

    /**
     * Requires an exact, case-sensitive match to one of five verdicts, so "Clean" or an empty
     * string counts as no result. This differs from the action checks, which lowercase the value
     * first.
     */
    public static boolean hasScanResult(JSONObject response) throws JSONException {
        if (response.has("scan_result")) {
            String result = response.getString("scan_result");
            return "clean".equals(result) || "infected".equals(result) || "suspected".equals(result) || "grayware".equals(result) || "whitelisted".equals(result);
        }
        return false;
    }

    /**
     * Stops at the first entry whose lowercased "action" is one of the three known actions. The
     * parameter variable is reused for each entry, and an entry that is not a JSON object throws a
     * JSONException to the caller.
     */
    public static boolean hasValidAction(JSONObject response) throws JSONException {
        String action;
        if (response != null && response.has("request_actions")) {
            JSONArray actions = response.getJSONArray("request_actions");
            for (int i = 0; i < actions.length(); ++i) {
                response = actions.getJSONObject(i);
                if (response.has("action")) {
                    action = response.getString("action");
                    action = action.toLowerCase(Locale.US);
                    if ("upload_sample".equals(action) || "upload_skeleton_apk".equals(action) || "finish_idle_scan".equals(action)) {
                        LogUtil.log("[MindRestQuery] Valid action: " + action);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The action argument must already be lowercase, since only the reply's value is lowercased: a
     * reply value of "Upload_Sample" matches "upload_sample", but an argument of "Upload_Sample"
     * never matches.
     */
    public static boolean hasAction(JSONArray actions, String action) throws JSONException {
        String val;
        if (actions != null && !TextUtils.isEmpty(action)) {
            for (int i = 0; i < actions.length(); ++i) {
                JSONObject act = actions.getJSONObject(i);
                if (act.has("action")) {
                    val = act.getString("action");
                    val = val.toLowerCase(Locale.US);
                    if (action.equals(val)) {
                        LogUtil.log("[MindRestQuery] Requested action: " + val);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // OK when the idle scan found something, otherwise IDLE_SCAN_SIZE_LIMIT_EXCEEDED
    public static QueryResult toResult(JSONObject response) {
        try {
            if (response.has("scan_result")) {
                String result = response.getString("scan_result");
                boolean scan_infected = "infected".equals(result) || "suspected".equals(result) || "grayware".equals(result);
                if (scan_infected) {
                    return QueryResult.OK;
                }
            }
        } catch (JSONException e) {/**/}
        return QueryResult.IDLE_SCAN_SIZE_LIMIT_EXCEEDED;
    }

    /**
     * One pair of surrounding double quotes is removed, so "\"Foo\"" becomes Foo. A lone quote
     * character is returned unchanged because the length must exceed 1.
     */
    public final String getInfectionName() {
        if (response == null || !response.has("infection_name")) {
            return null;
        }
        try {
            String r = response.getString("infection_name");
            if (r != null && r.length() > 1 && r.charAt(0) == '\"' && r.charAt(r.length() - 1) == '\"') {
                r = r.substring(1, r.length() - 1);
            }
            return r;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the recipe from the first upload_skeleton_apk action whose params hold
     * skeleton_apk_recipe. After a sample upload, response holds the final reply, so the recipe is
     * looked up there, not in the preview reply.
     */
    public final String getSkeletonRecipe() {
        String action;
        if (response == null) {
            return null;
        }
        try {
            if (this.response.has("request_actions")) {
                JSONArray actions = response.getJSONArray("request_actions");
                for(int i = 0; i < actions.length(); ++i) {
                    JSONObject requestAction = actions.getJSONObject(i);
                    if (requestAction.has("action")) {
                        action = requestAction.getString("action");
                        action = action.toLowerCase(Locale.US);
                        if ("upload_skeleton_apk".equals(action) && requestAction.has("params")) {
                            JSONObject param = requestAction.getJSONObject("params");
                            if (param.has("skeleton_apk_recipe")) {
                                return param.getString("skeleton_apk_recipe");
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // no recipe
        }
        return null;
    }
}
