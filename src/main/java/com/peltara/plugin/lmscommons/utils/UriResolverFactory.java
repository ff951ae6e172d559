/*
 * Builds a new UriResolver on each get from the providers held here. The token provider is always
 * UriResolverTokenFactory.INSTANCE rather than a constructor argument. The constructor takes the
 * package manager provider before the version provider. get asks all five providers in field
 * order, so a failure in any of them stops construction, even though only two of the values reach
 * the resolver.
 */
package com.peltara.plugin.lmscommons.utils;

import android.app.Application;
import android.content.pm.PackageManager;

import app.factory2.ServiceFactory;
import app.device2.PolicyFileExtractor;
import app.device2.SdkVersion;
import app.providers.SdkVersionProvider;

import util.provider.Provider;

public final class UriResolverFactory implements ServiceFactory {
    public final Provider<Application> applicationProvider;
    public final Provider<PolicyFileExtractor> configProvider;
    public final Provider<SdkVersion> settingsProvider;
    public final Provider<UriResolver.UriResolverToken> tokenFactoryProvider;
    public final Provider<PackageManager> packageManagerProvider;

    public UriResolverFactory(
            Provider<Application> applicationProvider,
            Provider<PolicyFileExtractor> configProvider,
            Provider<PackageManager> packageManagerProvider,
            SdkVersionProvider settingsProvider
    ) {
        this.applicationProvider = applicationProvider;
        this.configProvider = configProvider;
        this.tokenFactoryProvider = UriResolverTokenFactory.INSTANCE;
        this.packageManagerProvider = packageManagerProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public Object get() {
        // Reading this static field makes sure UriResolver is initialized before its dependencies
        // are fetched.
        Object log = UriResolver.LOG;
        // All dependencies are resolved, though the resolver only takes the application and the version
        Application application = this.applicationProvider.get();
        PolicyFileExtractor policyFileExtractor = this.configProvider.get();
        UriResolver.UriResolverToken uriResolverToken = this.tokenFactoryProvider.get();
        PackageManager packageManager = this.packageManagerProvider.get();
        SdkVersion sdkVersion = this.settingsProvider.get();
        return new UriResolver(application, sdkVersion);
    }
}
