/*
 * Downloads policy files through a REST client, installs them, and records the outcome of each
 * attempt as an analytics event. fetchLatestVersion asks the latestVersion path for the newest
 * version number. downloadPolicy requests one version by number, checks the body length, writes it
 * to a temporary file, and validates and swaps it into place through PolicyManager. Both go
 * through sendRequest, which reports a null response, a client exception or a status other than
 * 200 or 304, and then throws IOException. A private preferences file holds the last check time,
 * the last latest version, the last download time and a success flag, and recordDownloadEvent
 * reads these back into every event.
 */
package app.policy;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.analytics.AnalyticsComponent;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsEventImpl;
import app.analytics.AnalyticsListener;
import time.Clock;
import config.runtime.PolicyVersionReader;
import app.device2.ConnectivityHelper;
import app.device2.FileIoUtils;
import app.device2.PolicyFileExtractor;
import app.di.components.ServiceLocator;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.ota.OtaComponent;
import app.ota.OtaEvent;
import app.ota.OtaScheduler;

import com.peltara.restclient.ContentType;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.restclient.RestClientConfig;
import com.peltara.restclient.RestClientProvider;
import com.peltara.restclient.RetryPolicy;
import com.peltara.restclient.rate.RateLimitException;
import com.peltara.shaded.slf4j.Logger;

import filetype.FileTypeProvider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public final class PolicyDownloader {
    public static final Logger LOG;
    /**
     * One day in milliseconds (86,400,000), computed with TimeUnit in the static initializer.
     */
    public static final long ONE_DAY_MILLIS;
    public final ConnectivityHelper connectivity;
    public final AnalyticsListener eventReporter;
    public final PolicyManager installer;
    /**
     * Name of the REST client configuration passed to every request builder; each request then
     * sets its own path.
     */
    public final String configName = "ota_avdef_cf";
    public final OtaScheduler policyStore;
    /**
     * Preferences named PolicyDownloader, opened with mode 0 (MODE_PRIVATE), which hold the keys
     * last_version_check, last_latest_version, last_downloaded_time and success.
     */
    public final SharedPreferences prefs;
    public final RestClientProvider restClient;
    public final PolicyListeners statusNotifier;
    public final DownloadRetryPolicy retryPolicy;
    public final Clock timeSource;
    public final PolicyVersionReader versionProvider;

    /**
     * Outcome recorded with each attempt. The event stores its name() string, not its ordinal, as
     * the failureCode property.
     */
    public enum DownloadFailureCode {
        failureCodeErrorResponse,
        failureCodeInstallFailed,
        failureCodeNone,
        failureCodeNoNetwork,
        failureCodeNullCurrentVersion,
        failureCodeNullResponse,
        failureCodeOther,
        failureCodeSkipDownload,
        failureCodeSkipped,
        failureCodeTruncated,
        failureCodeLookoutRestException,
        failureCodeRateLimitException
    }

    /**
     * Maps each event property to the camel-case key string that key() returns for the analytics
     * event.
     */
    public enum PolicyDownloadKey {
        ALL_NETWORKS_TYPES("allNetworksTypes"),
        CURRENT_VERSION("currentVersion"),
        DATA_SAVER_MODE("dataSaverMode"),
        DESCRIPTION("description"),
        DESIRED_VERSION("desiredVersion"),
        FAILURE_CODE("failureCode"),
        LAST_DOWNLOADED_TIME("lastDownloadedTime"),
        LAST_LATEST_VERSION("lastLatestVersion"),
        LAST_VERSION_CHECK_TIME("lastVersionCheckTime"),
        NETWORK_METERED("networkMetered"),
        SUCCESSFULLY_DOWNLOADED("successfullyDownloaded"),
        TASK_TAG("taskTag"),
        EXCEPTION_TYPE("exceptionType"),
        EXCEPTION_CAUSE("exceptionCause");

        private final String mKey;

        PolicyDownloadKey(String key) {
            this.mKey = key;
        }

        public String key() {
            return this.mKey;
        }
    }

    static {
        Logger logger = LoggerFactory.getLogger(PolicyDownloader.class.getName());
        LOG = logger;
        ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1L);
    }

    /**
     * Collaborators come from ServiceLocator and the PolicyManager singleton, so those must be
     * available before construction. Building a downloader also calls flush() on the OtaComponent.
     */
    public PolicyDownloader(Context context) {
        ConnectivityHelper connectivityHelper = new ConnectivityHelper(context);
        PolicyManager policyManager = PolicyManager.getInstance();
        OtaScheduler scheduler = ServiceLocator.get(OtaComponent.class).getScheduler();
        RestClientProvider restClientProvider = ServiceLocator.get(RestClientConfig.class).getRestClientProvider();
        PolicyVersionReader detector = ServiceLocator.get(FileTypeProvider.class).getDetector();
        SharedPreferences sharedPreferences = context.getSharedPreferences("PolicyDownloader", 0);
        AnalyticsListener listener = ServiceLocator.get(AnalyticsComponent.class).getListener();
        Clock clock = new Clock();
        ServiceLocator.get(OtaComponent.class).flush();
        PolicyListeners policyListeners = new PolicyListeners();
        this.connectivity = connectivityHelper;
        this.retryPolicy = new DownloadRetryPolicy(connectivityHelper);
        this.installer = policyManager;
        this.policyStore = scheduler;
        this.restClient = restClientProvider;
        this.versionProvider = detector;
        this.prefs = sharedPreferences;
        this.eventReporter = listener;
        this.timeSource = clock;
        this.statusNotifier = policyListeners;
    }

    /**
     * Builds and tracks one PolicyDownloadAttempts event. Besides the arguments, it records the
     * stored preferences (0 or false if a key was never written), the desired version from
     * PolicyVersionReader and the current network state. The successfullyDownloaded property is
     * the stored flag, not the result of this attempt.
     */
    public void recordDownloadEvent(String taskTag, long currentVersion, DownloadFailureCode failureCode, String description, Exception exception) {
        AnalyticsEventImpl.ImplBuilder builder = AnalyticsEvent.builder();
        builder.setType(AnalyticsEvent.EventType2.EVENT);
        builder.name = "PolicyDownloadAttempts";
        builder.setProperty(PolicyDownloadKey.TASK_TAG.key(), taskTag);
        builder.setProperty(currentVersion, PolicyDownloadKey.CURRENT_VERSION.key());
        builder.setProperty(this.prefs.getLong("last_latest_version", 0L), PolicyDownloadKey.LAST_LATEST_VERSION.key());
        builder.setProperty(this.versionProvider.getPolicyVersion(), PolicyDownloadKey.DESIRED_VERSION.key());
        builder.setProperty(this.prefs.getLong("last_version_check", 0L), PolicyDownloadKey.LAST_VERSION_CHECK_TIME.key());
        builder.setProperty(this.prefs.getLong("last_downloaded_time", 0L), PolicyDownloadKey.LAST_DOWNLOADED_TIME.key());
        builder.setProperty(PolicyDownloadKey.SUCCESSFULLY_DOWNLOADED.key(), this.prefs.getBoolean("success", false));
        builder.setProperty(PolicyDownloadKey.FAILURE_CODE.key(), failureCode.name());
        builder.setProperty(PolicyDownloadKey.NETWORK_METERED.key(), this.connectivity.getConnectivityManager().isActiveNetworkMetered());
        builder.setProperty(PolicyDownloadKey.DATA_SAVER_MODE.key(), this.connectivity.getDataSaverStatus());
        // Joins with commas the type names of networks that are connected or connecting; for
        // example, WIFI and MOBILE give WIFI,MOBILE. With no ConnectivityManager, or no such
        // network, the property is an empty string.
        ArrayList arrayList = new ArrayList();
        ConnectivityManager connectivityManager = this.connectivity.getConnectivityManager();
        if (connectivityManager != null) {
            for (NetworkInfo networkInfo : connectivityManager.getAllNetworkInfo()) {
                if (networkInfo.isConnectedOrConnecting()) {
                    arrayList.add(networkInfo.getTypeName());
                }
            }
        }
        builder.setProperty(PolicyDownloadKey.ALL_NETWORKS_TYPES.key(), StringUtils.join(arrayList, ","));
        if (description != null) {
            builder.setProperty(PolicyDownloadKey.DESCRIPTION.key(), description);
        }
        if (exception != null) {
            // The cause is reported as its message, a slash, and its simple class name, for
            // example timeout/SocketTimeoutException. A null message appears as the text null.
            Throwable cause = exception.getCause();
            if (cause != null) {
                builder.setProperty(PolicyDownloadKey.EXCEPTION_CAUSE.key(), cause.getMessage() + "/" + cause.getClass().getSimpleName());
            }
            builder.setProperty(PolicyDownloadKey.EXCEPTION_TYPE.key(), exception.getClass().getSimpleName());
        }
        this.eventReporter.track(builder.build());
    }

    /**
     * Sends a GET with JSON content type and a new RetryPolicy to the given path, and returns the
     * response only for status 200 or 304. Each failure path records an event tagged with taskTag
     * and currentVersion before it throws IOException, so callers need not report these failures
     * again.
     */
    public LookoutRestResponse sendRequest(String taskTag, String path, long currentVersion) throws IOException {
        Logger logger = LOG;
        logger.getClass();
        LookoutRestRequest.Builder builder = new LookoutRestRequest.Builder(this.configName, HttpMethod.GET, ContentType.JSON);
        builder.path = path;
        builder.retryPolicy = new RetryPolicy();
        LookoutRestRequest lookoutRestRequest = new LookoutRestRequest(builder);
        LookoutRestResponse response;
        try {
            response = this.restClient.getRestClient().execute(lookoutRestRequest);
            if (response == null) {
                logger.error("[policy-manager] response was null");
                recordDownloadEvent(taskTag, currentVersion, DownloadFailureCode.failureCodeNullResponse, String.format(Locale.ENGLISH, "path: %s", path), null);
                throw new IOException("Policy download response was null");
            }
        } catch (LookoutRestException e) {
            // The client exception is kept as the IOException's cause and is also passed to
            // recordDownloadEvent, which reads its cause.
            logger.error("[policy-manager] Unable to perform policy download request due to LookoutRestException", e);
            DownloadFailureCode downloadFailureCode = DownloadFailureCode.failureCodeLookoutRestException;
            Locale locale = Locale.ENGLISH;
            recordDownloadEvent(taskTag, currentVersion, downloadFailureCode, String.format(locale, "path: %s, exception: %s", path, e.getMessage()), e);
            throw new IOException("Unable to perform policy download request", e);
        } catch (RateLimitException e2) {
            logger.error("[policy-manager] Unable to perform policy download request due to RateLimitException", e2);
            DownloadFailureCode downloadFailureCode2 = DownloadFailureCode.failureCodeRateLimitException;
            Locale locale2 = Locale.ENGLISH;
            recordDownloadEvent(taskTag, currentVersion, downloadFailureCode2, String.format(locale2, "path: %s, exception: %s", path, e2.getMessage()), e2);
            throw new IOException("Server rejected policy download request due to rate limiting or load shedding", e2);
        }
        int statusCode = response.httpStatusCode;
        // Any other status, for example 404, is recorded as failureCodeErrorResponse with the
        // description path: 42, status: 404 before the exception is thrown.
        if (statusCode != 200 && statusCode != 304) {
            recordDownloadEvent(taskTag, currentVersion, DownloadFailureCode.failureCodeErrorResponse, String.format(Locale.ENGLISH, "path: %s, status: %d", path, Integer.valueOf(statusCode)), null);
            throw new IOException("[policy-manager] Policy download response returned unexpected status code: " + statusCode);
        }
        return response;
    }

    /**
     * Requests policy version `version` by its decimal string, so 42 requests path 42, and
     * installs the body. When writing and installing finish without an exception, one event
     * records the result: failureCodeNone if installed, failureCodeInstallFailed otherwise.
     */
    public final void downloadPolicy(String taskTag, long currentVersion, long version) throws IOException {
        LookoutRestResponse response = sendRequest(taskTag, String.valueOf(version), currentVersion);
        byte[] body = response.getBody();
        String contentLength = (String) response.headers.get("Content-Length");
        Logger logger = LOG;
        // The length check runs only if the Content-Length header is present. For example, a
        // header of 1000 with a 900-byte body is recorded as truncated and throws. A non-numeric
        // header makes Long.parseLong throw NumberFormatException.
        if (contentLength != null) {
            long parseLong = Long.parseLong(contentLength);
            if (parseLong != body.length) {
                logger.error("[policy-manager] Content-Length ({}) does not match response body length ({})", Long.valueOf(parseLong), Integer.valueOf(body.length));
                recordDownloadEvent(taskTag, currentVersion, DownloadFailureCode.failureCodeTruncated, String.format(Locale.ENGLISH, "response-length: %d, header-length: %d, version: %d", Integer.valueOf(body.length), Long.valueOf(parseLong), Long.valueOf(version)), null);
                throw new IOException("Downloaded policy file is truncated");
            }
        }
        Clock clock = this.timeSource;
        clock.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        // Download time and the success flag are stored before installation, so success stays true
        // even if the install below fails.
        this.prefs.edit().putLong("last_downloaded_time", currentTimeMillis).apply();
        this.prefs.edit().putBoolean("success", true).apply();
        PolicyManager policyManager = this.installer;
        policyManager.getClass();
        PolicyFileExtractor.getInstance().getClass();
        // The live policy is Policy.FLX in the parent of the files directory. The body goes first
        // to the sibling file Policy.FLX.dl, so the live file is replaced only after validation.
        File file = new File(policyManager.context.getFilesDir().getParent(), "Policy.FLX");
        File downloadFile = new File(file.getPath() + ".dl");
        boolean installed;
        try {
            FileIoUtils.writeBytes(downloadFile, body);
            // The && short-circuit skips replaceFile when loadPolicyFile rejects the file, which
            // leaves the existing policy in place.
            installed = policyManager.loadPolicyFile(downloadFile.getPath(), true) && PolicyManager.replaceFile(downloadFile, file);
        } finally {
            // The temporary file is deleted whether writing, loading or replacing succeeded or
            // threw.
            downloadFile.delete();
        }
        if (installed) {
            recordDownloadEvent(taskTag, currentVersion, DownloadFailureCode.failureCodeNone, String.format(Locale.ENGLISH, "downloaded-and-installed, version: %d", Long.valueOf(version)), null);
            logger.info("[policy-manager] OTA policy version " + version + " installed successfully.");
            return;
        }
        // A failed install also sends listeners an OtaEvent with result FAILED; a successful
        // install sends no OtaEvent here.
        recordDownloadEvent(taskTag, currentVersion, DownloadFailureCode.failureCodeInstallFailed, String.format(Locale.ENGLISH, "downloaded, version: %d", Long.valueOf(version)), null);
        logger.error("[policy-manager] OTA policy version " + version + " failed to install.");
        OtaEvent.OtaResult otaResult = OtaEvent.OtaResult.FAILED;
        OtaEvent otaEvent = new OtaEvent(otaResult);
        this.statusNotifier.getClass();
        PolicyListeners.notifyListeners(otaEvent);
    }

    /**
     * Reads the long field latest from the JSON body of the latestVersion path; for example,
     * {"latest": 57} returns 57, and a missing field throws JSONException. Both preferences are
     * stored only after parsing succeeds. The parameter order is currentVersion then taskTag, the
     * reverse of sendRequest.
     */
    public final long fetchLatestVersion(long currentVersion, String taskTag) throws Exception {
        LookoutRestResponse response = sendRequest(taskTag, "latestVersion", currentVersion);
        long latestVersion = new JSONObject(new String(response.getBody())).getLong("latest");
        Clock clock = this.timeSource;
        clock.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        this.prefs.edit().putLong("last_version_check", currentTimeMillis).apply();
        this.prefs.edit().putLong("last_latest_version", latestVersion).apply();
        return latestVersion;
    }
}
