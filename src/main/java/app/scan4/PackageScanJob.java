/*
 * Scan task that lists installed packages having a public source directory, then hands them out as
 * results one at a time. scan builds the name list once; nextResult and getPackageNames build it
 * on first use if scan has not run, and a position cursor walks the list. cancel sets a flag that
 * stops both the listing loop and the walk, after which nextResult and getPackageNames return
 * null.
 */
package app.scan4;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import com.telteno.ufo.ScanServiceImpl;

public class PackageScanJob extends BaseScanTask {
    public ArrayList packageNames;
    public final PackageManager packageManager;
    public boolean cancelled;
    public int position;

    public PackageScanJob(long id, boolean silent) {
        super(id, null, false, silent, null);
packageNames = null;
cancelled = false;
position = 0;
packageManager = ScanServiceImpl.appContext.getPackageManager();
}

@Override
public int getType() {
return 3;
}

@Override
public final void cancel() {
this.state = Task2.TaskState.CANCELLED;
this.cancelled = true;
}

@Override
public final synchronized BaseScanTask.ScanResult2 nextResult() {
BaseScanTask.ScanResult2 result = null;
if (cancelled) return null;

if (packageNames == null) scan();

// An empty list yields null at once, and getPackageNames does the same.
if (packageNames.size() == 0) return null;

// Packages that vanished or now lack a source dir are skipped; position advances in finally even
// on NameNotFoundException, so the next call resumes after them.
while (result == null && position < packageNames.size() && !cancelled) {
    String packageName = (String) this.packageNames.get(this.position);

    try {
        String publicSourceDir = this.packageManager.getPackageInfo(packageName, 0).applicationInfo.publicSourceDir;
        if (publicSourceDir != null) {
            result = new BaseScanTask.ScanResult2();
            result.path = publicSourceDir;
            result.name = packageName;
            result.infected = true;
        }
    } catch (PackageManager.NameNotFoundException e) {
    } finally {
        ++position;
    }
}
return result;
}

@Override
public synchronized boolean scan() {
// Repeat calls return at once, so the list is built only once per job.
if (packageNames != null) return true;

packageNames = new ArrayList<String>();
List<PackageInfo> packageInfoList = this.packageManager.getInstalledPackages(0);
packageInfoList.size();

for(PackageInfo info : packageInfoList) {
if(cancelled) break;

if (info != null && info.applicationInfo != null && info.applicationInfo.publicSourceDir != null) packageNames.add(info.packageName);
}

setProgress(packageNames.size());
packageNames.size();
position = 0;
return true;
}

public final synchronized ArrayList getPackageNames() {
    if (cancelled) return null;

    if (packageNames == null) scan();

    if (packageNames.size() == 0) return null;
    return packageNames;
 }
}
