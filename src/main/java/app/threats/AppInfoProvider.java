/*
 * Turns a scan result for an app or a file into a display entry with label, version, relative time
 * and icon, and exposes Rx streams of such entries. buildEntry takes the version from installed
 * package data when the URI is a package URI and from the APK manifest otherwise, chooses the icon
 * the same way, and then attaches the package info and file info looked up again by URI.
 * findCachedApp searches the scannable resources first and the resolved security threats second.
 * observeApps reruns its work on each matching scan event and once at subscription.
 */
package app.threats;

import app.apk.ApkFileInfo;
import threat.model.ThreatCategory;
import app.scanner.archive.FileResource;
import app.device2.IoUtils;
import app.rx.dispatch.CaseDispatcher;
import apk.ApkFile;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.state.ResultMapper;
import app.inject.ObleVoCall;
import app.provisioning.ProvisioningCall;
import app.resources.Uris;
import app.security.event.ResourceVerifier;
import app.security.event.ScanReport;
import app.security.event.ScanThreadMonitor;
import app.resourcedata.ResolvedThreatsTable;
import app.resourcedata.SecurityResourceManager;
import app.calllog.MultiTaskCallable;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.att.mobilesecurity.R;
import com.peltara.appssecurity.security.AlertListState;
import com.peltara.appssecurity.security.AppSecurityResult;
import com.peltara.appssecurity.security.SecurityScanner;
import com.peltara.appssecurity.security.WeldeDor;
import com.peltara.net.ApiCallable;
import com.peltara.shaded.slf4j.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import rx.Observable;

public final class AppInfoProvider {
    public static final Logger LOG = LoggerFactory.getLogger(AppInfoProvider.class.getName());
    /**
     * Sorted set of four scan event kinds: detected, resolved, ignored and file moved, kept in the
     * natural order of the event type.
     */
    public static final TreeSet THREAT_TYPES = new TreeSet(Arrays.asList(new ScanReport.ScanEvent2[]{ScanReport.ScanEvent2.THREAT_DETECTED, ScanReport.ScanEvent2.THREAT_RESOLVED, ScanReport.ScanEvent2.THREAT_IGNORED, ScanReport.ScanEvent2.FILE_MOVED}));
    public final app.time.RelativeTimeFormatter dateFormatter;
    public final ResourceVerifier fileFilter;
    public final AppIconProvider iconLoader;
    public final app.inject.Provider<app.scan9.AppResources> packageInfoProvider;
    public final com.peltara.plugin.lmscommons.utils.UriResolver utilsHelper;
    public final ScanThreadMonitor lookupService;
    public final AlertListState resolver = new AlertListState();
    public final Observable<ScanReport> threatEvents;

    public AppInfoProvider(ResourceVerifier crc, ScanThreadMonitor resourceUtils, com.peltara.plugin.lmscommons.utils.UriResolver utilsHelper, AppIconProvider appIconProvider, app.time.RelativeTimeFormatter relativeTimeFormatter, app.inject.Provider<app.scan9.AppResources> provider, Observable<ScanReport> observable) {
        this.lookupService = resourceUtils;
        this.utilsHelper = utilsHelper;
        this.fileFilter = crc;
        this.iconLoader = appIconProvider;
        this.packageInfoProvider = provider;
        this.dateFormatter = relativeTimeFormatter;
        this.threatEvents = observable;
    }

    /**
     * Builds the entry in a fixed order: label, version, time, icon, then lookups. Package URIs
     * and other URIs take separate branches for both the version and the icon. A failed lookup
     * leaves the version null or falls back to a default icon; it does not throw.
     */
    public final IxveTecInfoValue buildEntry(AppSecurityResult resource) {
        String uri = resource.uri;
        String label = resource.label;
        // Only a null label falls back to the default name; an empty label is kept as it is.
        if (label == null) {
            label = resource.getDefaultName();
        }
        ApkFile file;
        String version;
        boolean packageUri = Uris.isPackageUri(uri);
        if (packageUri) {
            app.scan5.ThreatPackageInfo packageInfo = this.getPackageInfo(uri);
            if (packageInfo != null) {
                version = packageInfo.packageInfo.versionName;
                if (version == null) {
                    version = "";
                }
                // Blank versions and the literal text "null" both become null, so callers see one
                // marker for a missing version; for example versionName "null" gives null and
                // "2.1" stays "2.1".
                if (TextUtils.isEmpty(version) || version.equalsIgnoreCase("null")) {
                    version = null;
                }
            } else {
                version = null;
            }
        } else {
            file = this.findFileInfo(uri);
            if (file != null) {
                // Reading the manifest may throw; the failure is logged with the URI and the
                // version becomes null.
                try {
                    version = file.getManifest().versionName;
                } catch (Exception e) {
                    LOG.warn("Error getting file version for file {}, {}", uri, e.getMessage());
                    version = null;
                }
                if (TextUtils.isEmpty(version) || version.equalsIgnoreCase("null")) {
                    version = null;
                }
            } else {
                version = null;
            }
        }
        // The result date is turned into epoch milliseconds before the injected formatter renders
        // it.
        long ms = resource.getDate().getTime();
        String timeAgo = dateFormatter.formatTimeAgo(ms);
        AppIconProvider iconLoader = this.iconLoader;
        Drawable icon;
        // Package URIs get the app's own icon, cached in the loader under the URI without its
        // scheme. A null or unparsable URI, or any failed load including OutOfMemoryError, yields
        // the default icon.
        if (Uris.isPackageUri(uri)) {
            Logger logger = iconLoader.logger;
            if (uri == null) {
                logger.error("Null package uri, returning default app icon image");
                icon = iconLoader.getDefaultIcon();
            } else {
                String stripScheme = Uris.stripScheme(uri);
                if (stripScheme == null) {
                    logger.error("Invalid package uri, returning default app icon image for ".concat(uri));
                    icon = iconLoader.getDefaultIcon();
                } else {
                    // A cache hit skips the load; only successful loads are stored, so a package
                    // whose load failed is tried again on the next call.
                    icon = iconLoader.iconCache.get(stripScheme);
                    if (icon == null) {
                        try {
                            icon = iconLoader.getAppIcon(stripScheme);
                            iconLoader.iconCache.put(stripScheme, icon);
                        } catch (OutOfMemoryError | PackageManager.NameNotFoundException e) {
                            icon = iconLoader.getDefaultIcon();
                        } catch (Exception e) {
                            icon = iconLoader.getDefaultIcon();
                        }
                    }
                }
            }
        } else {
            // Non-package URIs always get the generic file drawable, after the loader's fallback
            // icons are made ready.
            iconLoader.fallbackIcons.ensureLoaded();
            icon = iconLoader.application.getResources().getDrawable(R.drawable.security_default_file);
        }
        // Both lookups run for every URI, whatever its kind; each returns null on failure, so an
        // entry may carry neither.
        app.scan5.ThreatPackageInfo packageInfo = this.getPackageInfo(uri);
        ApkFileInfo fileInfo = this.findFileInfo(uri);
        return new IxveTecInfoValue(resource, label, version, timeAgo, icon, packageInfo, fileInfo);
    }

    /**
     * Looks up the scanner's resource for the URI without its scheme and returns it only if it is
     * an ApkFileInfo. A lookup that throws gives null. A resource that fails the unchanged check
     * is closed and dropped; if the check itself throws, the resource is kept.
     */
    public final ApkFileInfo findFileInfo(String str) {
        FileResource resource;
        try {
            String stripScheme = Uris.stripScheme(str);
            resource = SecurityScanner.getInstance().findThreat(stripScheme);
        } catch (Exception e) {
            resource = null;
        }
        if (resource != null) {
            try {
                if (!ResourceVerifier.isUnchanged(resource)) {
                    // Closing here releases a resource that will not be returned.
                    IoUtils.closeQuietly(resource);
                    resource = null;
                }
            } catch (Exception e) {
                // a failed check keeps the resource as found
            }
        }
        if (resource instanceof ApkFileInfo) {
            return (ApkFileInfo) resource;
        }
        return null;
    }

    /**
     * Returns null when the package is not found or when any runtime exception is thrown,
     * including one from the provider itself.
     */
    public final app.scan5.ThreatPackageInfo getPackageInfo(String uri) {
        try {
            return this.packageInfoProvider.get().getPackageInfo(Uris.stripScheme(uri));
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Searches the scannable resources first. Only on a miss does it walk the resolved security
     * threats for a result with an equal URI, returning the first match, or null if none matches.
     */
    public final AppSecurityResult findCachedApp(String etUri) {
        AppSecurityResult performedAction = SecurityResourceManager.getInstance().findScannableResource(etUri);
        if (performedAction == null) {
            ThreatCategory category = ThreatCategory.SECURITY;
            SecurityResourceManager manager = SecurityResourceManager.getInstance();
            List<WeldeDor> processes;
            // The manager's lock guards reading the resolved table; when no table exists the loop
            // runs over an empty list and the method returns null.
            synchronized (manager.lock) {
                if (manager.resolvedThreatTable == null) {
                    processes = new ArrayList<WeldeDor>();
                } else {
                    processes = ResolvedThreatsTable.getResolvedThreats(category);
                }
            }

            for (WeldeDor next : processes) {
                if (next.result.uri.equals(etUri)) {
                    return next.result;
                }
            }
        }
        return performedAction;
    }

    /**
     * Cold stream: the callable runs on each subscription with this provider and the package name,
     * and its result is flat-mapped through CaseDispatcher.
     */
    public final Observable<IxveTecInfo> observeByPackage(String packageName) {
        return Observable.fromCallable(new MultiTaskCallable(this, packageName, 9)).flatMap(new CaseDispatcher(this, 20));
    }

    /**
     * Each scan event that passes the filter is mapped and starts a new flatMap with the
     * filterFalsePositives flag. startWith(null) makes the flatMap run once at subscription,
     * before any event arrives.
     */
    public final Observable<List<AppSecurityResult>> observeApps(boolean filterFalsePositives) {
        return this.threatEvents.filter(new ProvisioningCall(27)).map(new ResultMapper(22)).startWith(null).flatMap(new ObleVoCall(filterFalsePositives, 1, this));
    }

    /**
     * Defers building the entry until subscription, and repeats it for each subscriber.
     */
    public final Observable<IxveTecInfo> observeEntry(AppSecurityResult resource) {
        return Observable.fromCallable(new ApiCallable(this, resource, 6));
    }

}
