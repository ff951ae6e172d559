/*
 * Holds one period of scan telemetry: per-trigger scan counts, infection counts, and the nested
 * verdict, karma, mind, mivonix and idle-scan statistics. restore reads a JSON string from the
 * UltralightSettings value ULSETT_z28, builds a report through the constructor, and fills each
 * field from its matching key. toJson writes the same layout, tagged "ul-telemetry-v5". A
 * different tag, a missing or non-numeric required key, or an unparsable start_time makes restore
 * return a fresh zeroed report instead of a partly filled one. Both methods share the key names
 * and the date pattern, so a change to one must be mirrored in the other.
 */
package app.telemetry;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.telteno.ufo.UltralightSettings;

/** * Telemetry data serialized to JSON and restored from the stored JSON. 

 */
public final class TelemetryReport {
  /**
   * Identifies the report; restore keeps the stored value, or draws a random UUID when the uuid
   * key is absent.
   */
  public final UUID uuid;
  public final String username;
  /**
   * Cloned in the constructor, so later changes to the caller's Date do not reach the report.
   * toJson formats it in UTC to the millisecond.
   */
  public Date startTime;
  public Date updatedTime;

  // Scan count
  public long scannedOnInstall;
  /**
   * Each per-trigger count is stored under a scanned_files_on_* key in both toJson and restore.
   */
  public long scannedOnIdle;
  public long scannedOnMemcardInsert;
  public long scannedOnApicall;
  public long scannedOnReboot;

  // Infections
  public long malwareCount;
  public long puaCount;

  // Telemetry data
  public final ScanVerdicts scanVerdicts;
  /**
   * The nested stats objects are created in the constructor and never replaced; restore fills them
   * in place.
   */
  public final KarmaStats karma;
  public final ScanTelemetry mivonix;
  public final Telemetry mind;

  // Idle scan
  public final IntervalHistogram intervalHist;
  public final WaitHistogram waitHist;

  /**
   * startTime must not be null, because clone is called on it. Every nested stats object starts
   * with all counters at zero.
   */
  public TelemetryReport(final UUID uuid, final Date startTime) {
    this.uuid = uuid;
    this.startTime = (Date) startTime.clone();

    karma = new KarmaStats();
    mind = new Telemetry();
    mivonix = new ScanTelemetry();
    scanVerdicts = new ScanVerdicts(0);

    intervalHist = new IntervalHistogram(0);
    waitHist = new WaitHistogram(0);

    // The username always comes from the setting ULSETT_z13. A restored report therefore carries
    // the current setting, not the username stored in its JSON.
    username = UltralightSettings.getInstance().getString("ULSETT_z13");
  }

  /**
   * Every failure path ends in a new report with a random UUID and the current time as its start
   * time.
   */
  public static TelemetryReport restore() {
    final String serializedReport= UltralightSettings.getInstance().getString("ULSETT_z28");

    final var object = new JSONTokener(serializedReport);
    TelemetryReport restoredReport = null;
    try {
      JSONObject parsedJson = (JSONObject) object.nextValue();
      final String type = parsedJson.getString("type");
      // Only the exact tag that toJson writes is accepted; any other tag discards the stored data
      // without reading further keys.
      if (!type.equals("ul-telemetry-v5")) {
        // wrong version of telemetry, return a new TelemetryReport
        return new TelemetryReport(UUID.randomUUID(), new Date());
      } else {
        final String wallclockDate = parsedJson.getString("start_time");

        // A new formatter is created per call because SimpleDateFormat is not thread-safe. The
        // pattern and UTC zone must match toJson, or the parsed instant shifts by the zone offset
        // or fails to parse.
        final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // A malformed value throws ParseException, which is caught below and leads to the
        // fresh-report fallback.
        final Date startTime = dateFormat.parse(wallclockDate);
        // A missing uuid key is not an error here: optString supplies a new random UUID string
        // instead.
        final UUID uuid = UUID.fromString(parsedJson.optString("uuid", UUID.randomUUID().toString()));

        // The report is built before the remaining keys are read. If a later key fails, this
        // object is dropped and never returned half-filled.
        final TelemetryReport report = new TelemetryReport(uuid, startTime);

        // getLong throws JSONException when a key is missing or not numeric, which abandons the
        // whole restore.
        report.scannedOnInstall = parsedJson.getLong("scanned_files_on_install");
        report.scannedOnIdle = parsedJson.getLong("scanned_files_on_idle");
        report.scannedOnMemcardInsert = parsedJson.getLong("scanned_files_on_memcard_insert");
        report.scannedOnApicall = parsedJson.getLong("scanned_files_on_apicall");
        report.scannedOnReboot = parsedJson.getLong("scanned_files_on_reboot");

        JSONObject infectionsObj = parsedJson.getJSONObject("infections");
        report.malwareCount = infectionsObj.getLong("malware");
        report.puaCount = infectionsObj.getLong("pua");

        // Parse scan verdicts
        JSONObject scanVerdictsObj = parsedJson.getJSONObject("scan_verdicts");
        // Keys are looked up by name, so reading them in a different order from
        // ScanVerdicts.toJson is harmless.
        report.scanVerdicts.cacheClean = scanVerdictsObj.getLong("cache_clean");
        report.scanVerdicts.cache101 = scanVerdictsObj.getLong("cache_101");
        report.scanVerdicts.cacheNoDetection = scanVerdictsObj.getLong("cache_no_detection");
        report.scanVerdicts.cacheDetection = scanVerdictsObj.getLong("cache_detection");
        report.scanVerdicts.karmaClean = scanVerdictsObj.getLong("karma_clean");
        report.scanVerdicts.karma101 = scanVerdictsObj.getLong("karma_101");
        report.scanVerdicts.karmaDetection = scanVerdictsObj.getLong("karma_detection");
        report.scanVerdicts.mindTooLarge = scanVerdictsObj.getLong("mind_too_large");
        report.scanVerdicts.mindIdleSizeExceeded = scanVerdictsObj.getLong("mind_idle_size_exceeded");
        report.scanVerdicts.mindDetection = scanVerdictsObj.getLong("mind_detection");
        report.scanVerdicts.mindNoDetection = scanVerdictsObj.getLong("mind_no_detection");

        // Parse KARMA data
        JSONObject karmaObj = parsedJson.getJSONObject("karma_sdk");
        report.karma.filesScanned = karmaObj.getLong("files_scanned");
        report.karma.urlsScanned = karmaObj.getLong("urls_scanned");
        report.karma.queries = karmaObj.getLong("queries");
        report.karma.errors = karmaObj.getLong("errors");
        report.karma.initializationErrors = karmaObj.getLong("initialization_errors");
        // The histogram and code counter rebuild themselves from their own sub-objects through
        // fromJson, mirroring the toJson calls that wrote them.
        final SizeHistogram rttHist = report.karma.rttHist;
        rttHist.fromJson(karmaObj.getJSONObject("rtt_hist"));
        final CodeCounter codeCounter = report.karma.errorCodes;
        codeCounter.fromJson(karmaObj.getJSONObject("error_codes"));
        report.karma.rxBytes = karmaObj.getLong("rx_bytes");

        // Parse Mind data
        final Telemetry mind = report.mind;
        // The mind counters are read straight from the mind object, matching the flat layout that
        // Telemetry.toJson writes.
        final JSONObject mindObj = parsedJson.getJSONObject("mind");
        final MindStats mindStats = mind.mind;
        mindStats.totalQueries = mindObj.getLong("total_queries");
        mindStats.txBytes = mindObj.getLong("tx_bytes");
        mindStats.rxBytes = mindObj.getLong("rx_bytes");
        mindStats.totalErrors = mindObj.getLong("total_errors");
        mindStats.timeouts = mindObj.getLong("timeouts");
        mindStats.skeletonQueries = mindObj.getLong("skeleton_queries");
        mindStats.failedUploads = mindObj.getLong("failed_uploads");
        mindStats.successUploads = mindObj.getLong("success_uploads");
        mindStats.previewsOnly = mindObj.getLong("previews_only");
        mindStats.failedPreviews = mindObj.getLong("failed_previews");
        mindStats.urlQueries = mindObj.getLong("url_queries");
        mindStats.failedUrlQueries = mindObj.getLong("failed_url_queries");
        final SizeHistogram rtthist = mind.rttHist;
        rtthist.fromJson(mindObj.getJSONObject("rtt_hist"));
        final ErrorSummary errorSummary = mind.errorSummary;
        // The two nested levels, error_summary and malformed_reply_details, mirror the structure
        // Telemetry.toJson builds by hand.
        final JSONObject errorSummaryObj = mindObj.getJSONObject("error_summary");
        errorSummary.cancelled = errorSummaryObj.getLong("cancelled");
        errorSummary.cantConnect = errorSummaryObj.getLong("cant_connect");
        errorSummary.serverNotTrusted = errorSummaryObj.getLong("server_not_trusted");
        errorSummary.noContent = errorSummaryObj.getLong("no_content");
        errorSummary.expired = errorSummaryObj.getLong("expired");
        errorSummary.unexpectedClose = errorSummaryObj.getLong("unexpected_close");
        errorSummary.malformedReply = errorSummaryObj.getLong("malformed_reply");
        errorSummary.readTimeout = errorSummaryObj.getLong("read_timeout");
        errorSummary.scanReturnedError = errorSummaryObj.getLong("scan_returned_error");
        final MalformedDetails malformedReplyDetails = errorSummary.malformedReplyDetails;
        final JSONObject malformedDetailsObj = errorSummaryObj.getJSONObject("malformed_reply_details");
        malformedReplyDetails.previewEmpty = malformedDetailsObj.getLong("preview_empty");
        malformedReplyDetails.previewNoActionNoResult = malformedDetailsObj.getLong("preview_no_action_no_result");
        malformedReplyDetails.previewNotJson = malformedDetailsObj.getLong("preview_not_json");
        malformedReplyDetails.finalEmpty = malformedDetailsObj.getLong("final_empty");
        malformedReplyDetails.finalNoResult = malformedDetailsObj.getLong("final_no_result");
        malformedReplyDetails.finalHasActionNoResult = malformedDetailsObj.getLong("final_has_action_no_result");
        malformedReplyDetails.finalHasActionHasResult = malformedDetailsObj.getLong("final_has_action_has_result");
        malformedReplyDetails.finalNotJson = malformedDetailsObj.getLong("final_not_json");
        final CodeCounter returnCodes = mind.returnCodes;
        returnCodes.fromJson(mindObj.getJSONObject("return_codes"));
        final ScanStats failover = mind.failover;
        // Failover statistics are parsed whole by ScanStats.readJson rather than key by key here.
        failover.readJson(mindObj.getJSONObject("failover_stats"));

        // Parse Mivonix data
        JSONObject mivonixObj = parsedJson.getJSONObject("mivonix");
        // ScanTelemetry.toJson produces this object. Restore expects its return_codes,
        // query_exceptions and latest_response sub-objects in addition to the three top-level
        // counts.
        report.mivonix.queries = mivonixObj.getLong("queries");
        report.mivonix.timeouts = mivonixObj.getLong("timeouts");
        report.mivonix.errors = mivonixObj.getLong("errors");

        JSONObject returnCodesObj = mivonixObj.getJSONObject("return_codes");
        // Return-code keys are the literal strings 200, 400, 401, 403, 429, 5xx and other; 5xx is
        // one combined bucket.
        report.mivonix.code200 = returnCodesObj.getLong("200");
        report.mivonix.code400 = returnCodesObj.getLong("400");
        report.mivonix.code401 = returnCodesObj.getLong("401");
        report.mivonix.code403 = returnCodesObj.getLong("403");
        report.mivonix.code429 = returnCodesObj.getLong("429");
        report.mivonix.code5xx = returnCodesObj.getLong("5xx");
        report.mivonix.codeOther = returnCodesObj.getLong("other");

        JSONObject exceptionsObj = mivonixObj.getJSONObject("query_exceptions");
        report.mivonix.socketTimeoutExceptions = exceptionsObj.getLong("socket_timeout_exceptions");
        report.mivonix.socketExceptions = exceptionsObj.getLong("socket_exceptions");
        report.mivonix.endOfFileExceptions = exceptionsObj.getLong("end_of_file_exceptions");
        report.mivonix.keyManagementExceptions = exceptionsObj.getLong("key_management_exceptions");
        report.mivonix.noSuchAlgorithmExceptions = exceptionsObj.getLong("no_such_algorithm_exceptions");
        report.mivonix.certificateExceptions = exceptionsObj.getLong("certificate_exceptions");
        report.mivonix.nullPointerExceptions = exceptionsObj.getLong("nullpointer_exceptions");
        report.mivonix.otherExceptions = exceptionsObj.getLong("other_exceptions");
        report.mivonix.indexOutOfBoundsExceptions = exceptionsObj.getLong("index_out_of_bounds_exceptions");
        report.mivonix.mivonixConfigMismatch = exceptionsObj.getLong("mivonix_config_mismatch");

        JSONObject latestResponseObj = mivonixObj.getJSONObject("latest_response");
        // Two of these fields are strings read with getString, so a missing one abandons the
        // restore just like a missing count.
        report.mivonix.services = latestResponseObj.getString("services");
        report.mivonix.transactionId = latestResponseObj.getString("transaction_id");
        report.mivonix.responseSize = latestResponseObj.getLong("response_size");
        report.mivonix.authType = latestResponseObj.getLong("auth_type");

        // Parse Idle scan data
        JSONObject idleScanObj = parsedJson.getJSONObject("idle_scan");
        // Both histograms use their bucket labels as string keys, the same ones
        // IntervalHistogram.toJson and WaitHistogram.toJson write.
        final IntervalHistogram intervalHist = report.intervalHist;
        final JSONObject intervalHistObj = idleScanObj.getJSONObject("interval_hist");
        intervalHist.bucket0 = intervalHistObj.getLong("0");
        intervalHist.bucket28 = intervalHistObj.getLong("28");
        intervalHist.bucket52 = intervalHistObj.getLong("52");
        intervalHist.bucket76 = intervalHistObj.getLong("76");
        intervalHist.bucket124 = intervalHistObj.getLong("124");
        intervalHist.bucket172 = intervalHistObj.getLong("172");

        final WaitHistogram waitHist = report.waitHist;
        final JSONObject waitHistObj = idleScanObj.getJSONObject("wait_hist");
        waitHist.bucket0 = waitHistObj.getLong("0");
        waitHist.bucket1 = waitHistObj.getLong("1");
        waitHist.bucket2 = waitHistObj.getLong("2");
        waitHist.bucket4 = waitHistObj.getLong("4");
        waitHist.bucket8 = waitHistObj.getLong("8");
        waitHist.bucket16 = waitHistObj.getLong("16");

        // Only a fully parsed report is used
        restoredReport = report;
      }
    } catch (JSONException e) {
      // The message is discarded. restoredReport stays null, so the fallback below creates a fresh
      // report.
      e.getMessage();
    } catch (ParseException e) {
      // An unparsable start_time takes the same fallback path.
      e.getMessage();
    }

    // If the report could not be restored, create a new one
    if (null == restoredReport) {
      // All stored counts are lost here; the new report starts from zero with a new UUID.
      restoredReport = new TelemetryReport(UUID.randomUUID(), new Date());
    }

    return restoredReport;
  }

  /**
   * The type tag must stay equal to the one restore checks. Otherwise every stored report is
   * replaced by a fresh one on the next restore.
   */
  public final JSONObject toJson() throws JSONException {
    JSONObject obj = new JSONObject();
    obj.put("type", "ul-telemetry-v5");
    obj.put("uuid", uuid.toString());
    // Written for whoever reads the JSON; restore takes the username from settings instead of from
    // this key.
    obj.put("username", username);

    // A new formatter is created per call because SimpleDateFormat is not thread-safe. The pattern
    // and zone must match restore exactly.
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.US);
    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

    // SSS zero-pads milliseconds, so 7 ms becomes 007, and restore parses that back as 7.
    String newDate = dateFormat.format(startTime);
    obj.put("start_time", newDate);
    obj.put("scanned_files_on_install", scannedOnInstall);
    obj.put("scanned_files_on_idle", scannedOnIdle);
    obj.put("scanned_files_on_memcard_insert", scannedOnMemcardInsert);
    obj.put("scanned_files_on_apicall", scannedOnApicall);
    obj.put("scanned_files_on_reboot", scannedOnReboot);

    JSONObject infectionsObj = new JSONObject();
    infectionsObj.put("malware", malwareCount);
    infectionsObj.put("pua", puaCount);
    obj.put("infections", infectionsObj);

    // Each nested object serializes itself. The karma_sdk, mind and mivonix keys must match the
    // getJSONObject calls in restore.
    obj.put("scan_verdicts", scanVerdicts.toJson());
    obj.put("karma_sdk", karma.toJson());
    obj.put("mind", mind.toJson());
    obj.put("mivonix", mivonix.toJson());

    // Both idle-scan histograms are grouped under idle_scan, the object that restore reads them
    // from.
    JSONObject idleScanObj = new JSONObject();
    idleScanObj.put("interval_hist", intervalHist.toJson());
    idleScanObj.put("wait_hist", waitHist.toJson());
    obj.put("idle_scan", idleScanObj);

    return obj;
  }
}
