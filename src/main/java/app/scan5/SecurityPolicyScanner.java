/*
 * Checks one asset against stored per-resource security results. It hashes the asset's scan bytes
 * and looks up the stored result by URI. Depending on ReportCache.isUpToDate, it either runs the
 * registry's handler or replays the stored threats as reports. Afterwards it saves a record
 * stamped with the current OTA version, the new hash and a checksum, and creates a record for a
 * package URI that had none. currentResource must be set before check; when it is null, check only
 * logs a warning.
 */
package app.scan5;

import app.assets.AssessmentRecord;
import app.assets.Asset;
import app.assets.AssetScanner;
import app.assets.ByteArrayKey;
import app.assets.Scanner2;
import app.di.components.ServiceLocator;
import hashing.HashUtils;
import app.intel.ReportCache;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.ota.OtaComponent;
import app.ota.OtaScheduler;
import app.resourcedata.SecurityResourceManager;
import app.scan9.ScanResultUtils;
import app.resources.AppUtils;

import com.peltara.appssecurity.security.AppSecurityResult;
import com.peltara.scan.ScannerException;
import com.peltara.shaded.slf4j.Logger;

import java.util.ArrayList;

import scan.NoOpScanner;

import threat.model.ThreatRecord;

public final class SecurityPolicyScanner extends BaseResourceVisitor {
    public static final Logger logger = LoggerFactory.getLogger(SecurityPolicyScanner.class.getName());
    public Asset currentResource;
    /**
     * OTA scheduler whose current version is stamped on each saved record.
     */
    public final OtaScheduler hashStore;
    /**
     * Resource store read before the check and read and written again in the finally block.
     */
    public final SecurityResourceManager policyStore;

    public SecurityPolicyScanner() {
        SecurityResourceManager instance = SecurityResourceManager.getInstance();
        OtaScheduler scheduler = ((OtaComponent) ServiceLocator.get(OtaComponent.class)).getScheduler();
        this.policyStore = instance;
        this.hashStore = scheduler;
    }

    // Reports the threats stored for the resource instead of scanning it again
    public static void scanEntries(Scanner2 scanner2, Asset asset, AppSecurityResult appSecurityResult) {
        // A result with no assessment list reports nothing. Each stored threat becomes one report
        // with its id and a NoOpScanner source, which HeuristicType maps to SECURITY_DB.
        ArrayList threats = appSecurityResult.assessments;
        if (threats == null) {
            return;
        }
        for (ThreatRecord threatRecord : (ArrayList<ThreatRecord>) threats) {
            long id = threatRecord.id;
            AssessmentRecord assessmentRecord = new AssessmentRecord(id, new NoOpScanner());
            assessmentRecord.tag = new ByteArrayKey(new byte[0]);
            scanner2.report(asset, assessmentRecord);
        }
    }

    /**
     * Unlike BaseResourceVisitor.visit, this sends check start and finish callbacks but no asset
     * start or finish callbacks.
     */
    @Override
    public final void check(Scanner2 scanner2) throws ScannerException {
        Asset resource = this.currentResource;
        if (resource == null) {
            logger.warn("Scan with no resource");
            return;
        }
        AssetScanner findScanner = scanner2.handlerRegistry.getHandler(resource);
        // An asset with no handler is neither scanned nor recorded.
        if (findScanner != null) {
            AppSecurityResult storedResult = this.policyStore.findScannableResource(this.currentResource.getUri());
            // Computed once before the check, so the value passed to isUpToDate is the same one
            // saved afterwards.
            String hash = HashUtils.encodeHex(ScanResultUtils.getScanBytes(this.currentResource));
            try {
                scanner2.onCheckStarted(this, this.currentResource, scanner2);
                // Both the real scan and the replay run under the shared scanLock, so they are
                // serialized with every other handler scan.
                synchronized (scanner2.scanLock) {
                    if (ReportCache.isUpToDate(storedResult, hash)) {
                        findScanner.scan(scanner2, this.currentResource);
                    } else {
                        scanEntries(scanner2, this.currentResource, storedResult);
                    }
                }
            } finally {
                // The record is updated in the finally block, so it is stamped and saved even when
                // the scan throws.
                scanner2.onCheckFinished(this, this.currentResource, scanner2);
                String uri = this.currentResource.getUri();
                AppSecurityResult result = this.policyStore.findScannableResource(uri);
                // A non-package URI with no stored record is not saved.
                if (result == null && AppUtils.isPackageUri(uri)) {
                    result = new AppSecurityResult(uri);
                }
                if (result != null) {
                    result.otaVersion = this.hashStore.currentVersion();
                    result.hash = hash;
                    // The checksum is taken last, after the version and hash are written into the
                    // record.
                    result.checksum = ScanResultUtils.computeChecksum(result);
                    this.policyStore.saveResource(result);
                }
            }
        }
    }
}
