/*
 * Decides what happens to an APK the user is about to install. As an incident observer, it records
 * whether a scan produced an incident and for which resource. Incident start and update set
 * hasScanResult and scannedFile, and updates are also forwarded to the report settings from
 * SecuritySettingsProvider. launchInstaller then shows a warning for that file, or hands the
 * install intent to a package installer. So the result of launchInstaller depends on incident
 * callbacks having arrived before it is called.
 */
package app.scanner.di;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import app.assets.Asset;
import app.device2.PolicyFileExtractor;
import app.device2.UuidGenerator;
import app.di.components.ServiceLocator;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.resourcedata.SecurityResourceManager;
import app.scanner.archive.FileResource;

import com.peltara.appssecurity.security.AssertionReactor;
import com.peltara.appssecurity.security.ScanMode;
import com.peltara.appssecurity.security.SecuritySettingsProvider;
import com.peltara.appssecurity.security.warning.WarningService;
import com.peltara.plugin.security.internal.intersticial.ScanApkActivity;
import com.peltara.shaded.slf4j.Logger;

import scan.incident.Incident;
import scan.incident.IncidentObserver;

import threat.model.ThreatCategory;
import threat.model.ThreatRecord;

public final class ApkInstallLauncher extends AssertionReactor implements IncidentObserver {
    public final String fileName;
    public final Intent installIntent;
    public final Logger logger;
    /**
     * Becomes true on the first started or updated incident; from then on launchInstaller shows a
     * warning instead of installing.
     */
    public boolean hasScanResult = false;
    /**
     * Resource of the most recent started or updated incident. launchInstaller casts it to
     * FileResource, so any other type throws ClassCastException.
     */
    public Asset scannedFile = null;

    public ApkInstallLauncher(ScanApkActivity activity, Intent installIntent, String fileName) {
        super(activity, ThreatCategory.SECURITY, SecurityResourceManager.getInstance(), new UuidGenerator());
        Logger logger = LoggerFactory.getLogger(ApkInstallLauncher.class.getName());
        this.logger = logger;
        this.installIntent = installIntent;
        this.fileName = fileName;
    }

    @Override
    public final void getAppScanResult() {
        this.logger.getClass();
    }

    @Override
    public final IncidentObserver getReporter() {
        return this;
    }

    @Override
    public final boolean isThreat(ThreatRecord threatRecord) {
        return threatRecord.category.equals(ThreatCategory.SECURITY);
    }

    @Override
    public final void notifyScanFailure(int numApps, int threatsFound, int threatsIgnored, ScanMode scanMode, Exception exception) {
        String message = "notifyScanFailure called for some reason numApps=" + numApps + ", threatsFound=" + threatsFound
                + ", threatsIgnored=" + threatsIgnored + ", scanScope = " + scanMode;
        this.logger.error(message);
    }

    @Override
    public final void notifyScanResults(int numApps, int threatsFound, int threatsIgnored, ScanMode scanMode) {
        String message = "notifyScanResults called for some reason numApps=" + numApps + ", threatsFound=" + threatsFound
                + ", threatsIgnored=" + threatsIgnored + ", scanScope = " + scanMode;
        this.logger.error(message);
    }

    @Override
    public final void onIncidentAdded(Incident incident, ScanMode scanMode, boolean flag) {
        this.logger.getClass();
    }

    @Override
    public final void onIncidentRemoved(Incident incident) {
        this.logger.getClass();
    }

    @Override
    public final void onIncidentStarted(Incident incident, ScanMode scanMode) {
        this.logger.getClass();
        this.hasScanResult = true;
        this.scannedFile = incident.resource;
    }

    @Override
    public final void onIncidentUpdated(Incident incident, ScanMode scanMode, boolean flag) {
        this.logger.getClass();
        this.hasScanResult = true;
        this.scannedFile = incident.resource;
        ServiceLocator.getService(SecuritySettingsProvider.class).getReportSettings().report(incident, scanMode, flag);
    }

    /**
     * showSafeToast matters only when no incident was recorded.
     */
    public final void launchInstaller(boolean showSafeToast) {
        boolean hasScanResult = this.hasScanResult;
        Context context = this.context;
        if (!hasScanResult) {
            if (showSafeToast) {
                // A Handler needs a Looper. The main looper is preferred, then the caller's; with
                // neither, the method throws before any installer starts.
                Looper mainLooper = Looper.getMainLooper();
                if (mainLooper == null) {
                    mainLooper = Looper.myLooper();
                }
                if (mainLooper == null) {
                    throw new RuntimeException("Can't create handler inside thread that has not called Looper.prepare()");
                }
                new Handler(mainLooper).post(new ScanSafeToast(this));
            }
            PackageManager packageManager = context.getPackageManager();
            PolicyFileExtractor.getInstance().getClass();
            // First tries the stock installer component; resolveActivity returns null when the
            // device lacks it.
            ComponentName componentName = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.PackageInstallerActivity");
            Intent intent = this.installIntent;
            intent.setComponent(componentName);
            ResolveInfo resolveActivity = packageManager.resolveActivity(intent, 0);
            if (resolveActivity == null) {
                // Second attempt: the same activity class under a different package name.
                intent.setComponent(new ComponentName("com.google.android.packageinstaller", "com.android.packageinstaller.PackageInstallerActivity"));
                resolveActivity = packageManager.resolveActivity(intent, 0);
            }
            if (resolveActivity == null) {
                this.logger.error("com.android.packageinstaller/.PackageInstallerActivity not found!");
                // Clearing the component lets queryIntentActivities match by action and data. If
                // nothing qualifies, the intent is started without a component.
                intent.setComponent(null);
                // Fall back to the first matching activity that does not belong to this app.
                for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
                    if (resolveInfo.resolvePackageName != context.getPackageName()) {
                        ActivityInfo activityInfo = resolveInfo.activityInfo;
                        String packageName = activityInfo.packageName;
                        String name = activityInfo.name;
                        intent.setComponent(new ComponentName(packageName, name));
                        break;
                    }
                }
            }
            try {
                // Starts a copy that carries whatever component was chosen above.
                context.startActivity(new Intent(intent));
            } catch (Exception e) {
                this.logger.error("Failed to start PackageInstallerActivity", e);
                try {
                    // Last resort: a plain INSTALL_PACKAGE intent with the same data URI. A
                    // failure here is only logged.
                    context.startActivity(new Intent("android.intent.action.INSTALL_PACKAGE").setData(intent.getData()));
                } catch (Exception e2) {
                    this.logger.error("Failed to start: android.intent.action.INSTALL_PACKAGE", e2);
                }
            }
        } else {
            WarningService.showWarningForFile((FileResource) this.scannedFile, context);
        }
    }
}
