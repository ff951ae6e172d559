/*
 * Decides eligibility from how the app was installed. The app is eligible only when the package
 * manager reports a non-empty installer package and isDebuggable() returns false.
 */
package app.install;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import app.checks.PreferenceSource;
import app.device2.PackageHelper;

import app.scan9.AppResources;

import org.apache.commons.lang3.StringUtils;

public final class AppInstallChecker implements PreferenceSource {

    public final Application application;
    public final AppResources deviceInfo;
    public final PackageHelper packageInfo;

    public AppInstallChecker(Application application, AppResources deviceInfo, PackageHelper packageInfo) {
        this.application = application;
        this.deviceInfo = deviceInfo;
        this.packageInfo = packageInfo;
    }

    @Override
    public final boolean isEligible() {
        String packageName = application.getPackageName();
        String packageInstaller = packageInfo.getInstallerPackage(packageName);
        // isNotEmpty is false for both null and "", so a package with no recorded installer is
        // never eligible.
        return StringUtils.isNotEmpty(packageInstaller) && !isDebuggable();
    }

    @Override
    public final boolean isDebuggable() {
        // true for system apps and updated system apps
        ApplicationInfo applicationInfo2 = deviceInfo.getApplicationInfo2();
        // 1 is ApplicationInfo.FLAG_SYSTEM and 128 is FLAG_UPDATED_SYSTEM_APP. With flags 129 the
        // first test fails and true is returned; with 128 the info is fetched again and the second
        // test gives true; with 0, or with null info, the result is false.
        if (applicationInfo2 == null || (applicationInfo2.flags & 1) == 0) {
            applicationInfo2 = deviceInfo.getApplicationInfo2();
            return applicationInfo2 != null && (applicationInfo2.flags & 128) != 0;
        }
        return true;
    }
}
