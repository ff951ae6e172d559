/*
 * Builds a new ScanDependencies on each get() by pulling scan options, the PackageManager, a
 * FeatureGroup and an ApplicationHolder from their providers. The scan-options and PackageManager
 * factories arrive as concrete types, and the rest as raw Providers stored in typed fields.
 */
package app.scanner.di;

import android.app.Application;
import android.content.pm.PackageManager;

import app.di.factory.InstanceFactory;
import features.FeatureGroup;
import app.security.di.ScanOptionsProviderFactory;
import app.security.event.ScanOptionsProvider;
import app.system.PackageManagerFactory;

import util.provider.Provider;

public final class ScanDependenciesFactory implements InstanceFactory {
    public final Provider<FeatureGroup> appStateProvider;
    public final Provider<ScanDependencies.ApplicationHolder> applicationHolderProvider;
    public final Provider<Application> applicationProvider;
    public final Provider<PackageManager> packageManagerProvider;
    public final Provider<ScanOptionsProvider> settingsProvider;

    /**
     * The raw Provider arguments are assigned without type checks, so a provider that returns the
     * wrong type fails with ClassCastException only when get() runs.
     */
    public ScanDependenciesFactory(ScanOptionsProviderFactory scanOptionsProviderFactory, Provider applicationProvider, PackageManagerFactory packageManagerFactory, Provider featureGroupProvider, Provider applicationHolderProvider) {
        this.settingsProvider = scanOptionsProviderFactory;
        this.applicationProvider = applicationProvider;
        this.packageManagerProvider = packageManagerFactory;
        this.appStateProvider = featureGroupProvider;
        this.applicationHolderProvider = applicationHolderProvider;
    }

    @Override
    public final Object get() {
        ScanOptionsProvider scanOptionsProvider = this.settingsProvider.get();
        this.applicationProvider.get();
        return new ScanDependencies(scanOptionsProvider, this.packageManagerProvider.get(), this.appStateProvider.get(), this.applicationHolderProvider.get());
    }
}
