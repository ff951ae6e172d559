/*
 * Gives each scanned asset its final verdict after a scan, and keeps the stored threat state and
 * the reporter in step with that verdict. visit gathers the findings of the asset and of
 * everything found inside it, drops test-signature findings when the framework is test signed, and
 * holds back package members until the package's last pending visit. A result with known
 * assessments goes to reportAssessments, which stores the resource, adds it to the active threats
 * and notifies the reporter. Otherwise stored threat assessments are removed and any active threat
 * is moved to the resolved threats. Subclasses decide through isThreat which records count as
 * threats and supply the reporter.
 */
package com.peltara.appssecurity.security;

import android.content.ContentValues;
import android.content.Context;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

import app.analytics.AnalyticsComponent;
import app.resources.AppUtils;
import app.scan9.ComposeUtils;
import app.scan9.ScanResultUtils;
import app.assets.AssessmentRecord;
import app.assets.Asset;
import app.assets.AssetViews;
import app.assets.AssetVisitor;
import app.assets.AssetMapWrapper;
import app.assets.AssetWrapperFunction;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.graph.Traverser;
import app.assets.Finding;
import app.assets.Scanner2;
import app.device2.UuidGenerator;
import app.di.components.ServiceLocator;
import hashing.HashUtils;
import scan.incident.Incident;
import scan.incident.IncidentObserver;
import app.resourcedata.ActiveThreatStore;
import app.resourcedata.MonitoredThreatsQuery;
import app.resourcedata.ResolvedThreatsTable;
import app.resourcedata.ResourceDataTable;
import app.resourcedata.SecurityResourceManager;
import app.scan5.HeuristicType;
import app.scan5.PackageEntry;
import app.scan5.ThreatPackageInfo;
import threat.model.ResponseKind;
import threat.model.ThreatCategory;
import threat.model.ThreatRecord;

/**
 * The reactor component, where a scanned object is given a final evaluation of whether it is classified as a threat or not.
 */
public abstract class AssertionReactor implements AssetVisitor {

    public static final Logger LOG = LoggerFactory.getLogger(AssertionReactor.class.getName());

    public final Context context;
    /**
     * Source of stored resources, active threats and assessment records; its lock guards the table
     * writes below.
     */
    public final SecurityResourceManager resourceStore;
    public final ThreatCategory assessmentProvider;
    /**
     * Used only for the framework check in visit, whose result is cached in a static field shared
     * by every instance.
     */
    public final TestSignatureDetector signatureDetector;
    public final UuidGenerator guidGenerator;

    /**
     * Counts threats reported through onThreatDetected, which excludes monitored threats and
     * member id changes; beginScan sets it back to zero.
     */
    public int unassertedCount;
    /**
     * Counts visits whose asset itself is a ThreatPackageInfo; visits to package entries and other
     * assets are not counted.
     */
    public int scanCount;

    public AssertionReactor(final Context context,
                            final ThreatCategory assessmentProvider,
                            final SecurityResourceManager resourceStore,
                            final UuidGenerator guidGenerator) {
        this.context = context;
        this.resourceStore = resourceStore;
        this.assessmentProvider = assessmentProvider;
        this.guidGenerator = guidGenerator;
        this.signatureDetector = new TestSignatureDetector();
    }

    /**
     * Sends onIncidentUpdated only when isRepeat is true and an incident id exists, otherwise
     * onNoThreat; for example a resource that was never notified, or one with a null incident id,
     * yields onNoThreat.
     */
    public static void reportResult(final IncidentObserver reporter,
                                    Long incidentId,
                                    final Asset asset,
                                    final ArrayList<ThreatRecord> assessments,
                                    final HeuristicType heuristicType,
                                    final boolean isRepeat,
                                    final Date foundDate,
                                    final AppSecurityResult resource) {

        if (!isRepeat || incidentId == null) {
            reporter.onNoThreat();
        } else {
            // A null resource still gives an incident, with source id 0 and no guid.
            final int sourceId = resource == null ? 0 : resource.sourceId;
            final String guid = resource == null ? null : resource.guid;
            reporter.onIncidentUpdated(
                    new Incident(incidentId, guid, asset, heuristicType, sourceId, foundDate,
                            assessments));
        }
    }

    @Override
    public final void visit(final Scanner2 s, final Asset asset) {
        if (asset instanceof ThreatPackageInfo) {
            scanCount++;
        }

        // Retrieve all the findings on this asset or any of its descendants
        final LinkedList<Finding> findings = new LinkedList<>();
        // Starts as this visit's own findings and is swapped for the package's accumulated list
        // once the package's last pending visit arrives.
        List<Finding> reportedFindings = findings;

        final AssetViews.AssetView view = new AssetViews.AssetView(s, asset);
        // The asset and its descendants, each container before its entries: the entries that a
        // scan finds inside an asset are kept in the asset's seen set.
        final Iterable<Asset> expanded = Traverser.<Asset>forTree(
                node -> (Iterable<Asset>) node.getSeen()).depthFirstPreOrder(asset);
        // Each visited asset expands to several pairs; only active ones pass the filter, and each
        // is then wrapped and unwrapped to the Finding held as its map value.
        final Function transform = view.digestsOf;
        final Predicate selector = AssetViews.AssetView.IS_ACTIVE_PAIR;
        final AssetWrapperFunction wrapper = new AssetWrapperFunction();
        final Function<Object, Finding> unwrap = wrapped -> ((AssetMapWrapper) wrapped).map.value;

        // The raw casts are needed because the Guava function and predicate are declared without
        // type arguments.
        for (final Finding finding : (Iterable<Finding>) (Iterable) FluentIterable.from(expanded)
                .transformAndConcat(transform).filter(selector).transform(wrapper).transform(unwrap)) {
            // 1710 is the assessment id that TestSignatureDetector.evaluate reports for assets
            // signed only with test certificates.
            if (finding instanceof AssessmentRecord
                    && ((AssessmentRecord) finding).assessmentId == 1710L) {
                // Test signature findings are dropped when the framework itself is test signed;
                // the framework check is done once and cached
                final boolean frameworkTestSigned;
                // The cache is static, so locking on the class makes the first visitor run the
                // framework check while concurrent visitors wait and then reuse its answer.
                synchronized (TestSignatureDetector.class) {
                    // Null means not yet checked; a false answer is stored as Boolean.FALSE, so it
                    // is not rechecked either.
                    if (TestSignatureDetector.cachedFrameworkResult == null) {
                        TestSignatureDetector.cachedFrameworkResult = signatureDetector.frameworkHasTestSignature();
                    }
                    frameworkTestSigned = TestSignatureDetector.cachedFrameworkResult;
                }
                if (frameworkTestSigned) {
                    continue;
                }
            }
            findings.add(finding);
        }

        ThreatPackageInfo packageInfo = null;
        // The package that collects findings: the asset itself, or, for a package entry, the
        // package it belongs to.
        if (asset instanceof ThreatPackageInfo) {
            packageInfo = (ThreatPackageInfo) asset;
        } else if (asset instanceof PackageEntry) {
            packageInfo = ((PackageEntry) asset).threatPackageInfo;
        }

        // Members of a package are reported through their package
        final Asset scannableAsset =
                asset instanceof PackageEntry ? ((PackageEntry) asset).threatPackageInfo : asset;

        // Findings of a package are aggregated and only reported after its last pending member
        if (packageInfo != null) {
            // Each visit to the package or one of its entries uses up one pending count; with
            // pendingCount 3, the first two visits only add their findings and return, and the
            // third reports the findings of all three.
            packageInfo.pendingCount--;
            packageInfo.findings.addAll(reportedFindings);
            if (packageInfo.pendingCount > 0) {
                return;
            }
            reportedFindings = packageInfo.findings;
        }

        // Looked up by the URI of the package when a package entry was visited, so entries share
        // their package's stored resource.
        AppSecurityResult resource = resourceStore.findScannableResource(scannableAsset.getUri());

        // Resource does not exist, so create a new one
        if (resource == null) {
            // Nothing is stored and nothing was found, so there is no state to clear.
            if (reportedFindings.isEmpty()) {
                getReporter().onNoThreat();
                return;
            }

            // A new resource is identified by the hex hash of the asset's scan bytes; it is only
            // kept in memory here and is written by replaceResource in reportAssessments.
            final String sha =
                    HashUtils.encodeHex(ScanResultUtils.getScanBytes(scannableAsset));
            resource = new AppSecurityResult(sha, scannableAsset.getUri(), null, null);
            resource.appName = ScanResultUtils.getAppName(resource);

            final String downloadId = resource.guid = UuidGenerator.generate();
            LOG.info("AssertionReactor: Resource not present in DB. Creating a new one with guid {}",
                    downloadId);
        }

        // Findings whose assessment id has no stored record are ignored, so a result made only of
        // unknown ids takes the non-threat path.
        if (!reportedFindings.isEmpty() && !resolveAssessments(reportedFindings).isEmpty()) {
            scannableAsset.getUri();
            LOG.getClass();
            reportAssessments(scannableAsset, s, reportedFindings, resource);

        } else {
            // The asset is not (or no longer) a threat
            scannableAsset.getUri();
            LOG.getClass();

            // repeat is true only if the stored active threat still has a top assessment that
            // isThreat accepts, meaning the user was already told about it.
            final AppSecurityResult activeThreat = resourceStore.findActiveThreat(scannableAsset.getUri());
            final boolean repeat;
            if (activeThreat == null) {
                repeat = false;
            } else {
                final ThreatRecord topAssessment = activeThreat.getTopAssessment();
                repeat = activeThreat.hasThreat() && isThreat(topAssessment);
            }

            // Read before the stored resource is modified below, so the report carries the
            // incident id and found date the threat had.
            final Long incidentId = resource.incidentId;
            final Date foundDate = resource.getFoundDate();
            final String resourceUri = scannableAsset.getUri();
            final AppSecurityResult savedThreat = resourceStore.findActiveThreat(resourceUri);
            if (savedThreat != null && savedThreat.getTopAssessment() != null) {
                // Drop the threat assessments from the stored resource
                final ArrayList savedAssessments = savedThreat.assessments;
                // Iterates a copy so that removing from the stored list does not disturb the loop;
                // non-threat assessments stay on the resource.
                for (final ThreatRecord record : new LinkedHashSet<ThreatRecord>(savedAssessments)) {
                    if (isThreat(record)) {
                        savedThreat.assessments.remove(record);
                    }
                }
                // With no assessment left the resource gets a new guid, so a later threat on the
                // same URI is reported under a different identity.
                if (savedThreat.getTopAssessment() == null) {
                    final String guid = savedThreat.guid = UuidGenerator.generate();
                    LOG.info("Generate a new guid: {} for a {} resource with assessment changing from threat -> non-threat.",
                            guid, AppUtils.isPackageUri(savedThreat.uri) ? "App" : "File");
                }
                final SecurityResourceManager store = resourceStore;
                final String savedUri = savedThreat.uri;
                SecurityResourceManager.LOG.info("Removing non-threat resource: {}", ComposeUtils.sanitize(savedUri));
                // The delete runs under the store lock and only when the resource table is
                // present.
                synchronized (store.lock) {
                    if (store.scannableResourceTable != null) {
                        ResourceDataTable.deleteResource(savedUri);
                    }
                }
                // Only package resources are written back, with the current hash (kept only if
                // non-empty) and no incident id; file resources stay deleted.
                if (AppUtils.isPackageUri(savedThreat.uri)) {
                    final String sha = HashUtils.encodeHex(ScanResultUtils.getScanBytes(scannableAsset));
                    if (StringUtils.isNoneEmpty(sha)) {
                        savedThreat.hash = sha;
                    }
                    savedThreat.incidentId = null;
                    resourceStore.replaceResource(savedThreat);
                }
            }

            // Move the active threat to the resolved threats
            if (activeThreat != null) {
                // Runs only when an active threat was stored; without one this branch reports
                // nothing at all.
                final SecurityResourceManager store = resourceStore;
                // The read, the delete and the insert into the resolved table all run under one
                // hold of the store lock; the resolved record is stamped with the current time.
                synchronized (store.lock) {
                    final AppSecurityResult storedThreat = ActiveThreatStore.queryByUri(activeThreat.uri);
                    if (storedThreat != null) {
                        if (ActiveThreatStore.deleteByUri(activeThreat.uri)) {
                            final WeldeDor resolvedThreat = new WeldeDor(storedThreat, new Date());
                            if (ResolvedThreatsTable.saveResolvedThreat(
                                    SecurityResourceManager.getInstance().dbHelper.getWritableDatabase(), resolvedThreat)) {
                                ServiceLocator.get(AnalyticsComponent.class).getLogger()
                                        .logEvent("security.db.active_2_resolved");
                            } else {
                                SecurityResourceManager.LOG.error(
                                        "Trying  to insert resolved threat in ActiveThreatResourceData");
                            }
                        } else {
                            SecurityResourceManager.LOG.error("Failed to delete resource {} from ActiveThreat.",
                                    activeThreat.uri);
                        }
                    }
                }
                // With repeat true and an incident id, the reporter gets onIncidentUpdated with
                // the active threat's old assessments and no heuristic; otherwise onNoThreat.
                reportResult(getReporter(), incidentId, scannableAsset, activeThreat.assessments, null,
                        repeat, foundDate, activeThreat);
            }
        }
    }

    /**
     * Decides which assessment records count as threats. It must accept null, since
     * reportAssessments passes null when no finding resolves to a stored record.
     */
    public abstract boolean isThreat(ThreatRecord record);

    /**
     * Resets the scan counters.
     */
    public void beginScan() {
        // The counters only grow between calls, so this must run before each scan for them to
        // cover that scan alone.
        scanCount = 0;
        unassertedCount = 0;
    }

    /**
     * Maps each finding's assessment id to its stored record, dropping ids without a record and
     * duplicate records while keeping first-seen order; for ids 5, 7, 5 where only 5 has a record,
     * the result is just record 5. Every finding must be an AssessmentRecord.
     */
    public final ArrayList<ThreatRecord> resolveAssessments(final List<Finding> findings) {
        final Set<ThreatRecord> assessmentSet = new LinkedHashSet<ThreatRecord>();
        for (final Finding a : findings) {
            final long assessmentId =
                    ((AssessmentRecord) a).assessmentId;
            final ThreatRecord assessmentRecord =
                    resourceStore.getAssessment(assessmentId);
            if (assessmentRecord != null) {
                assessmentSet.add(assessmentRecord);
            }
        }

        // Store unique records
        final ArrayList<ThreatRecord> dbAssessList =
                new ArrayList<ThreatRecord>(assessmentSet.size());
        dbAssessList.addAll(assessmentSet);

        return dbAssessList;
    }

    /**
     * Receives every outcome of visit and reportAssessments; it is fetched anew for each report.
     */
    public abstract IncidentObserver getReporter();

    /**
     * preferred is the asset the result is reported for, assessList holds its findings, and sav is
     * the resource to be updated and saved.
     */
    public final void reportAssessments(final Asset preferred,
                                        final Scanner2 s,
                                        final List<Finding> assessList,
                                        final AppSecurityResult sav) {
        AppSecurityResult dbSav = resourceStore.findActiveThreat(preferred.getUri());

        final ArrayList<ThreatRecord> dbAssessList = resolveAssessments(assessList);
        // The heuristic of the first finding stands for the whole report, so assessList must not
        // be empty.
        final HeuristicType sourceType =
                HeuristicType.fromIHeuristic(((AssessmentRecord) assessList.get(0)).heuristic);

        // True when the stored active threat's top assessment is a threat, meaning an earlier
        // notification was sent.
        boolean sentNotification;
        if (dbSav == null) {
            sentNotification = false;
        } else {
            final ThreatRecord record = dbSav.getTopAssessment();
            sentNotification = dbSav.hasThreat() && isThreat(record);
        }

        final Long incidentId = sav.incidentId;
        final Date date = sav.getFoundDate();
        final IncidentObserver reporter = getReporter();

        // The first resolved record decides the verdict, following the order of the findings.
        ThreatRecord finding = null;
        if (!dbAssessList.isEmpty()) {
            finding = dbAssessList.get(0);
        }
        // A non-threat verdict leaves the stored resource unchanged and goes through reportResult,
        // which updates the incident only if a notification was sent before.
        if (!isThreat(finding)) {
            reportResult(reporter, incidentId, preferred, dbAssessList, sourceType, sentNotification, date, sav);
            return;
        }

        // Same confirmed threat as the stored one and no member id change
        dbSav = resourceStore.findActiveThreat(preferred.getUri());
        // An UNCONFIRMED change is confirmed only further down, so the first report after it is
        // never a repeat.
        final boolean isRepeat = dbSav != null
                && finding.equals(dbSav.getTopAssessment())
                && !dbSav.hasMemberIdChange()
                && sav.memberIdChange == AppSecurityResult.MemberIdChange.CONFIRMED;

        // A guid is made only for a resource that has neither assessments nor a guid yet.
        if (sav.getTopAssessment() == null && StringUtils.isEmpty(sav.guid)) {
            final String downloadId = UuidGenerator.generate();
            sav.guid = downloadId;

            final StringBuilder sb = new StringBuilder();
            sb.append("Generated new GUID: ")
                    .append(downloadId)
                    .append(" for ");
            sb.append(AppUtils.isPackageUri(sav.uri) ? "App" : "File");
            LOG.info(sb.toString());
        }

        // Update the resource with the most recent data from the scan.
        final ArrayList assessments = sav.assessments;
        // The stored assessments are replaced by this scan's, not merged with them.
        assessments.clear();
        assessments.addAll(dbAssessList);
        sav.scanHeuristic = sourceType;
        if (sav.memberIdChange == AppSecurityResult.MemberIdChange.UNCONFIRMED) {
            sav.memberIdChange = AppSecurityResult.MemberIdChange.CONFIRMED;
        }

        // Update the ResourceData in the database.
        final boolean wasResourceDataAddedUpdated = resourceStore.replaceResource(sav);

        // When sav carries no incident id, the stored copy is read back by URI so that the
        // incident uses the stored one.
        final AppSecurityResult resourceData = sav.incidentId != null
                ? sav
                : resourceStore.findScannableResource(sav.uri);

        // NO_ACTION findings, or a resource that cannot be read back, fall back to reportResult.
        if (!ResponseKind.NO_ACTION.equals(finding.source)
                && resourceData != null) {
            final long incidentId1 = resourceData.incidentId;
            final String guid = resourceData.guid;
            final Date detectedAt = resourceData.getFoundDate();
            final Incident incident =
                    new Incident(incidentId1, guid, preferred, sourceType, sav.sourceId,
                            detectedAt, dbAssessList);
            // The scan mode is taken from the scanner's attributes under the key scan_scope.
            final ScanMode scanMode = (ScanMode) s.attributes.get("scan_scope");

            // A member id change is reported on its own and skips the active-threat save and the
            // counters.
            if (resourceData.hasMemberIdChange()) {
                reporter.onMemberIdChanged(incident, scanMode);
            } else {
                final AppSecurityResult dupSav = resourceStore.findScannableResource(resourceData.uri);
                final SecurityResourceManager store = resourceStore;

                // Add the resource to the active threats
                boolean addedToActiveThreats;
                // The resource is added to the active threats only if its stored copy has a top
                // assessment and the active threat table exists.
                synchronized (store.lock) {
                    if (dupSav.getTopAssessment() == null) {
                        SecurityResourceManager.LOG.error(
                                "Trying  to insert resolved threat in ActiveThreatResourceData");
                        addedToActiveThreats = false;
                    } else {
                        addedToActiveThreats = store.activeThreatTable != null && ActiveThreatStore.save(dupSav);
                    }
                }

                // A failed save is only logged, with both copies of the resource; reporting goes
                // on as if it had succeeded.
                if (!addedToActiveThreats) {
                    final boolean hasResolvedThreatWithSameGuid;
                    if (resourceStore.resolvedThreatTable != null) {
                        hasResolvedThreatWithSameGuid = ResolvedThreatsTable.existsByGuid(
                                SecurityResourceManager.getInstance().dbHelper.getWritableDatabase(), dupSav);
                    } else {
                        hasResolvedThreatWithSameGuid = false;
                    }

                    LOG.error(new StringBuilder()
                            .append("wasResourceDataAddedUpdated: ")
                            .append(wasResourceDataAddedUpdated)
                            .append(
                                    " **** ResourceData passed to the method: ")
                            .append(sav.uri)
                            .append(" | ")
                            .append(sav.guid)
                            .append(" | Assessment size: ")
                            .append(sav.assessments == null ? 0 : sav.assessments.size())
                            .append(" **** ResourceData fetched from DB: ")
                            .append(dupSav.uri)
                            .append("|")
                            .append(dupSav.guid)
                            .append(" | Assessment size: ")
                            .append(dupSav.assessments == null ? 0 : dupSav.assessments.size())
                            .append(" **** Assessments passed to method: ")
                            .append(dbAssessList)
                            .append(" *** hasResolvedThreatWithSameGuid: ")
                            .append(hasResolvedThreatWithSameGuid)
                            .toString());
                }

                if (ResponseKind.MONITOR.equals(finding.source)) {
                    // Monitored incidents are only reported once
                    boolean monitored = false;
                    synchronized (store.lock) {
                        if (store.monitoredThreatTable != null) {
                            monitored = MonitoredThreatsQuery.hasMonitoredThreat(incidentId1);
                        }
                    }
                    if (monitored) {
                        return;
                    }

                    reporter.onMonitoredThreat(incident, scanMode, isRepeat);
                    // Recorded by incident id after being reported, so the check above stops any
                    // later report for the same incident; an insert failure is only logged, and
                    // the threat may then be reported again.
                    synchronized (store.lock) {
                        if (store.monitoredThreatTable != null) {
                            final ContentValues values = new ContentValues();
                            values.put("incident_id", Long.valueOf(incidentId1));
                            try {
                                SecurityResourceManager.getInstance().dbHelper.getWritableDatabase()
                                        .insertWithOnConflict("monitored_threats", null, values, 4);
                            } catch (Exception e) {
                                MonitoredThreatsQuery.logger.error("Exception adding monitored incident", e);
                            }
                        }
                    }
                } else {
                    // Any other source is reported on each scan; isRepeat tells the reporter
                    // whether this is the same confirmed threat as before.
                    reporter.onThreatDetected(incident, scanMode, isRepeat);
                    unassertedCount++;
                }
            }
        } else {
            reportResult(reporter, incidentId, preferred, dbAssessList, sourceType, sentNotification, date,
                    resourceData);
        }
    }

    public abstract void onError(int errorCode, int currentType, int previousType, ScanMode type, Exception e);

    public abstract void onComplete(int currentType, int previousType, int nextType, ScanMode type);
}
