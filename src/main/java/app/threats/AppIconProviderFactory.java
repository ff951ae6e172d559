/*
 * Dependency-injection factory that builds a new AppIconProvider on each get, from an application
 * provider, two DependencyProviders used for the IconLoadListener and the PackageManager, and the
 * shared IconCacheTokenFactory for the token.
 */
package app.threats;

import android.app.Application;
import android.content.pm.PackageManager;

import app.providers2.DependencyProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppIconProviderFactory implements Factory {
    public final Provider<Application> applicationProvider;
    public final Provider<IconLoadListener> fallbackIconsProvider;
    public final Provider<PackageManager> packageManagerProvider;
    public final Provider<AppIconProvider.IconCacheToken> iconCacheTokenProvider;

    public AppIconProviderFactory(Provider<Application> provider, DependencyProvider dependencyProvider, DependencyProvider dependencyProvider2) {
        IconCacheTokenFactory iconCacheTokenFactory2 = IconCacheTokenFactory.instance;
        this.applicationProvider = provider;
        this.fallbackIconsProvider = dependencyProvider;
        this.iconCacheTokenProvider = iconCacheTokenFactory2;
        this.packageManagerProvider = dependencyProvider2;
    }

    @Override
    public final Object get() {
        // Argument order matches AppIconProvider's constructor, with the second DependencyProvider
        // feeding the PackageManager slot.
        return new AppIconProvider(this.applicationProvider.get(), this.fallbackIconsProvider.get(), this.iconCacheTokenProvider.get(), this.packageManagerProvider.get());
    }
}
