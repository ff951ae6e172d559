/*
 * An immutable bundle of what scanning code needs: scan options, the PackageManager, a
 * FeatureGroup and the Application wrapped in ApplicationHolder. ScanDependenciesFactory builds it
 * from providers. The nested holder gives the Application its own injectable type, produced by
 * ApplicationHolderFactory.
 */
package app.scanner.di;

import android.app.Application;
import android.content.pm.PackageManager;

import features.FeatureGroup;
import app.security.event.ScanOptionsProvider;

public final class ScanDependencies {

    public final ScanOptionsProvider scanOptionsProvider;
    public final PackageManager packageManager;
    public final FeatureGroup featureGroup;
    public final ApplicationHolder applicationHolder;

    public static final class ApplicationHolder {

        public final Application application;

        public ApplicationHolder(Application application) {
            this.application = application;
        }
    }

    public ScanDependencies(ScanOptionsProvider scanOptionsProvider, PackageManager packageManager, FeatureGroup featureGroup, ApplicationHolder applicationHolder) {
        this.scanOptionsProvider = scanOptionsProvider;
        this.packageManager = packageManager;
        this.featureGroup = featureGroup;
        this.applicationHolder = applicationHolder;
    }
}
