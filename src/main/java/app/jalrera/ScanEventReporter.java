/*
 * Turns scanner callbacks into SecurityEvents, each started from a fresh builder in
 * getEventBuilder and pushed onto the shared subject, which every callback except onScanComplete
 * does exactly once. Some callbacks also write Event2 rows to eventStore, send telemetry through
 * threatResponder.eventSender, or pass the incident to threatResponder.respond. Warnable threats
 * store a type 3 detection event, and onThreatResolved later searches type 3 and 100 rows by
 * resource_uri to save the matching remediated event. Scan-thread completion and full-scan
 * completion, successful or failed, publish their event first and only then notify subscription.
 */
package app.jalrera;

import app.analytics.AnalyticsListener;
import apps.AppRegistry;
import app.assets.Asset;
import app.di.components.ServiceLocator;
import app.device2.DateFormatter;
import features.FeatureGroup;
import scan.incident.Incident;
import com.peltara.shaded.slf4j.LoggerFactory;
import responses.EventEnumMapper;
import responses.ThreatResponder;
import responses.UpdateSettings;
import scan.ScanStats;
import app.security.event.ResourceVerifier;
import app.security.event.ScanReport;
import app.security.event.SecurityEvent;
import subjects.AuthDataSubject;
import app.scan3.SecurityEventSubscription;
import app.telemetry2.Event2;
import app.telemetry2.ResourceNameResolver;
import threat.model.ResponseKind;
import threat.model.ThreatCategory;
import threat.model.ThreatRecord;
import threat.model.ThreatType;
import time.Clock;

import com.peltara.appssecurity.security.ScanMode;
import com.peltara.appssecurity.security.SecuritySettingsComponent;
import com.peltara.plugin.security.events.EventStore;
import com.peltara.security.events.AssessmentMessage;
import com.peltara.security.events.ClassificationCount;
import com.peltara.security.events.ResponseEvent;
import com.peltara.security.events.ScanEvent;
import com.peltara.security.events.enums.Classification;
import com.peltara.security.events.enums.ScanScope;
import com.peltara.security.events.enums.Severity;
import com.peltara.shaded.slf4j.Logger;

import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import scanning.ScanEventCallbacks;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

public final class ScanEventReporter implements ScanEventCallbacks {

    public final Logger logger;
    public final AuthDataSubject<ScanReport> subject;
    public final FeatureGroup featureGroup;
    public final AnalyticsListener analyticsListener;
    public final SecurityEventSubscription subscription;
    public final EventStore eventStore;
    /**
     * Builds the JSON payload stored with detected events from a resource URI, and names threat
     * types for the alert_type_name field.
     */
    public final ResourceNameResolver resourceNameResolver;
    public final Clock clock;
    public final ResourceVerifier resourceVerifier;
    /**
     * Used both to react to non-silent threats and, through its eventSender, to send ResponseEvent
     * and ScanEvent telemetry.
     */
    public final ThreatResponder threatResponder;
    /**
     * May be null; onScanCompleteMetrics checks it before forwarding stats.
     */
    public final ScanResultListener scanResultListener;

    public ScanEventReporter(
            AuthDataSubject<ScanReport> subject,
            FeatureGroup featureGroup,
            AnalyticsListener analyticsListener,
            SecurityEventSubscription subscription,
            EventStore eventStore,
            ResourceNameResolver resourceNameResolver,
            Clock clock,
            ResourceVerifier resourceVerifier,
            ThreatResponder threatResponder,
            ScanResultListener scanResultListener) {
        this.logger = LoggerFactory.getLogger(ScanEventReporter.class.getName());
        this.subject = subject;
        this.featureGroup = featureGroup;
        this.analyticsListener = analyticsListener;
        this.subscription = subscription;
        this.eventStore = eventStore;
        this.resourceNameResolver = resourceNameResolver;
        this.clock = clock;
        this.resourceVerifier = resourceVerifier;
        this.threatResponder = threatResponder;
        this.scanResultListener = scanResultListener;
    }

    @Override
    public void onScanCompleteMetrics(ScanStats scanStats) {
        SecurityEvent.SecurityEventBuilder builder = getEventBuilder(ScanReport.ScanEvent2.METRICS);
        builder.scanStats = scanStats;
        SecurityEvent event = builder.build();
        subject.onNext(event);
        // The listener is optional: when it is null only the METRICS event is published, and when
        // set it gets the stats after subject subscribers.
        if (scanResultListener != null) {
            scanResultListener.onResult(scanStats);
        }
        logger.info("In onScanCompleteMetrics [" + scanStats + "]");
    }

    @Override
    public void onThreatIgnorable(Incident incident, ScanMode scanMode) {
        // Ignorable threats are only published: unlike the monitorable and warnable paths, nothing
        // is stored and threatResponder is not called.
        SecurityEvent.SecurityEventBuilder builder = getEventBuilder(ScanReport.ScanEvent2.THREAT_DETECTED);
        builder.threatAction = ScanReport.ThreatAction.IGNORABLE;
        builder.incident = incident;
        builder.scanMode = scanMode;
        SecurityEvent event = builder.build();
        subject.onNext(event);
    }

    @Override
    public void onScanComplete() {
    }

    @Override
    public void onFileMoved(String oldUri, String newUri) {
        SecurityEvent.SecurityEventBuilder builder = getEventBuilder(ScanReport.ScanEvent2.FILE_MOVED);
        builder.oldUri = oldUri;
        builder.newUri = newUri;
        SecurityEvent event = builder.build();
        subject.onNext(event);
    }

    @Override
    public void onThreatResolved(long incidentId,
                                 String incidentGuid,
                                 ResponseKind userResponse,
                                 String uri,
                                 String packageName,
                                 ThreatRecord assessment) {
        SecurityEvent.SecurityEventBuilder builder = getEventBuilder(ScanReport.ScanEvent2.THREAT_RESOLVED);
        builder.incidentId = incidentId;
        // incidentId is a primitive, so its assignment is paired with bit 8 of setBits; the object
        // fields below get no bit.
        builder.setBits |= 8;
        builder.incidentGuid = incidentGuid;
        builder.userResponse = userResponse;
        builder.uri = uri;
        builder.packageName = packageName;
        builder.assessment = assessment;
        SecurityEvent event = builder.build();
        subject.onNext(event);

        // NONE and DISMISS end the method after publishing. Any other response updates the event
        // store for security or privacy threats and then sends a ResponseEvent, even when
        // assessment is null.
        if (!ResponseKind.NONE.equals(userResponse) && !ResponseKind.DISMISS.equals(userResponse)) {
            if (assessment != null) {
                ThreatCategory threatCategory = assessment.category;
                // Only SECURITY and PRIVACY assessments look for a detected event; other
                // categories go straight to the ResponseEvent.
                if (threatCategory == ThreatCategory.SECURITY ||
                        threatCategory == ThreatCategory.PRIVACY) {
                    EventStore store = eventStore;
                    Logger storeLogger = store.logger;
                    // find the latest malware (3) or privacy alert (100) event for this uri
                    Event2 detectedEvent = null;
                    Cursor cursor = null;
                    try {
                        // Selects rows of type 3 or 100, newest first by timestamp, so the first
                        // row whose resource_uri equals uri ignoring case is the most recent
                        // detection for that resource.
                        String[] selectionArgs = {Integer.toString(3), Integer.toString(100)};
                        try {
                            cursor = store.dbHelper.getReadableDatabase()
                                    .query("events", null, "type = ? OR type = ?", selectionArgs, null,
                                            null, "timestamp DESC");
                        } catch (RuntimeException e) {
                            // A failed query is wrapped and rethrown, then caught by the outer
                            // catch, which logs a warning and leaves detectedEvent null.
                            throw new EventStore.EventStoreCursoException("EventStore curosor error", e);
                        }
                        // Rows whose event or resource_uri cannot be parsed are logged and
                        // skipped, so one bad row does not end the search.
                        while (cursor.moveToNext()) {
                            Event2 candidate;
                            try {
                                candidate = new Event2(cursor);
                            } catch (JSONException e) {
                                storeLogger.error("Unable to create event from cursor", e);
                                continue;
                            }
                            String resourceUri;
                            try {
                                resourceUri = candidate.data.getString("resource_uri");
                            } catch (JSONException e) {
                                storeLogger.error("Unable to get resource uri from JSON object", e);
                                continue;
                            }
                            // A null uri never matches, because equalsIgnoreCase returns false for
                            // null, so the not-found branch below runs.
                            if (resourceUri.equalsIgnoreCase(uri)) {
                                detectedEvent = candidate;
                                break;
                            }
                        }
                    } catch (Exception e) {
                        storeLogger.warn("Error during findThreatDetectedEvent", e);
                    } finally {
                        // The cursor is closed after a break, a normal end or an exception; a
                        // close failure is ignored so it cannot replace the search result.
                        if (cursor != null) {
                            try {
                                cursor.close();
                            } catch (SQLiteException ignored) {
                            }
                        }
                    }

                    // Without a matching detection nothing is saved, but the ResponseEvent below
                    // is still sent.
                    if (detectedEvent == null) {
                        storeLogger.error("Unable to save because failed to find a threat detected event with URI="
                                + uri);
                    } else {
                        int eventType = detectedEvent.type;
                        // The remediated event reuses the detected event's data, so it keeps the
                        // same resource_uri and alert fields; for example a matched type 3 row
                        // leads to a saved type 4 event with identical data.
                        if (eventType == 3) {
                            // malware detected -> malware remediated
                            store.save(new Event2(4, detectedEvent.data));
                        } else if (eventType == 100) {
                            // privacy alert -> privacy alert remediated
                            store.save(new Event2(101, detectedEvent.data));
                        } else {
                            storeLogger.error("Unable to save because unsupported event type specified " + eventType);
                        }
                    }
                }
            }

            Date dateTime = new Date();
            ThreatResponder responder = threatResponder;
            // Device GUID and client policy version are read from the shared settings component on
            // each call, not held by this instance.
            UpdateSettings data = ServiceLocator.getComponent(SecuritySettingsComponent.class).getUpdateSettings();
            ResponseEvent.Builder responseBuilder = new ResponseEvent.Builder();
            responseBuilder.response(EventEnumMapper.toResponse(userResponse));
            responseBuilder.event_guid(incidentGuid);
            responseBuilder.event_id(incidentId);
            responseBuilder.timestamp(DateFormatter.format(dateTime));
            responseBuilder.device_guid(data.deviceGuid);
            responseBuilder.client_policy_version(data.clientPolicyVersion);
            // StringUtils.isNotBlank is false for null, empty and whitespace, so such packageName
            // and uri values are left unset rather than sent.
            if (StringUtils.isNotBlank(packageName)) {
                responseBuilder.package_name(packageName);
            }
            if (StringUtils.isNotBlank(uri)) {
                responseBuilder.uri(uri);
            }
            if (assessment != null) {
                AssessmentMessage.Builder assessmentBuilder = new AssessmentMessage.Builder();
                assessmentBuilder.assessment_id(assessment.id);
                assessmentBuilder.classification(EventEnumMapper.toClassification(assessment.threatType));
                // Severity level falls into three bands: 6 and above is HIGH, 1 to 5 is MODERATE,
                // 0 or below is NONE; for example level 4 gives MODERATE_SEVERITY.
                int level = assessment.severity.level;
                assessmentBuilder.severity(level >= 6 ? Severity.HIGH_SEVERITY
                        : level >= 1 ? Severity.MODERATE_SEVERITY : Severity.NONE_SEVERITY);
                assessmentBuilder.response(EventEnumMapper.toResponse(userResponse));
                AssessmentMessage message = assessmentBuilder.build();
                // The list holds exactly this one assessment; without an assessment the
                // assessments field is not set at all.
                LinkedList<AssessmentMessage> linkedList = new LinkedList<>();
                linkedList.add(message);
                responseBuilder.assessments(linkedList);
            }
            ResponseEvent responseEvent = responseBuilder.build();
            responder.eventSender.send(responseEvent, false);
        }
    }

    @Override
    public void onLookoutUpdated() {
        SecurityEvent event = getEventBuilder(ScanReport.ScanEvent2.LOOKOUT_UPDATED).build();
        subject.onNext(event);
        // Besides publishing, records a data-less Event2 of type 404 in the event store.
        Event2 newEvent = new Event2(404);
        eventStore.save(newEvent);
    }

    @Override
    public void onScanThreadFinished() {
        SecurityEvent event = getEventBuilder(ScanReport.ScanEvent2.SCAN_THREAD_FINISHED).build();
        subject.onNext(event);
        // Subscribers are notified only after the SCAN_THREAD_FINISHED event is already on the
        // subject.
        subscription.notifySubscriber();
        logger.info("In onScanThreadFinished.");
    }

    @Override
    public void onFullScanFailed(int numThreats,
                                 int numIgnorables,
                                 ThreatType[] threatTypes,
                                 int[] categoryCounts,
                                 ScanMode scanScope,
                                 Exception cause) {

        // The app count is the size of AppRegistry's app list at call time, not a value passed in
        // by the scanner.
        int appsScanned = AppRegistry.getInstance().getApps().size();
        SecurityEvent.SecurityEventBuilder builder = getEventBuilder(ScanReport.ScanEvent2.FINISHED);
        builder.numApps = appsScanned;
        builder.numThreatsFound = numThreats;
        builder.numThreatsIgnored = numIgnorables;
        // Bits 1, 2 and 4 are set together with the three primitive counts just assigned;
        // onFullScanFinished sets the same bits.
        builder.setBits |= 1 | 2 | 4;
        // threatTypes and categoryCounts must be non-null: Arrays.asList throws
        // NullPointerException for a null array, and ArrayUtils.toObject passes null through.
        builder.threatClassifications = Arrays.asList(threatTypes);
        builder.categoryCounts = Arrays.asList(ArrayUtils.toObject(categoryCounts));
        builder.scanMode = scanScope;
        builder.fullScanFailCause = cause;
        SecurityEvent event = builder.build();

        // Unlike onFullScanFinished, a failed scan stores no Event2 and sends no ScanEvent; it
        // only publishes, notifies subscribers and logs the cause.
        subject.onNext(event);
        // notify subscribers that the scan completed
        subscription.notifySubscriber();
        logger.error("onFullScanFailed", cause);
    }

    @Override
    public void onResourceScanned(Asset resourceScanned) {
        SecurityEvent.SecurityEventBuilder builder = getEventBuilder(ScanReport.ScanEvent2.RESOURCE_SCANNED);
        builder.scannableResource = resourceScanned;
        SecurityEvent event = builder.build();
        subject.onNext(event);
    }

    @Override
    public void onThreatMonitorable(Incident incident, ScanMode scanMode, boolean isSilent) {
        SecurityEvent.SecurityEventBuilder builder = getEventBuilder(ScanReport.ScanEvent2.THREAT_DETECTED);
        builder.threatAction = ScanReport.ThreatAction.MONITORABLE;
        builder.incident = incident;
        builder.scanMode = scanMode;
        SecurityEvent event = builder.build();

        subject.onNext(event);

        // Silent threats are published but not passed to threatResponder.respond.
        if (!isSilent) {
            threatResponder.respond(incident, scanMode);
        }
    }

    @Override
    public void onThreatWarnable(Incident incident, ScanMode scanMode, boolean isSilent) {
        SecurityEvent.SecurityEventBuilder builder = getEventBuilder(ScanReport.ScanEvent2.THREAT_DETECTED);
        builder.threatAction = ScanReport.ThreatAction.WARNABLE;
        builder.incident = incident;
        builder.scanMode = scanMode;
        SecurityEvent event = builder.build();
        subject.onNext(event);
        Asset resource = incident.resource;
        ThreatRecord assessment = incident.getFirstAssessment();
        // A null resource, a null first assessment or a JSON failure throws inside this try and is
        // only logged, so the respond step below still runs and no detection row is stored.
        try {
            ResourceNameResolver resourceNameResolver = this.resourceNameResolver;
            // The type 3 row saved here is what onThreatResolved later finds by the resource_uri
            // in its data when recording a remediation.
            JSONObject data = resourceNameResolver.toResourceJson(resource.getUri());
            ThreatType threatType = assessment.threatType;
            data.put("alert_type_name", resourceNameResolver.uriHelper.getTypeName(threatType));
            // malware detected event
            eventStore.save(new Event2(3, data));
        } catch (Exception e) {
            logger.error("Unable to save malware detected event", e);
        }
        if (!isSilent) {
            threatResponder.respond(incident, scanMode);
        }
    }

    @Override
    public void onFullScanFinished(int scanCount, int numThreats, int numIgnorables, ThreatType[] types, int[] categoryCounts, ScanMode scanScope) {
        int appsScanned = AppRegistry.getInstance().getApps().size();
        SecurityEvent.SecurityEventBuilder builder = getEventBuilder(ScanReport.ScanEvent2.FINISHED);
        builder.numApps = appsScanned;
        builder.numThreatsFound = numThreats;
        builder.numThreatsIgnored = numIgnorables;
        builder.setBits |= 1 | 2 | 4;
        builder.threatClassifications = Arrays.asList(types);
        builder.categoryCounts = Arrays.asList(ArrayUtils.toObject(categoryCounts));
        builder.scanMode = scanScope;
        SecurityEvent event = builder.build();

        subject.onNext(event);
        // notify subscribers that the scan completed
        subscription.notifySubscriber();
        // Stores an Event2 of type 0 with the two counts, for example {num_apps_scanned: 42,
        // num_threats_detected: 2}; a JSON failure is logged and does not stop the ScanEvent
        // below.
        try {
            JSONObject object = new JSONObject();
            object.put("num_apps_scanned", appsScanned);
            object.put("num_threats_detected", numThreats);
            eventStore.save(new Event2(0, object));
        } catch (JSONException e) {
            logger.error("Unable to save the number of apps scanned", e);
        }

        ThreatResponder responder = threatResponder;
        UpdateSettings data = ServiceLocator.getComponent(SecuritySettingsComponent.class).getUpdateSettings();
        ScanEvent.Builder scanEvent = new ScanEvent.Builder();
        // scanCount is used only for this telemetry count and does not appear in the
        // SecurityEvent.
        scanEvent.count((long) scanCount);
        scanEvent.detected((long) numThreats);
        scanEvent.ignored((long) numIgnorables);
        ScanScope scope;
        try {
            // Maps by enum name, so a ScanMode whose name has no ScanScope counterpart becomes
            // UNKNOWN_SCAN; scanScope must be non-null, because only IllegalArgumentException is
            // caught.
            scope = ScanScope.valueOf(scanScope.name());
        } catch (IllegalArgumentException e) {
            ThreatResponder.logger.error("Received unknown scanScope {}", scanScope);
            scope = ScanScope.UNKNOWN_SCAN;
        }
        scanEvent.scan_scope(scope);
        scanEvent.device_guid(data.deviceGuid);
        scanEvent.client_policy_version(data.clientPolicyVersion);
        LinkedList<ClassificationCount> linkedList = new LinkedList<>();

        // categoryCounts[i] pairs with types[i], so categoryCounts must be at least as long as
        // types and extra counts are ignored; for example types [A, B] with counts [3, 1] give A:3
        // and B:1.
        for (int i = 0; i < types.length; i++) {
            ThreatType threatType = types[i];
            Classification classification = EventEnumMapper.toClassification(threatType);
            ClassificationCount.Builder countBuilder = new ClassificationCount.Builder();
            countBuilder.classification(classification);
            countBuilder.count((long) categoryCounts[i]);
            linkedList.add(countBuilder.build());
        }

        // With no threat types the classifications field is left unset rather than set to an empty
        // list.
        if (!linkedList.isEmpty()) {
            scanEvent.classifications(linkedList);
        }
        ScanEvent builtEvent = scanEvent.build();
        responder.eventSender.send(builtEvent, false);
    }

    /**
     * Each event starts from a new ScanReport builder with only its type set, so no field carries
     * over from one callback to the next.
     */
    private static SecurityEvent.SecurityEventBuilder getEventBuilder(ScanReport.ScanEvent2 type) {
        SecurityEvent.SecurityEventBuilder builder = ScanReport.newBuilder();
        builder.setType(type);
        return builder;
    }
}
