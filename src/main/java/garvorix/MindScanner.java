/*
 * Sends a file's scan data to a remote scanning service and turns the reply into a result code, a
 * verdict on the ScanContext and, when allowed, a cache entry keyed by SHA-1. scan() clears the
 * cancel flag and calls performRequest(), which builds the body once and loops: each attempt sends
 * through a fresh MindRestQuery kept in the response field, classifies the outcome and may wait on
 * the RetryTimer. On failure, lastError and the cancel flag tell scan() which code to return.
 * ScanState keeps failure counters across calls, and repeated 5xx replies switch requests to a
 * failover endpoint and persist the switch time.
 */
package garvorix;

import android.os.RemoteException;
import android.text.TextUtils;

import app.cache4.CacheDatabase;
import app.cache4.CacheEntry;
import app.scan.ErrorReporter;
import app.scan.LogUtil;
import app.scan.ScanJsonBuilder;
import app.scan.UserAgent;
import app.scan4.RetryTimer;
import app.scan4.ScanJob;
import app.scan4.VerdictUtils;
import app.telemetry.RequestStats;
import app.telemetry.ScanContext;
import app.telemetry.ScanSummary;
import app.upload.HttpUploader;

import com.telteno.ufo.ScanServiceImpl;
import com.telteno.ufo.ScanTarget;
import com.telteno.ufo.UltralightSettings;
import com.telteno.ufo.errors.ConfigException;
import com.telteno.ufo.errors.ConfigValueException;

import app.network.ConfigState;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.Config;

public final class MindScanner {
    /**
     * Opened in the constructor; scan() stores cacheable results here and performRequest() reads
     * and raises per-SHA-1 retry counts.
     */
    public final CacheDatabase cache;
    public final Config settings;
    /**
     * Created in the constructor; holds failover and failure counters that carry over between
     * scan() calls on this instance.
     */
    public ScanState state;
    /**
     * Reset to zero by scan(); each non-preview reply adds its body length, and a preview reply
     * sets it back to zero.
     */
    public long waitMillis;
    /**
     * Written and read under this object's lock in scan() and performRequest(); when true,
     * performRequest() stops before its next attempt and scan() reports CANCELLED.
     */
    public boolean cancelled = false;
    /**
     * Set to the policy passed to performRequest() once a retry is possible.
     */
    public RetryTimer retryPolicy = null;
    /**
     * Zero-padded into the X-Transaction header; raised when the server asks for a skeleton APK,
     * and reset on the no-content path and when the retry loop ends.
     */
    public int attemptCount = 0;
    /**
     * Reset to NO_ERROR at the start of each attempt; scan() maps its final value to a result code
     * when performRequest() fails.
     */
    public ErrorCode lastError = ErrorCode.NO_ERROR;
    /**
     * Replaced by a new query on every attempt, so after performRequest() returns it holds the
     * last reply, which scan() reads.
     */
    public MindRestQuery response;
    /**
     * Fixed per instance; combined with the attempt count it forms the X-Transaction header.
     */
    public final String transactionId;

    /**
     * Set by performRequest(): the AUTH codes come from config exceptions or a 401,
     * MIND_OVERHEATED from the retry cap, SERVER_ERROR from timeouts, bad replies and 5xx,
     * NO_NETWORK when offline, and TOO_LARGE from a 413.
     */
    public enum ErrorCode {
        NO_ERROR,
        AUTH_ERROR,
        AUTH_NETWORK_ERROR,
        MIND_OVERHEATED,
        SERVER_ERROR,
        NO_NETWORK,
        TOO_LARGE
    }

    public MindScanner(Config config) {
        settings = config;
        // The cache is opened once here, before any scan reads retry counts or stores entries.
        cache = CacheDatabase.getInstance(ScanServiceImpl.appContext);
        cache.openDatabase();

        // state has no initializer, so this check always creates a fresh ScanState with its own
        // random jitter.
        if (state == null) {
            state = new ScanState();
        }

        UltralightSettings uls = UltralightSettings.getInstance();
        String uuid = UUID.randomUUID().toString();
        // A positive failure time saved by an earlier failover switch is restored, but
        // failOverActive itself still starts false.
        long failoverTime = uls.getLong("ULSETT_z41");
        if (failoverTime > 0) {
            state.lastFailureTime = failoverTime;
        }

        // The first 18 characters of a random UUID contain two hyphens, so removing them leaves 16
        // hex digits, and the ID becomes "0000-" followed by those digits, 21 characters in all.
        transactionId = "0000-" + uuid.substring(0, 18).replace("-", "");
        LogUtil.log("[GarvoRix] TransactionID: " + transactionId);
    }

    /**
     * Runs one request cycle through performRequest() and converts its outcome. On success, the
     * reply's scan result string picks the result code, verdict and scan type, and then the reply
     * may be cached. On failure, the cancel flag and lastError pick the code. A string that
     * matches no case leaves UNKNOWN.
     */
    public final ScanServiceImpl.ScanResultCode scan(ScanJob job, ScanTarget target,
                                        RetryTimer retryPolicy, boolean testCall,
                                        ScanContext context, long scanProgress, String tag) {
        ScanServiceImpl.ScanResultCode result = ScanServiceImpl.ScanResultCode.UNKNOWN;
        // Set before the request, so the context names the remote service as the source even when
        // the request fails.
        context.reportInfo = VerdictUtils.Verdict.VerdictReason.MIND;

        synchronized (this) {
            // Clearing the flag under the lock means an earlier cancel does not carry into this
            // scan.
            cancelled = false;
        }
        waitMillis = 0L;

        if (performRequest(job, retryPolicy, testCall, context, scanProgress, tag)) {
            String sha1 = job.getSha1();
            String scanResult = response.getScanResult();
            switch (scanResult) {
                case "whitelisted":
                    result = ScanServiceImpl.ScanResultCode.CLEAN;
                    context.verdict = ScanContext.Verdict.CLEAN;
                    context.scanType = ScanContext.ScanType.MIND_CLEAN;
                    break;
                case "infected":
                    result = ScanServiceImpl.ScanResultCode.INFECTED;
                    context.verdict = ScanContext.Verdict.MALWARE;
                    context.scanType = ScanContext.ScanType.MIND_DETECTION;
                    VerdictUtils.setDetection(target, sha1,
                            response != null ? response.getInfectionName() : null, true);
                    break;
                case "suspected":
                case "grayware":
                    result = ScanServiceImpl.ScanResultCode.INFECTED_PUA;
                    VerdictUtils.setDetection(target, sha1,
                            response != null ? response.getInfectionName() : null, false);
                    context.verdict = ScanContext.Verdict.PUA;
                    context.scanType = ScanContext.ScanType.MIND_DETECTION;
                    break;
                case "clean":
                    JSONObject data = response.response;
                    if (data != null) {
                        try {
                            // A clean reply can still carry request_actions. The skeleton upload
                            // request is checked first, and its break leaves the whole switch
                            // without setting a verdict.
                            if (data.has("request_actions")) {
                                JSONArray actions = data.getJSONArray("request_actions");
                                if (MindRestQuery.hasAction(actions, "upload_skeleton_apk")) {
                                    result = ScanServiceImpl.ScanResultCode.USE_SKELETON;
                                    break;
                                }
                            }
                        } catch (JSONException ignored) {}
                    }
                    // Next, a finish_idle_scan action ends the idle scan with a size-limit code.
                    // Malformed JSON in either check falls through to a plain clean result.
                    data = response.response;
                    if (data != null) {
                        try {
                            if (data.has("request_actions")) {
                                JSONArray actions = data.getJSONArray("request_actions");
                                if (MindRestQuery.hasAction(actions, "finish_idle_scan")) {
                                    result = ScanServiceImpl.ScanResultCode.IDLE_SCAN_SIZE_LIMIT_EXCEEDED;
                                    context.scanType = ScanContext.ScanType.MIND_IDLE_SIZE_EXCEEDED;
                                    break;
                                }
                            }
                        } catch (JSONException ignored) {}
                    }
                    result = ScanServiceImpl.ScanResultCode.CLEAN;
                    context.verdict = ScanContext.Verdict.CLEAN;
                    context.scanType = ScanContext.ScanType.MIND_CLEAN;
                    break;
                default:
                    break;
            }

            // TTL is in seconds; zero means the reply is not cached.
            int cacheTTL = 0;
            if (state.failOverActive) {
                // In failover, the server's caching info is ignored and a fixed 600 seconds is
                // used.
                cacheTTL = 600;
            } else {
                JSONObject reply = response.response;
                if (reply != null) {
                    try {
                        // A missing or non-integer ttl throws inside the try and leaves zero.
                        if (reply.has("caching_info")) {
                            JSONObject caching = response.response.getJSONObject("caching_info");
                            cacheTTL = caching.getInt("ttl");
                        }
                    } catch (JSONException ignored) {}
                }
            }

            // For whitelisted files outside failover, a longer trusted-installer TTL wins, but
            // only when the server already allowed caching. For example, server 3600 and installer
            // 86400 give 86400, while a server value of 0 stays 0.
            if (scanResult.equals("whitelisted") && !state.failOverActive) {
                int maybeTTL = CacheDatabase.getTrustedInstallerTtl(job, 0);
                if (maybeTTL > cacheTTL && cacheTTL > 0) {
                    cacheTTL = maybeTTL;
                }
            }

            // Caching needs a positive TTL and a non-empty SHA-1, which is the cache key.
            if (cacheTTL > 0 && !TextUtils.isEmpty(sha1)) {
                String targetName = target.infectionName;
                int scoreVal;
                // Score stored with the entry: 0 for clean, 99 for malware, 50 for PUA, and 150
                // for any other code, such as USE_SKELETON or UNKNOWN.
                switch (result) {
                    case CLEAN:
                        scoreVal = 0;
                        break;
                    case INFECTED:
                        scoreVal = 99;
                        break;
                    case INFECTED_PUA:
                        scoreVal = 50;
                        break;
                    default:
                        scoreVal = 150;
                        break;
                }
                // Multiplying by 1000L makes the product a long; for example, 600 seconds adds
                // 600000 ms to the current time.
                long expiry = System.currentTimeMillis() + (cacheTTL * 1000L);
                CacheEntry entry = new CacheEntry(sha1, expiry, scoreVal, targetName, 2, null, "", -1);
                cache.put(entry);
            }
        } else {
            boolean isCancelled;
            // Cancellation takes priority over any recorded error.
            synchronized (this) {
                isCancelled = cancelled;
            }
            if (isCancelled) {
                result = ScanServiceImpl.ScanResultCode.CANCELLED;
            } else {
                switch (lastError) {
                    case AUTH_ERROR:
                        result = ScanServiceImpl.ScanResultCode.EXPIRED;
                        break;
                    case AUTH_NETWORK_ERROR:
                        result = ScanServiceImpl.ScanResultCode.AUTHENTICATION_ERROR;
                        break;
                    // No result is assigned for an overheated file, and TOO_LARGE below only tags
                    // the scan type, so both return UNKNOWN.
                    case MIND_OVERHEATED:
                        break;
                    case NO_NETWORK:
                        result = ScanServiceImpl.ScanResultCode.ERROR_NO_NETWORK;
                        break;
                    case TOO_LARGE:
                        context.scanType = ScanContext.ScanType.MIND_TOO_LARGE;
                        break;
                    case SERVER_ERROR:
                    case NO_ERROR:
                    default:
                        result = ScanServiceImpl.ScanResultCode.ERROR;
                        break;
                }
            }
        }
        return result;
    }

    /**
     * Sends the request, retrying under retryPolicy, and returns true only when a usable reply
     * arrived: a 2xx OK, a skeleton APK request or an idle-scan size limit. Every false return
     * leaves lastError and possibly the cancel flag for scan() to interpret, and the reply itself
     * stays in the response field.
     */
    public final boolean performRequest(ScanJob job, RetryTimer retryPolicy, boolean testCall,
                           ScanContext context, long scanProgress, String tag) {
        JSONObject requestData;
        String urlAtPath;
        boolean allowRetry;
        int retryDelay;
        boolean authRetried;

        try {
            ConfigState configState = ConfigState.getInstance();
            // The body is built once before the loop and reused by every attempt. In failover it
            // is a summary, which also restarts the failover retry count; otherwise it is a full
            // report tagged with the scan reason.
            if (state.failOverActive) {
                requestData = ScanJsonBuilder.buildSummary(job);
                state.failOverRetries = 0;
            } else {
                requestData = ScanJsonBuilder.buildReport(job, tag);
            }

            String ua = UserAgent.getUserAgent(ScanServiceImpl.appContext);
            authRetried = false;
            allowRetry = true;
            // Only used for the single wait after a 401.
            retryDelay = 2000;

            // Each pass makes one attempt; the loop ends on a return or when the retry decision at
            // its bottom clears allowRetry.
            while (allowRetry) {
                lastError = ErrorCode.NO_ERROR;
                String sha1Hash = job.getSha1();
                // A file whose cached retry count has reached 10 is not sent again; failed
                // attempts below raise that count.
                boolean overheated = !TextUtils.isEmpty(sha1Hash) && cache.getRetryCount(sha1Hash) >= 10;
                if (overheated) {
                    lastError = ErrorCode.MIND_OVERHEATED;
                    return false;
                }

                boolean isCancelled;
                synchronized (this) {
                    isCancelled = cancelled;
                }
                if (isCancelled) {
                    return false;
                }

                // These defaults describe a missing network: no HTTP status (-1) and no
                // Retry-After (-1).
                MindRestQuery.QueryResult queryResult = MindRestQuery.QueryResult.CANT_CONNECT;
                int statusCode = -1;
                long retryAfter = -1L;

                if (configState.isNetworkAvailable(ScanServiceImpl.appContext)) {
                    synchronized (this) {
                        // The endpoint name selects both the base URL and its query params from
                        // the scan section of the config.
                        String endpoint = state.failOverActive ? "fsmind_failover" : "fso_rest";
                        urlAtPath = settings.getString("scan", endpoint);
                        StringBuilder urlBuilder = new StringBuilder(urlAtPath);
                        Map<String, String> params = settings.getMap("scan", endpoint, "params");
                        boolean noParams = params.size() <= 0;
                        if (!noParams) {
                            Config.appendParams(urlBuilder, params);
                        }
                        // A '?' starts the query only when no params were appended; otherwise
                        // test_call=1 is joined to them with '&'.
                        if (testCall) {
                            if (noParams) {
                                urlBuilder.append('?');
                            } else {
                                urlBuilder.append('&');
                            }
                            urlBuilder.append("test_call=1");
                        }

                        URL url = new URL(urlBuilder.toString());
                        String headerSection = "fso_rest";
                        // The failure counter reported in the header depends on the mode:
                        // consecutive failures normally, failover retries in failover.
                        String failRetry = Integer.toString(state.consecutiveFailures);
                        if (state.failOverActive) {
                            headerSection = "fsmind_failover";
                            failRetry = Integer.toString(state.failOverRetries);
                        }
                        HashMap<String, String> headers = settings.getMap("scan", headerSection, "headers");
                        // For example, an attempt count of 3 yields the transaction ID followed by
                        // -0003.
                        String headerVal = String.format(Locale.ENGLISH, "%s-%04d", transactionId, this.attemptCount);
                        headers.put("X-Transaction", headerVal);
                        headers.put("X-Failure-Retry", failRetry);

                        HttpUploader uploader = new HttpUploader(url, 60000, null, headers, ua, true);
                        // Each attempt gets a fresh query, stored in the field that scan() later
                        // reads.
                        response = new MindRestQuery(uploader);

                        // Idle scan progress is added to the shared body only when positive; later
                        // attempts overwrite the same key.
                        if (scanProgress > 0L) {
                            try {
                                requestData.put("idle_scan_progress", scanProgress);
                            } catch (JSONException ignored) {}
                        }
                        if (state.failOverActive) {
                            response.copyState(state);
                        }

                        queryResult = response.submit(job, requestData);
                        HttpUploader engine = response.engine;
                        statusCode = engine.statusCode;
                        Map<String, String> respHeaders = engine.responseHeaders;
                        if (respHeaders != null) {
                            try {
                                // Retry-After is read as whole seconds; a non-numeric value leaves
                                // -1.
                                if (respHeaders.containsKey("retry-after")) {
                                    retryAfter = Long.parseLong(respHeaders.get("retry-after"));
                                }
                            } catch (NumberFormatException ignored) {}
                        }

                        if (response.previewPhase) {
                            waitMillis = 0L;
                        } else {
                            waitMillis += response.engine.bodyLength;
                        }

                        // In failover, the raw query outcome and the verdict are kept in state.
                        if (state.failOverActive) {
                            state.lastScanResult = queryResult.toString();
                            state.verdict = response.getScanResult();
                        }

                        response.copyState(state);

                        // OK, skeleton and idle-limit outcomes count as success, a read timeout
                        // counts as a timeout, and everything else counts as an error.
                        RequestStats.Outcome stats = RequestStats.Outcome.ERROR;
                        switch (queryResult) {
                            case OK:
                            case SKELETON_APK_REQUIRED:
                            case IDLE_SCAN_SIZE_LIMIT_EXCEEDED:
                                stats = RequestStats.Outcome.SUCCESS;
                                break;
                            case READ_TIMEOUT:
                                stats = RequestStats.Outcome.TIMEOUT;
                                break;
                        }
                        // The first attempt creates the context's summary; later attempts are
                        // added to it.
                        if (context.scanSummary == null) {
                            context.scanSummary = new ScanSummary(stats, response, job);
                        } else {
                            context.scanSummary.record(stats, response, job);
                        }

                        String scanResult = response.getScanResult();
                        // An empty result and a null infection name are replaced for the log line
                        // only.
                        if (scanResult.isEmpty()) {
                            scanResult = "unknown";
                        }
                        String infecName = response.getInfectionName();
                        if (infecName == null) {
                            infecName = "none";
                        }

                        String logMsg = String.format("[GarvoRix] Status: %s (ScanResult: %s) (Infection: %s) (ScanReason: %s) (SHA1: %s) (FailOver: %b)",
                                queryResult, scanResult, infecName, tag, job.getSha1(), state.failOverActive);
                        if (logMsg != null) {
                            LogUtil.log(logMsg);
                        }

                        String failDebug = String.format(Locale.ENGLISH, "FailOver set in report: %d",
                                response.state.failOver ? 1 : 0);
                        // Debug output goes through the remote logger only when error reporting is
                        // enabled; a RemoteException from it is dropped.
                        if (failDebug != null && ErrorReporter.enabled) {
                            try {
                                LogUtil.logger.log(3, "Ultralight", failDebug);
                            } catch (RemoteException ignored) {}
                        }
                    }
                } else {
                    queryResult = MindRestQuery.QueryResult.CANT_CONNECT;
                    String noNetMsg = "[GarvoRix] Error: " + queryResult + " (" + job.getSha1() + ")";
                    if (noNetMsg != null) {
                        LogUtil.log(noNetMsg);
                    }
                    // The offline attempt is recorded on the retry policy with a value of 100
                    // before the retry decision below.
                    retryPolicy.recordTimeout(100);
                }

                // An OK reply that is not 5xx, 401 or 429 ends the loop. A 2xx succeeds; anything
                // else fails without retry and raises the file's retry count. For example, a 404
                // returns false with NO_ERROR, which scan() reports as ERROR.
                if (queryResult == MindRestQuery.QueryResult.OK && (statusCode < 500 || statusCode >= 600)
                        && statusCode != 401 && statusCode != 429) {
                    if (statusCode >= 200 && statusCode < 300) {
                        return true;
                    }
                    // 413 is the only non-2xx code here that gets its own error, which scan()
                    // shows as a too-large scan type.
                    if (statusCode == 413) {
                        lastError = ErrorCode.TOO_LARGE;
                    }
                    String flatSha1 = job.getSha1();
                    cache.incrementRetryCount(flatSha1);
                    return false;
                } else if (queryResult == MindRestQuery.QueryResult.SKELETON_APK_REQUIRED) {
                    // The next request from this scanner carries the next X-Transaction suffix.
                    attemptCount++;
                    return true;
                } else if (queryResult == MindRestQuery.QueryResult.IDLE_SCAN_SIZE_LIMIT_EXCEEDED) {
                    return true;
                } else if (queryResult == MindRestQuery.QueryResult.CANCELLED) {
                    return false;
                } else if (queryResult == MindRestQuery.QueryResult.NO_CONTENT && statusCode == -1) {
                    // No content with no HTTP status at all ends without retry and restarts the
                    // transaction numbering.
                    attemptCount = 0;
                    return false;
                } else {
                    // Timeouts, dropped connections, malformed replies and 5xx all count against
                    // the file as SERVER_ERROR and fall through to the retry decision. An OK reply
                    // with 401 or 429 passes both tests here and is handled only by the retry
                    // decision.
                    if (queryResult == MindRestQuery.QueryResult.READ_TIMEOUT
                            || queryResult == MindRestQuery.QueryResult.UNEXPECTED_CLOSE
                            || queryResult == MindRestQuery.QueryResult.MALFORMED_REPLY
                            || (statusCode >= 500 && statusCode < 600)) {
                        String flatSha1 = job.getSha1();
                        cache.incrementRetryCount(flatSha1);
                        lastError = ErrorCode.SERVER_ERROR;
                        // Only 5xx moves the failure counters; other transient errors reset the
                        // consecutive count.
                        if (statusCode >= 500 && statusCode < 600) {
                            if (state.failOverActive) {
                                state.failOverRetries++;
                                state.lastScanResult = queryResult.toString();
                            } else {
                                state.consecutiveFailures++;
                                // Switch to the failover endpoint after repeated server errors
                                if (state.consecutiveFailures > 2) {
                                    // For example, three 5xx replies in a row take the count to 3
                                    // and switch modes. The time is persisted under the key that
                                    // the constructor reads back.
                                    state.lastFailureTime = System.currentTimeMillis();
                                    if (state != null) {
                                        state.failOverActive = true;
                                    }
                                    state.lastStatusCode = String.valueOf(statusCode);
                                    UltralightSettings.getInstance().putLong(state.lastFailureTime, "ULSETT_z41");
                                }
                            }
                        } else {
                            state.consecutiveFailures = 0;
                        }
                    } else if (queryResult == MindRestQuery.QueryResult.CANT_CONNECT && !configState.isNetworkAvailable(ScanServiceImpl.appContext)) {
                        LogUtil.log("[GarvoRix] No network available, setting fail result as NO_NETWORK");
                        lastError = ErrorCode.NO_NETWORK;
                    }
                }

                // Retries happen only while the policy has more attempts; otherwise the loop ends
                // and the method returns false.
                if (retryPolicy.hasMore()) {
                    this.retryPolicy = retryPolicy;
                    if (statusCode == 401) {
                        // Credentials were rejected: drop the stored auth values
                        lastError = ErrorCode.AUTH_ERROR;
                        // Both in-memory copies are dropped, and an empty JSON object is saved
                        // encrypted in their place.
                        settings.cachedValues = null;
                        settings.storedValues = new JSONObject();
                        settings.preferences.putEncryptedString("ULSETT_z18", settings.storedValues.toString());
                        LogUtil.log("[Mivonix] Cleared stored values");
                        // Because allowRetry is cleared before continue, the loop condition fails.
                        // After one wait of 2000 the method returns false with AUTH_ERROR kept.
                        if (!authRetried && retryAfter <= 0L) {
                            this.retryPolicy.recordTimeout(retryDelay);
                            retryDelay <<= 1;
                            this.retryPolicy.awaitNext();
                            authRetried = true;
                            allowRetry = false;
                            continue;
                        }
                    }
                    // Retry-After is capped at 60 seconds and converted to milliseconds as the
                    // next wait; for example, 120 gives 60000 and 5 gives 5000.
                    if (retryAfter > 0L) {
                        RetryTimer rp = this.retryPolicy;
                        int maxSeconds = 60;
                        rp.pendingTimeout = retryAfter > (long)maxSeconds ? (long)maxSeconds * 1000L : retryAfter * 1000L;
                    }
                    // awaitNext() decides whether another attempt follows; outside failover, more
                    // than two consecutive failures also stop the loop.
                    allowRetry = this.retryPolicy.awaitNext();
                    if (!state.failOverActive && state.consecutiveFailures > 2) {
                        allowRetry = false;
                    }
                } else {
                    allowRetry = false;
                }
            }
        } catch (ConfigValueException e) {
            // Config errors become AUTH_ERROR or AUTH_NETWORK_ERROR, which scan() turns into
            // EXPIRED and AUTHENTICATION_ERROR.
            lastError = ErrorCode.AUTH_ERROR;
        } catch (ConfigException e) {
            lastError = ErrorCode.AUTH_NETWORK_ERROR;
        } catch (MalformedURLException e) {
            // ignore
        }

        // Reached when the loop stops retrying or an exception is caught. lastError keeps the last
        // attempt's error, and a malformed URL leaves NO_ERROR, which scan() reports as ERROR.
        attemptCount = 0;
        return false;
    }

    /**
     * Failover and failure bookkeeping shared by scan() and performRequest() on one scanner.
     */
    public static final class ScanState {
        public long jitterMillis;
        public boolean failOverActive;
        public boolean failOver;
        public int failOverRetries;
        public String verdict;
        public String lastScanResult;
        public long lastFailureTime;
        public int consecutiveFailures;
        public String lastStatusCode;

        public ScanState() {
            // nextInt(300001) yields 0 to 300000, so the jitter falls between 300000 and 600000
            // ms, which is five to ten minutes.
            this.jitterMillis = new Random().nextInt(60000 * 5 + 1) + 60000 * 5;
        }

        /**
         * Copies all nine fields, overwriting this state's own jitter as well.
         */
        public final void copyFrom(ScanState other) {
            jitterMillis = other.jitterMillis;
            failOverActive = other.failOverActive;
            failOver = other.failOver;
            failOverRetries = other.failOverRetries;
            verdict = other.verdict;
            lastScanResult = other.lastScanResult;
            lastFailureTime = other.lastFailureTime;
            consecutiveFailures = other.consecutiveFailures;
            lastStatusCode = other.lastStatusCode;
        }
    }
}
