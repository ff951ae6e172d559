/*
 * Builds a telemetry JSON payload from a TelemetryReport and adds OS, SDK, app and setting flags.
 * It submits the payload through the shared request executor and waits for its integer result.
 * send returns true only when that result is 0. JSON errors, interruption, execution failure, a
 * timeout after four minutes and a missing executor all give false. TelemetryPayload wraps the
 * JSON so the executor can read a request name and body.
 */
package app.telemetry;

import android.content.Context;

import app.network4.RequestExecutor;
import app.network4.UrlBuilder;
import app.scan.ReportInfo;
import com.telteno.ufo.UltralightSettings;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public final class TelemetrySender {
    public final Context context;

    public TelemetrySender(Context context) {
        this.context = context;
    }

    public final boolean send(TelemetryReport report) {
        try {
            Context context = this.context;

            JSONObject requestData = new JSONObject();
            requestData.put("type", "ul-telemetry-v5");
            requestData.put("uuid", report.uuid.toString());
            requestData.put("username", report.username);

            // Times use UTC and a US locale, so the text does not depend on device settings. A new
            // formatter is made on each call rather than shared, since SimpleDateFormat is not
            // thread-safe.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            requestData.put("start_time", dateFormat.format(report.startTime));

            // end_time is left out, not written as null, when the report has no update time.
            if (report.updatedTime != null) {
                requestData.put("end_time", dateFormat.format(report.updatedTime));
            }
            requestData.put("client_os", ReportInfo.getOsInfo());
            requestData.put("component", ReportInfo.getSdkInfo());
            requestData.put("fs_product", ReportInfo.getAppInfo(context));

            UltralightSettings u = UltralightSettings.getInstance();

            JSONObject preferencesObj = new JSONObject();
            // Each boolean setting is written as 1 or 0.
            preferencesObj.put("allow_mobile_data", u.getBoolean("ULSETT_a3") ? 1 : 0);
            preferencesObj.put("on_install_scan", u.getBoolean("ULSETT_a1") ? 1 : 0);



            JSONObject privacyObj = new JSONObject();
            privacyObj.put("qos_component_telemetry", u.getBoolean("ULSETT_a5") ? 1 : 0);
            privacyObj.put("qos_service_telemetry", u.getBoolean("ULSETT_a6") ? 1 : 0);
            privacyObj.put("crash_trace", u.getBoolean("ULSETT_a7") ? 1 : 0);
            privacyObj.put("crash_dump", u.getBoolean("ULSETT_a8") ? 1 : 0);
            privacyObj.put("metadata", u.getBoolean("ULSETT_a9") ? 1 : 0);
            privacyObj.put("application_files", u.getBoolean("ULSETT_a10") ? 1 : 0);
            privacyObj.put("data_files", u.getBoolean("ULSETT_a16") ? 1 : 0);
            privacyObj.put("3rd_party_hash_lookup", u.getBoolean("ULSETT_a17") ? 1 : 0);
            privacyObj.put("3rd_party_cloud_upload", u.getBoolean("ULSETT_a18") ? 1 : 0);
            // The privacy flags are nested inside preferences, while test_call sits at the top
            // level.
            preferencesObj.put("privacy_flags", privacyObj);

            requestData.put("preferences", preferencesObj);
            requestData.put("test_call", u.getBoolean("ULSETT_a4") ? 1 : 0);

            // These are per-trigger scanned-file counts, one per ScanTrigger kind.
            requestData.put("scanned_files_on_install", report.scannedOnInstall);
            requestData.put("scanned_files_on_idle", report.scannedOnIdle);
            requestData.put("scanned_files_on_memcard_insert", report.scannedOnMemcardInsert);
            requestData.put("scanned_files_on_apicall", report.scannedOnApicall);
            requestData.put("scanned_files_on_reboot", report.scannedOnReboot);

            JSONObject infectionsObj = new JSONObject();
            infectionsObj.put("malware", report.malwareCount);
            infectionsObj.put("pua", report.puaCount);

            requestData.put("infections", infectionsObj);

            // Each of these sub-objects comes from the toJson of that part of the report; a
            // JSONException there makes send return false.
            requestData.put("scan_verdicts", report.scanVerdicts.toJson());

            requestData.put("karma_sdk", report.karma.toJson());

            requestData.put("mind", report.mind.toJson());

            requestData.put("mivonix", report.mivonix.toJson());

            JSONObject idleScanObj = new JSONObject();
            idleScanObj.put("interval_hist", report.intervalHist.toJson());
            idleScanObj.put("wait_hist", report.waitHist.toJson());

            requestData.put("idle_scan", idleScanObj);

            // The payload is built before this check, so a missing executor drops the report after
            // that work is done.
            RequestExecutor executor = UrlBuilder.requestExecutor;
            if (executor == null) {
                return false;
            }
            TelemetryPayload pl = new TelemetryPayload();
            pl.json = requestData;

            Future future = executor.submitRequest(pl);
            // Blocks the calling thread for up to four minutes while the executor handles the
            // request.
            int result = (Integer) future.get(4L, TimeUnit.MINUTES);
            return result == 0;
        } catch (JSONException | InterruptedException | ExecutionException | TimeoutException e) {
            return false;
        }
    }

    /**
     * Gives the executor a fixed request name, with the JSON built by send as the body.
     */
    public static final class TelemetryPayload implements UrlBuilder.RequestSource {
        public JSONObject json;

        @Override
        public final String getName() {
            return "telemetry_ultralight_android";
        }

        @Override
        public final JSONObject getJsonBody() {
            // Returns the object send assigned; it is null until json is set.
            return json;
        }
    }
}
