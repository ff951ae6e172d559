/*
 * Builds a ScannableManifest for a list of installed packages. Each PackageInfo is converted
 * through ScannableManifest.toScannableApp, and the results are kept in list order and indexed by
 * package name. Both collections are then published on the manifest as unmodifiable views. Before
 * each package the thread's interrupt flag is checked, and a set flag aborts the build with a
 * ScannerException.
 */
package app.scan5;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.scan9.AppResources;
import com.peltara.appssecurity.security.AppSecurityResult;
import com.peltara.scan.ScannerException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ScannableManifestBuilder {

    public static ScannableManifest build(List<PackageInfo> packages) throws ScannerException {
        ScannableManifest manifest = new ScannableManifest();
        List<AppSecurityResult> results = new ArrayList<>();
        Map<String, AppSecurityResult> resultsByPackage = new HashMap<>();
        for (PackageInfo info : packages) {
            // isInterrupted only reads the flag and does not clear it, so later code on this
            // thread still sees the interrupt.
            if (Thread.currentThread().isInterrupted()) {
                InterruptedException e = new InterruptedException("Got interruped while building ScannableManifest");
                throw new ScannerException(e.getMessage(), e);
            }
            PackageManager packageManager = AppResources.getInstance().context.getPackageManager();
            AppSecurityResult result = manifest.toScannableApp(
                    new ThreatPackageInfo(info, packageManager));
            results.add(result);
            // If a package name repeats, the map keeps only the last result while the list keeps
            // every one.
            resultsByPackage.put(info.packageName, result);
        }
        manifest.apps = Collections.unmodifiableList(results);
        manifest.appsByPackage = Collections.unmodifiableMap(resultsByPackage);
        return manifest;
    }
}
