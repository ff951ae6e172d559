/*
 * Checks scanned assets against the records stored by SecurityResourceManager, and reads pending
 * threats of a category. getPendingResources returns an empty list when the manager has no
 * database; otherwise it asks ActiveThreatStore for pending threats of that category. isUnchanged
 * looks up the stored record by the asset's URI and compares the URI, plus a content hash for
 * packages and files. Any mismatch deletes the stored record, so a later check of the same URI
 * finds no record.
 */
package app.security.event;

import android.text.TextUtils;

import apk.ApkFile;
import app.assets.AbstractAsset;
import app.assets.Asset;
import com.peltara.appssecurity.security.AppSecurityResult;
import com.peltara.scan.ScannerException;
import com.peltara.shaded.slf4j.Logger;
import app.scanner.archive.ClosableResource;
import app.scanner.archive.FileResource;
import app.scan5.ThreatPackageInfo;
import hashing.HashUtils;
import app.scan9.ComposeUtils;
import sms.SmsUriHandler;
import app.resourcedata.ActiveThreatStore;
import app.resourcedata.SecurityResourceManager;
import threat.model.ThreatCategory;
import threat.model.ThreatRecord;

import java.util.ArrayList;

/**
 * Verifies whether resources still exist unchanged in the secure resource table, and lists
 * pending threats from that table.
 */
public final class ResourceVerifier {
    /**
     * Get a list of pending threats of the given category from the secure resource table.
     */
    public static ArrayList getPendingResources(ThreatCategory category) {
        ThreatRecord.Status status = ThreatRecord.Status.PENDING;
        SecurityResourceManager resourceManager = SecurityResourceManager.getInstance();
        Object lock = resourceManager.lock;
        ArrayList assets;

        // The null check and the query run in one hold of the manager's lock, so the query sees
        // the database state the check saw, provided writers take the same lock.
        synchronized (lock) {
            if (resourceManager.database == null) {
                assets = new ArrayList<>();
            } else {
                assets = ActiveThreatStore.getThreats(category, status, Boolean.FALSE);
            }
        }

        return assets;
    }

    /**
     * Checks whether a provided resource is still unchanged in the resource table. A resource
     * that has changed is removed from the table.
     *
     * @param resource An AbstractAsset resource.
     * @return True if the resource is unchanged.
     */
    public static boolean isUnchanged(AbstractAsset resource) {
        SecurityResourceManager resourceManager = SecurityResourceManager.getInstance();
        String uri = resource.getUri();
        AppSecurityResult stored = resourceManager.findScannableResource(uri);
        Logger log = SecurityResourceManager.log;
        boolean unchanged = false;

        // A missing record only logs a warning and returns false; nothing is deleted.
        if (stored == null) {
            log.warn("Resource didn't exist: {}", ComposeUtils.describe(resource));
        } else {
            if (resource instanceof ThreatPackageInfo) {
                ThreatPackageInfo packageInfo = (ThreatPackageInfo) resource;
                // For packages, both the URI and the hash of the package bytes must match the
                // stored values; TextUtils.equals treats two nulls as equal.
                if (TextUtils.equals(stored.uri, packageInfo.getUri())
                        && TextUtils.equals(stored.hash, HashUtils.hash(packageInfo.getBytes()))) {
                    return true;
                }
            } else if (resource instanceof FileResource) {
                Asset asset = (FileResource) resource;
                String hash;
                if (asset instanceof ApkFile) {
                    ApkFile apkFile = (ApkFile) asset;
                    // the content is loaded lazily and cached
                    if (apkFile.cachedBytes == null) {
                        apkFile.cachedBytes = apkFile.readBytes();
                    }
                    hash = HashUtils.hash(apkFile.cachedBytes);
                } else if (asset instanceof ClosableResource) {
                    try {
                        hash = HashUtils.hash(((ClosableResource) asset).readBytes());
                    } catch (ScannerException e) {
                        // A read failure leaves the hash null, which matches only a stored null
                        // hash.
                        hash = null;
                    }
                } else {
                    hash = null;
                }
                if (TextUtils.equals(stored.uri, asset.getUri()) && TextUtils.equals(stored.hash, hash)) {
                    return true;
                }
            } else if (resource instanceof SmsUriHandler) {
                AbstractAsset smsAsset = (SmsUriHandler) resource;
                // SMS resources are compared by URI alone.
                if (TextUtils.equals(stored.uri, smsAsset.uri)) {
                    return true;
                }
            }
            // Every mismatch, and every resource type not handled above, ends here: the record is
            // logged, its stored URI is shown only when logDetails is on, the record is deleted,
            // and false is returned.
            log.warn("Resource changed attributes: {} vs. {} ", ComposeUtils.describe(resource),
                    ComposeUtils.getInstance().logDetails ? stored.uri : "* resource data details removed *");
            resourceManager.deleteResource(uri);
        }
        return unchanged;
    }
}
