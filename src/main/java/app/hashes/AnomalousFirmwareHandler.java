/*
 * Turns root-detection findings into stored threat records, outgoing firmware events and listener
 * status updates. processDetection takes a finding for one assessment and category and resolves
 * the assessment's response kind. It then either drops that assessment's records, or stores a new
 * record and sends an AnomalousFirmwareEvent. resolveCategory and clearRecord delete records that
 * are no longer reported, and send a NormalizedFirmwareEvent once an assessment has none left.
 * generateCallbacks builds a RootDetectionStatus from the stored records. The store's lock guards
 * database access: entry points take it themselves, while isDuplicate and clearRecord expect the
 * caller to hold it.
 */
package app.hashes;

import com.peltara.briletro.enums.AnomalousFirmwareClassification;
import com.peltara.briletro.enums.AnomalousFirmwareSignal;
import com.peltara.briletro.enums.Response;
import com.peltara.briletro.messages.security.AnomalousFirmwareEvent;
import com.peltara.briletro.messages.security.NormalizedFirmwareEvent;
import com.peltara.rootdetectioncore.internal.db.RootDetectionDatabase;
import com.peltara.shaded.slf4j.Logger;

import app.device2.DateFormatter;
import app.di.components.ServiceLocator;
import app.firmware.manifest.ManifestPublisher;
import app.sytara.SytaraEventSender;
import app.ota.OtaScheduler;
import app.ota.OtaStorage;
import app.ralvalio.DetectorProvider;
import app.ralvalio.RootDetectionStatus;
import app.ralvalio.RootDetectionStatusValue;
import app.ralvalio.RootDetector;
import rootdetection.db.RootDetectionThreat;
import rootdetection.db.RootDetectionThreatStore;
import threat.model.ResponseKind;
import threat.model.ThreatRecord;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.locks.Lock;

/**
 * A common class for handling anomalous firmware.
 */
public abstract class AnomalousFirmwareHandler {

    public static final Logger logger = LoggerFactory.getLogger(AnomalousFirmwareHandler.class.getName());
    /**
     * Assessment id 0 resolves to this kind, and an assessment with this kind makes the reported
     * status insecure.
     */
    public static final ResponseKind defaultKind = ResponseKind.ALERT;

    // Response kinds that are acted on; threats with any other kind are ignored.
    public static final HashSet<ResponseKind> ignoredKinds = new HashSet<>();

    static {
        ignoredKinds.add(defaultKind);
        ignoredKinds.add(ResponseKind.NEWLY_MONITORED);
    }

    /**
     * Its lock guards every threat-database read and write done here, and assertReadLockHeld
     * checks it before each DAO call.
     */
    public final RootDetectionThreatStore store;
    public final RootDetectionCallbacks callbacks;
    public final SytaraEventSender eventSink;
    public final OtaStorage assessments;
    public final OtaScheduler clientPolicy;
    public final RootDetector.ScanMode detectionMode;
    public final boolean ready;

    /**
     * Creates a new instance.
     *
     * @param store        - The {@link RootDetectionThreatStore} holding the recorded threats.
     * @param callbacks    - The {@link RootDetectionCallbacks} for notifying attached listeners.
     * @param eventSink    - The {@link SytaraEventSender} to which events should be sent.
     * @param assessments  - The {@link OtaStorage} for assessments tracking.
     * @param clientPolicy - The {@link OtaScheduler} that supplies the client policy version.
     */
    public AnomalousFirmwareHandler(RootDetectionThreatStore store, RootDetectionCallbacks callbacks,
                                    SytaraEventSender eventSink, OtaStorage assessments, OtaScheduler clientPolicy) {
        this.store = store;
        this.callbacks = callbacks;
        this.eventSink = eventSink;
        this.assessments = assessments;
        this.clientPolicy = clientPolicy;

        // The detector is reset before its scan mode is read, so detectionMode holds the mode seen
        // after the reset.
        ServiceLocator.get(DetectorProvider.class).getDetector().reset();

        this.ready = true;
        this.detectionMode = ServiceLocator.get(DetectorProvider.class).getDetector().getScanMode();
    }

    /**
     * Creates a new threat record for the given assessment and category.
     *
     * @return A newly instantiated threat record.
     */
    public static RootDetectionThreat createRecord(long aid, ResponseKind kind, RootDetectionStatus.RootCategory type, List<RootDetectionThreat> records, AnomalousFirmwareEvent.Context context, AnomalousFirmwareClassification eventClassification) {
        logger.getClass();
        RootDetectionThreat newRecord = new RootDetectionThreat();
        newRecord.rootDetectionType = type;
        newRecord.assessmentId = aid;
        // All threats of one assessment share one event guid: the first stored record's guid is
        // reused, and a random UUID is made only when none exists. This lets the later normalized
        // event match the anomalous event.
        newRecord.eventGuid = records.isEmpty() ? UUID.randomUUID().toString() : records.get(0).eventGuid;
        // Wall-clock milliseconds, later reported as detectedAt in the status.
        newRecord.createdAt = System.currentTimeMillis();
        newRecord.responseKind = kind;
        newRecord.firmwareClassification = eventClassification;
        newRecord.firmwareContext = context;
        return newRecord;
    }

    /**
     * Builds the status for one category and posts it to the listeners. A null aid leaves secure
     * true and assessmentId unset; any exception, including the null checks below, is logged and
     * no status is sent.
     */
    public final void generateCallbacks(Long aid, final RootDetectionStatus.RootCategory category, List<String> results) {
        Lock lock = store.lock;
        RootDetectionDatabase database = store.database;
        try {
            lock.lock();
            boolean secure = true;
            if (aid != null) {
                // For example, aid 0 resolves to ALERT, so secure becomes false; NOT_FOUND or any
                // other kind keeps it true.
                ResponseKind responseKind = resolveResponseKind(aid);
                secure &= !defaultKind.equals(responseKind);
            }
            RootDetectionStatusValue.RootDetectionStatusBuilder status = RootDetectionStatus.newBuilder();
            if (category == null) {
                throw new NullPointerException("Null category");
            }
            status.category = category;
            if (results == null) {
                throw new NullPointerException("Null results");
            }
            status.results = results;
            status.secure = secure;
            // The flag bits 4, 8 and 1 are set alongside secure, aggregateSecure and
            // guid/detectedAt respectively.
            status.setFlags |= 4;

            store.assertReadLockHeld();
            ResponseKind excludedKind = ResponseKind.NEWLY_MONITORED;
            // The overall state is secure only when every stored threat is NEWLY_MONITORED, that
            // is, when the count of all other kinds is zero.
            boolean aggregateSecure = database.threatDao().countExcludingResponse(excludedKind) == 0;
            status.aggregateSecure = aggregateSecure;
            status.setFlags |= 8;

            store.assertReadLockHeld();
            List<AnomalousFirmwareClassification> classifications = database.threatDao()
                    .getDistinctClassifications(excludedKind);
            if (classifications == null) {
                throw new NullPointerException("Null firmwareClassification");
            }
            status.firmwareClassification = classifications;

            if (aid != null) {
                status.assessmentId = aid;
            }
            // The guid and time come from the stored threat for this assessment and category; if
            // none is stored, reading its fields throws and the catch below logs it.
            if (!secure) {
                long assessmentId = aid;
                store.assertReadLockHeld();
                RootDetectionThreat value = database.threatDao()
                        .getByAssessmentAndType(assessmentId, category);
                status.guid = value.eventGuid;
                status.detectedAt = value.createdAt;
                status.setFlags |= 1;
            }
            logger.getClass();
            // The dispatcher only posts to the main thread, so listeners run after this method has
            // released the lock.
            this.callbacks.createListener().onStatus(status.build());
        } catch (Exception e) {
            logger.warn("[root-detection] generateCallbacks failed for category: " + category + ", with: " + e.getMessage(), e);
        } finally {
            // Runs on every path, including thrown exceptions, so the lock taken above is always
            // released.
            store.lock.unlock();
        }
    }

    /**
     * Resolves the response kind of an assessment from the assessment store.
     */
    public final ResponseKind resolveResponseKind(long assessmentId) {
        // Id 0 is answered without a lookup in the assessment store.
        if (assessmentId == 0) {
            return defaultKind;
        } else {
            ThreatRecord record = this.assessments.getEntry(assessmentId);
            // An unknown assessment yields NOT_FOUND, which is not in ignoredKinds, so
            // processDetection drops the assessment's records.
            if (record == null) {
                Long arg0 = assessmentId;
                logger.error("[root-detection] No assessment for assessmentId={}", arg0);
                return ResponseKind.NOT_FOUND;
            }
            return record.source;
        }
    }

    /**
     * Caller must hold the store lock. Returns true when a threat for this assessment and category
     * is already stored with the same response kind. For other categories the context is not
     * compared.
     */
    public final boolean isDuplicate(long assessmentId, ResponseKind responseKind, RootDetectionStatus.RootCategory detectionType, AnomalousFirmwareEvent.Context context) {
        store.assertReadLockHeld();
        RootDetectionThreat existingThreat = this.store.database.threatDao().getByAssessmentAndType(assessmentId, detectionType);
        if (existingThreat == null) {
            return false;
        }

        if (!responseKind.equals(existingThreat.responseKind)) {
            return false;
        }

        AnomalousFirmwareEvent.Context existingContext = existingThreat.firmwareContext;
        // For property scans the service names must also match; equal size plus containment treats
        // [a, b] and [b, a] as the same.
        if (detectionType == RootDetectionStatus.RootCategory.PROP_SCAN_DETECTION
                && existingContext.props_scan.service_names.size() != context.props_scan.service_names.size()) {
            return false;
        }

        if (detectionType == RootDetectionStatus.RootCategory.PROP_SCAN_DETECTION
                && !existingContext.props_scan.service_names.containsAll(context.props_scan.service_names)) {
            return false;
        }

        return true;
    }

    /**
     * Returns true when the detection should not be recorded. For a kind outside ignoredKinds,
     * such as NOT_FOUND, REMOVE or UPDATE, every record of the assessment is deleted. For example,
     * with two records one NormalizedFirmwareEvent is sent and both are deleted; with none,
     * nothing is sent.
     */
    public final boolean handleExistingRecords(ResponseKind responseKind, List<RootDetectionThreat> records) {
        if (!ignoredKinds.contains(responseKind)) {
            boolean sent = false;
            if (!records.isEmpty()) {
                // Only the first record produces an event; since records share a guid, one event
                // covers the assessment.
                for (RootDetectionThreat threat : records) {
                    if (!sent) {
                        sendNormalizedEvent(threat);
                        sent = true;
                    }
                    this.store.delete(threat);
                }
            }
            return true;
        } else if (responseKind == ResponseKind.NEWLY_MONITORED && !this.ready) {
            return true;
        }
        return false;
    }

    /**
     * Main entry point for a finding. It locks the store, loads the assessment's records, resolves
     * the kind and lets handleExistingRecords decide. A kept detection is then deduplicated,
     * stored with upsert, and reported. Failures are logged rather than thrown.
     */
    public final void processDetection(long assessmentId, RootDetectionStatus.RootCategory category, AnomalousFirmwareSignal signal, AnomalousFirmwareEvent.Context context, AnomalousFirmwareClassification eventClassification) {
        try {
            store.lock.lock();
            store.assertReadLockHeld();
            // These records are loaded before the new record is created, so createRecord can reuse
            // their guid.
            List<RootDetectionThreat> records = store.database.threatDao().getByAssessment(assessmentId);
            ResponseKind responseKind = resolveResponseKind(assessmentId);
            if (!handleExistingRecords(responseKind, records)) {
                if (isDuplicate(assessmentId, responseKind, category, context)) {
                    logger.getClass();
                    return;
                }
                RootDetectionThreat record = createRecord(assessmentId, responseKind, category, records, context, eventClassification);
                this.store.upsert(record);
                // In hybrid mode a ManifestPublisher stores the record but sends no event.
                if (this.detectionMode == RootDetector.ScanMode.HYBRID && (this instanceof ManifestPublisher)) {
                    logger.getClass();
                    return;
                }
                sendAnomalousEvent(record, signal, context, eventClassification);
                return;
            }
            logger.info("[root-detection] ignoring threat assessmentId={}, responseKind={}, category={}", assessmentId, responseKind, category);
        } catch (Exception e) {
            logger.warn("[root-detection] process failed for category: " + category + ", with: " + e.getMessage(), e);
        } finally {
            store.lock.unlock();
        }
    }

    /**
     * Clears this category for every assessment id that findIdsExcluding returns for the given
     * set, each through clearRecord. In hybrid mode a ManifestPublisher returns before taking the
     * lock and changes nothing.
     */
    public final void resolveCategory(RootDetectionStatus.RootCategory category, Set<Long> assessments) {
        if (this.detectionMode == RootDetector.ScanMode.HYBRID && (this instanceof ManifestPublisher)) {
            logger.getClass();
            return;
        }
        try {
            store.lock.lock();
            Set<Long> recordIds = this.store.findIdsExcluding(category, assessments);
            for (Long id : recordIds) {
                clearRecord(id, category);
            }
        } catch (Exception e) {
            logger.warn("[root-detection] resolve failed for category: " + category + ", with: " + e.getMessage(), e);
        } finally {
            store.lock.unlock();
        }
    }

    /**
     * Caller must hold the store lock. Deletes one category's record and sends a normalized event,
     * using the deleted record's guid, only when the assessment has no records left.
     */
    public final void clearRecord(long assessmentId, RootDetectionStatus.RootCategory category) {
        logger.getClass();
        store.assertReadLockHeld();
        RootDetectionThreat record = this.store.database.threatDao().getByAssessmentAndType(assessmentId, category);
        this.store.delete(record);
        store.assertReadLockHeld();
        if (this.store.database.threatDao().getByAssessment(assessmentId).isEmpty()) {
            sendNormalizedEvent(record);
        }
    }

    /**
     * Builds a one-signal event that carries the threat's guid and sends it to the sink.
     */
    public final void sendAnomalousEvent(RootDetectionThreat threat, AnomalousFirmwareSignal signal, AnomalousFirmwareEvent.Context context, AnomalousFirmwareClassification eventClassification) {
        Response clientResponse;
        AnomalousFirmwareEvent.Builder event = new AnomalousFirmwareEvent.Builder();
        event.detected_signals(Collections.singletonList(signal));
        event.signal_count(1L);
        event.context(context);
        event.event_classification(eventClassification);
        event.event_id(0L);
        event.event_guid(threat.eventGuid);
        long assessmentId = threat.assessmentId;
        // Assessment id 0 is left out of the event rather than sent as 0.
        if (assessmentId != 0) {
            event.assessment_id(assessmentId);
        }

        ResponseKind responseKind = threat.responseKind;
        ResponseKind alertKind = ResponseKind.ALERT;
        // ALERT maps to ALERT and NEWLY_MONITORED to MONITOR. REMOVE and UPDATE are mapped through
        // but logged as invalid here, and any other kind, such as NOT_FOUND, gives NO_ACTION.
        if (responseKind == alertKind) {
            clientResponse = Response.ALERT;
        } else if (responseKind == ResponseKind.NEWLY_MONITORED) {
            clientResponse = Response.MONITOR;
        } else if (responseKind == ResponseKind.REMOVE) {
            logger.warn("[root-detection] Invalid ResponseKind => {} for root detection.", responseKind.code);
            clientResponse = Response.REMOVE;
        } else if (responseKind == ResponseKind.UPDATE) {
            logger.warn("[root-detection] Invalid ResponseKind => {} for root detection.", responseKind.code);
            clientResponse = Response.UPDATE;
        } else {
            clientResponse = Response.NO_ACTION;
        }
        event.client_response(clientResponse);
        // The policy version field is filled from clientPolicy.getDelay().
        event.client_policy_version(this.clientPolicy.getDelay());
        event.timestamp(DateFormatter.toTimestamp(new Date()));
        AnomalousFirmwareEvent model = event.build();
        eventClassification.name();
        logger.getClass();
        this.eventSink.send(model, false);
    }

    /**
     * Carries only the guid and a timestamp; the guid ties it to the anomalous events sent for the
     * same assessment.
     */
    public final void sendNormalizedEvent(RootDetectionThreat threat) {
        NormalizedFirmwareEvent.Builder event = new NormalizedFirmwareEvent.Builder();
        event.event_id(0L);
        event.event_guid(threat.eventGuid);
        event.timestamp(DateFormatter.toTimestamp(new Date()));
        logger.getClass();
        NormalizedFirmwareEvent model = event.build();
        this.eventSink.send(model, false);
    }
}
