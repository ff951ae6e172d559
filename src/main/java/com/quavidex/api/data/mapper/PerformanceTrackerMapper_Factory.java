/*
 * Builds a PerformanceTrackerMapper from an Android Context supplied by a Provider. create wraps
 * the provider, and each get asks it for a Context and hands it to newInstance, which runs the
 * constructor. Each call therefore yields a new mapper.
 */
package com.quavidex.api.data.mapper;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PerformanceTrackerMapper_Factory implements Factory<PerformanceTrackerMapper> {
    private final Provider<Context> contextProvider;

    public PerformanceTrackerMapper_Factory(Provider<Context> contextProvider2) {
        this.contextProvider = contextProvider2;
    }

    @Override // inject.Provider
    public PerformanceTrackerMapper get() {
        return newInstance(this.contextProvider.get());
    }

    public static PerformanceTrackerMapper_Factory create(Provider<Context> contextProvider2) {
        return new PerformanceTrackerMapper_Factory(contextProvider2);
    }

    public static PerformanceTrackerMapper newInstance(Context context) {
        return new PerformanceTrackerMapper(context);
    }
}
