/*
 * Queries PackageManager for package metadata: this app's version code, the installer of a given
 * package and a package's target SDK. Instances hold a Context and use SdkVersion to pick the
 * PackageManager call that fits the API level. getVersionCode is static and takes its Context as
 * an argument. The static logger is also used by other classes in this package to report package
 * lookup errors.
 */
package app.device2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.peltara.shaded.slf4j.Logger;

import app.common.EncryptionParams;
import com.peltara.shaded.slf4j.LoggerFactory;

public final class PackageHelper {

    public static final Logger logger = LoggerFactory.getLogger(PackageHelper.class.getName());

    public final Context context;
    public final SdkVersion sdkVersion;

    public PackageHelper(Context context) {
        new EncryptionParams();
        SdkVersion sdkVersion = new SdkVersion();
        this.context = context;
        this.sdkVersion = sdkVersion;
    }

    /**
     * Gets the versionCode for this package
     *
     * @param context the application context.
     * @return the versionCode associated with this package
     */
    public static int getVersionCode(Context context) {
        // On a failed lookup of this app's own package, the error is logged and 0 is returned.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            logger.error("Our packageName not found", e);
        }
        return 0;
    }

    /**
     * @return the package name of the package that requested install
     */
    @SuppressLint("NewApi")
    public String getInstallerPackage(String packageName) {
        // From API 30 the initiating installer is read from InstallSourceInfo, and an unknown
        // package gives an empty string. Older releases use getInstallerPackageName and return
        // whatever it reports.
        if (sdkVersion.isSdkAtLeast(Build.VERSION_CODES.R)) {
            try {
                InstallSourceInfo installSource = context.getPackageManager()
                        .getInstallSourceInfo(packageName);
                return installSource.getInitiatingPackageName();
            } catch (PackageManager.NameNotFoundException e) {
                return "";
            }
        } else {
            return context.getPackageManager().getInstallerPackageName(packageName);
        }
    }

    /**
     * @param packageName name of package to query
     * @return the targetSdkVersion for a package or throws on failure
     */
    public int getTargetSdkVersion(String packageName) throws PackageManager.NameNotFoundException {
        ApplicationInfo appInfo = null;
        try {
            // From API 33 the flags must be wrapped in ApplicationInfoFlags. Both branches request
            // no extra data.
            if (sdkVersion.isSdkAtLeast(Build.VERSION_CODES.TIRAMISU)) {
                appInfo = context.getPackageManager()
                        .getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(0));
            } else {
                appInfo = context.getPackageManager()
                        .getApplicationInfo(packageName, 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // package not found: appInfo stays null
        } catch (RuntimeException exception) {
            // A runtime failure from the package manager is logged and leaves appInfo null, the
            // same as a missing package.
            logger.warn("Package manager failure");
        }
        return appInfo.targetSdkVersion;
    }
}
