/*
 * Builds a NavigationHelper from injected providers each time get is called. The constructor takes
 * concrete NetworkEventSourceFactory, DispatcherFactory and RelativeTimeFormatterFactory objects
 * and stores them in Provider-typed fields next to two plain providers. Nothing is resolved at
 * construction; every dependency is fetched inside get.
 */
package app.navigation5;

import android.app.Application;

import app.time.RelativeTimeFormatter;

import dispatchmodule.DispatcherFactory;

import inject.ObjectFactory;

import network.NetworkEventSource;

import networkmodule.NetworkEventSourceFactory;

import rx.Scheduler;

import timemodule.RelativeTimeFormatterFactory;

import util.provider.Provider;

public final class NavigationHelperFactory implements ObjectFactory {
    public final Provider<NavigationActions> navigatorProvider;

    public final Provider<Application> applicationProvider;

    public final Provider<NetworkEventSource> dispatcherProvider;

    public final Provider<Scheduler> rxSchedulerProvider;

    public final Provider<RelativeTimeFormatter> analyticsProvider;

    public NavigationHelperFactory(Provider<NavigationActions> paramProvider, Provider<Application> paramProvider1, NetworkEventSourceFactory paramProvider2, DispatcherFactory paramProvider3, RelativeTimeFormatterFactory paramProvider4) {
        this.navigatorProvider = paramProvider;
        this.applicationProvider = paramProvider1;
        this.dispatcherProvider = paramProvider2;
        this.rxSchedulerProvider = paramProvider3;
        this.analyticsProvider = paramProvider4;
    }

    @Override
    public final Object get() {
        // Providers are queried in field order on every call, so each helper is built from
        // whatever the providers return at that moment, and get returns Object so injection code
        // can treat all factories alike.
        NavigationActions navigationActions = this.navigatorProvider.get();
        Application application = this.applicationProvider.get();
        NetworkEventSource networkEventSource = this.dispatcherProvider.get();
        Scheduler scheduler = this.rxSchedulerProvider.get();
        RelativeTimeFormatter relativeTimeFormatter = this.analyticsProvider.get();
        return new NavigationHelper(navigationActions, application, networkEventSource, scheduler);
    }
}
