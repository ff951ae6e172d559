/*
 * Fills in the APK size and display name on an investigation's profile builder, reading the size
 * from the file at the application's source path and the name from the package manager. Missing
 * package info, missing application info or a null source path ends the step early and leaves the
 * builder unchanged.
 */
package app.verification;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.peltara.newsroom.investigation.Investigation;
import com.peltara.shaded.slf4j.Logger;

import app.device2.LogSanitizer;
import app.di.components.ServiceLocator;
import com.peltara.shaded.slf4j.LoggerFactory;
import providers.CopyServiceProvider;

import java.io.File;
import java.net.URI;

public final class AppNameResolver extends ExaminationPhase {

    public static final Logger logger = LoggerFactory.getLogger(AppNameResolver.class.getName());

    public final PackageManager packageManager;

    public AppNameResolver(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    @Override
    public final void examine(Investigation investigation) {
        PackageInfo packageInfo = investigation.packageInfo;
        if (packageInfo == null) {
            return;
        }

        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        if (applicationInfo == null || applicationInfo.sourceDir == null) {
            return;
        }

        // Record the APK file size when the file exists
        File foo = new File(applicationInfo.sourceDir);
        // If the file is absent the size is not written, so the builder keeps whatever size it
        // held before.
        if (foo.exists()) {
            long size = foo.length();
            investigation.profile.apkProfileBuilder.size = size;
        }

        ApkProfile.ApkProfileBuilder builder = investigation.profile.apkProfileBuilder;
        try {
            builder.appName = packageManager.getApplicationLabel(investigation.packageInfo.applicationInfo).toString();
        } catch (NullPointerException e) {
            // A NullPointerException from the label lookup, including toString on a null label,
            // lands here; the URI passes through the log sanitizer before it is logged, and the
            // name is set to null rather than left with an earlier value.
            LogSanitizer logSanitizer = ServiceLocator.get(CopyServiceProvider.class).logSanitizer();
            URI uri = investigation.uri;
            logger.warn("Couldn't get application name for URI: " +
                    (uri == null ? "null" : logSanitizer.sanitize(uri.toString(), "* URI(s) / path(s) removed *")), e);
            builder.appName = null;
        }
    }
}
