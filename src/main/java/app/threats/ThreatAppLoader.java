/*
 * Callable that gathers security-category threat results and keeps those whose asset is found,
 * passes ResourceVerifier.isUnchanged and carries an acceptable record. With useCache it reads
 * active threats from the SecurityResourceManager store; otherwise it asks ResourceVerifier for
 * pending resources. The kept results are sorted with the AppInfoProvider's comparator, and
 * results with no matching asset are deleted from the resource manager.
 */
package app.threats;

import app.security.event.ResourceVerifier;

import com.peltara.appssecurity.security.AppSecurityResult;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.assets.AbstractAsset;

import app.device2.IoUtils;

import app.resourcedata.ActiveThreatStore;
import app.resourcedata.SecurityResourceManager;

import threat.model.ResponseKind;
import threat.model.ThreatCategory;
import threat.model.ThreatRecord;

public final class ThreatAppLoader implements Callable<List<AppSecurityResult>> {
    public final AppInfoProvider loader;
    public final boolean useCache;

    public ThreatAppLoader(AppInfoProvider appInfoProvider, boolean z) {
        this.loader = appInfoProvider;
        this.useCache = z;
    }

    @Override
    public final List<AppSecurityResult> call() {
        List<AppSecurityResult> arrayList;
        AppInfoProvider appInfoProvider = this.loader;
        boolean z = this.useCache;
        appInfoProvider.getClass();
        List<AppSecurityResult> arrayList2 = new ArrayList<>();
        if (z) {
            ResourceVerifier resourceVerifier = appInfoProvider.fileFilter;
            ThreatCategory threatCategory = ThreatCategory.SECURITY;
            resourceVerifier.getClass();
            SecurityResourceManager securityResourceManager = SecurityResourceManager.getInstance();
            // The database null check and the query run inside one synchronized block on the
            // manager's lock; a null database yields an empty list instead of a query.
            synchronized (securityResourceManager.lock) {
                if (securityResourceManager.database == null) {
                    arrayList = new ArrayList<>();
                } else {
                    arrayList = ActiveThreatStore.getActiveThreats(threatCategory, null, Boolean.TRUE);
                }
            }
        } else {
            ResourceVerifier resourceVerifier2 = appInfoProvider.fileFilter;
            ThreatCategory threatCategory2 = ThreatCategory.SECURITY;
            resourceVerifier2.getClass();
            arrayList = ResourceVerifier.getPendingResources(threatCategory2);
        }
        for (AppSecurityResult appSecurityResult : arrayList) {
            AbstractAsset findAsset = appInfoProvider.utilsHelper.findAsset(appSecurityResult.packageName);
            boolean z2 = false;
            // A result with no matching asset is deleted by package name and never kept, since z2
            // stays false.
            if (findAsset == null) {
                ResourceVerifier resourceVerifier3 = appInfoProvider.fileFilter;
                String str = appSecurityResult.packageName;
                resourceVerifier3.getClass();
                SecurityResourceManager.getInstance().deleteResource(str);
            } else {
                ResourceVerifier resourceVerifier4 = appInfoProvider.fileFilter;
                resourceVerifier4.getClass();
                z2 = ResourceVerifier.isUnchanged(findAsset);
            }
            // Closeable assets are closed quietly after the check, whether or not the result is
            // kept.
            if (findAsset instanceof Closeable) {
                IoUtils.closeQuietly(findAsset);
            }
            if (z2) {
                ThreatRecord record = appSecurityResult.getRecord();
                // Kept only if the record exists, is in the SECURITY category and has a source
                // that is neither UNKNOWN nor IGNORE; for example, a SECURITY record with source
                // IGNORE is dropped even when its asset is unchanged.
                if (record != null && record.category.equals(ThreatCategory.SECURITY) && !record.source.equals(ResponseKind.UNKNOWN) && !record.source.equals(ResponseKind.IGNORE)) {
                    arrayList2.add(appSecurityResult);
                }
            }
        }
        // Sorts in place with the provider's resolver comparator; when nothing is kept, an empty
        // list is returned.
        Collections.sort(arrayList2, appInfoProvider.resolver);
        return arrayList2;
    }
}
