/*
 * Background thread that records app metadata for the packages a scan job names. run picks the
 * package list by job type and looks each package up in the package manager. For each one it works
 * out a display label, install and removability flags and whether it has a launch intent, then
 * stores the row through the owner's repository, which must be a ScanDataManager. Packages that
 * cannot be found are skipped. For worker types 3, 6 and 8 it then purges stale rows using the
 * run's start time.
 */
package app.scan4;

import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Environment;
import android.text.TextUtils;

import com.telteno.ufo.ScanServiceImpl;
import com.telteno.ufo.contentprovider.ScanDataManager;

import app.scan.SystemAppChecker;

import java.util.ArrayList;
import java.util.List;

public final class ScanWorker extends Thread {
    public final Task2 job;
    public final int jobType;
    public final ScanService owner;

    public ScanWorker(ScanService owner, BaseScanTask baseScanTask, int jobType) {
        this.owner = owner;
        this.job = baseScanTask;
        this.jobType = jobType;
    }

    @Override
    public final void run() {
        // Captured before any row is written and later passed to deleteStaleAppData as the cutoff.
        long startTime = System.currentTimeMillis();
        Task2 scanJob = this.job;
        PackageInfo pi;
        List<String> packageNames = new ArrayList();
        // Type 1 gives one package, 3 and 6 a PackageScanJob's list, and 5, 7 and 8 the list of a
        // composite job's packageJob; any other type leaves the list empty and nothing is
        // recorded.
        int type = scanJob.getType();
        if (type == 1) {
            packageNames.add(((PackageScanTask) scanJob).packageName);
        } else if (type == 3 || type == 6) {
            packageNames = ((PackageScanJob) scanJob).getPackageNames();
        } else if (type == 5 || type == 7 || type == 8) {
            packageNames = ((CompositeJob) scanJob).packageJob.getPackageNames();
        }
        // getPackageNames may return null, so both null and empty skip the whole pass, including
        // the stale-row purge.
        if (packageNames != null && !packageNames.isEmpty()) {
            PackageManager pm2 = ScanServiceImpl.appContext.getPackageManager();
            if (pm2 != null) {
                for (String packageName : packageNames) {
                    try {
                        pi = pm2.getPackageInfo(packageName, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        // A package that is not installed is skipped without a record.
                        continue;
                    }
                    String sourceDir = pi.applicationInfo.publicSourceDir;
                    PackageManager labelPm = ScanServiceImpl.appContext.getPackageManager();
                    String name;
                    // Label lookup: explicit label, label resource, class name, then package name
                    resolveLabel:
                    {
                        // Each successful step breaks out of the labelled block with name set; any
                        // lookup exception drops to the package-name fallback.
                        try {
                            PackageItemInfo appInfo = pi.applicationInfo;
                            CharSequence nonLocalizedLabel = appInfo.nonLocalizedLabel;
                            if (nonLocalizedLabel != null) {
                                name = nonLocalizedLabel.toString();
                                break resolveLabel;
                            }
                            if (appInfo.labelRes != 0) {
                                CharSequence text = labelPm.getResourcesForApplication(pi.packageName).getText(appInfo.labelRes);
                                if (text != null) {
                                    name = text.toString().trim();
                                    break resolveLabel;
                                }
                            }
                            name = appInfo.name;
                            if (name != null) {
                                break resolveLabel;
                            }
                        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException | NullPointerException e) {
                        }
                        try {
                            name = pi.packageName;
                        } catch (NullPointerException e) {
                            name = null;
                        }
                    }
                    // If every label source is empty, the last path segment is used, e.g.
                    // /data/app/x/base.apk gives base.apk.
                    if (TextUtils.isEmpty(name)) {
                        String[] splitPath = sourceDir.split("/");
                        name = splitPath[splitPath.length - 1];
                    }
                    // The later of install and update times is stored.
                    long updateTime = Math.max(pi.lastUpdateTime, pi.firstInstallTime);
                    boolean installed = pi.firstInstallTime > 0;
                    boolean isSystem = SystemAppChecker.isSystemApp(pi);
                    // Bit 262144 of the application flags marks the app removable up front.
                    boolean removable = (pi.applicationInfo.flags & 262144) != 0;
                    // Only when none of the three flags holds is removability inferred from the
                    // APK path lying under external storage; an empty path on either side leaves
                    // it false.
                    if (!(installed || removable || isSystem)) {
                        String externalStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
                        if (!(TextUtils.isEmpty(externalStorage) || TextUtils.isEmpty(sourceDir))) {
                            removable = sourceDir.startsWith(externalStorage);
                        }
                    }
                    boolean launchable = ScanServiceImpl.appContext.getPackageManager().getLaunchIntentForPackage(pi.packageName) != null;
                    ScanDataManager scanDataManager = (ScanDataManager) this.owner.repository;
                    scanDataManager.recordAppData(packageName, sourceDir, name, updateTime, removable, installed, isSystem, launchable);
                }
                // Purging checks the worker's own jobType, not the value the job's getType
                // returns.
                if (this.jobType == 3 || this.jobType == 6 || this.jobType == 8) {
                    ((ScanDataManager) this.owner.repository).deleteStaleAppData(startTime);
                }
            }
        }
    }
}
