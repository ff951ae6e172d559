/*
 * Scans one installed package by resolving its APK path through the package manager. nextResult
 * calls scan the first time, then emits a single result carrying that path and the package name
 * and sets done, so later calls return null. A package that cannot be found leaves the path null,
 * sets resultCode 101 and yields no result.
 */
package app.scan4;

import android.content.pm.PackageManager;

import com.telteno.ufo.ScanServiceImpl;

public final class PackageScanTask extends BaseScanTask {
    public final String packageName;
    public String apkPath;
    public boolean done = false;

    @Override
    public final int getType() {
        return 1;
    }

    @Override
    public final boolean scan() {
        PackageManager packageManager = ScanServiceImpl.appContext.getPackageManager();
        try {
            // A found path is cached, so nextResult scans again only while the path is still null.
            this.apkPath = packageManager.getPackageInfo(this.packageName, 0).applicationInfo.publicSourceDir;
            setProgress(1);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            this.resultCode = 101;
            setProgress(0);
            return false;
        }
    }

    public PackageScanTask(long id, String packageName, boolean isWaiting) {
        super(id, null, false, isWaiting, null);
        this.packageName = packageName;
    }

    @Override
    public final ScanResult2 nextResult() {
        if (this.done) {
            return null;
        }
        if (this.apkPath == null) {
            scan();
        }
        if (this.apkPath != null) {
            this.lastPath = this.apkPath;
            ScanResult2 sr = new ScanResult2();
            sr.path = this.apkPath;
            sr.name = this.packageName;
            sr.infected = true;
            this.done = true;
            return sr;
        }
        return null;
    }

    @Override
    public final String getName() {
        return this.apkPath;
    }

    @Override
    public final void cancel() {
        this.state = TaskState.CANCELLED;
    }
}
