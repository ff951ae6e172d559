/*
 * Supplies MonitoringComponentNames for injection. Each get() pulls a Context from the given
 * Provider and passes it to the package-private constructor, which this class can call only
 * because it is in the same package.
 */
package com.peltara.identityprotectionuiview.monitoring;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MonitoringComponentNames_Factory implements Factory<MonitoringComponentNames> {
    private final Provider<Context> contextProvider;

    public MonitoringComponentNames_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public MonitoringComponentNames get() {
        return new MonitoringComponentNames(contextProvider.get());
    }

    public static MonitoringComponentNames_Factory create(Provider<Context> contextProvider) {
        return new MonitoringComponentNames_Factory(contextProvider);
    }

}
