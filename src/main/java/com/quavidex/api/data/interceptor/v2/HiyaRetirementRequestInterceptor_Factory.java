/*
 * Builds a HiyaRetirementRequestInterceptor from the SharedPreferences supplied by a Provider.
 * create wraps the provider once, and each get asks it again and hands the result to newInstance.
 * newInstance runs the constructor, so each get returns a new interceptor.
 */
package com.quavidex.api.data.interceptor.v2;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HiyaRetirementRequestInterceptor_Factory implements Factory<HiyaRetirementRequestInterceptor> {
    private final Provider<SharedPreferences> sharedPreferencesProvider;

    public HiyaRetirementRequestInterceptor_Factory(Provider<SharedPreferences> sharedPreferencesProvider2) {
        this.sharedPreferencesProvider = sharedPreferencesProvider2;
    }

    @Override // inject.Provider
    public HiyaRetirementRequestInterceptor get() {
        // newInstance can also be called directly with preferences already in hand, bypassing the
        // provider.
        return newInstance(this.sharedPreferencesProvider.get());
    }

    public static HiyaRetirementRequestInterceptor_Factory create(Provider<SharedPreferences> sharedPreferencesProvider2) {
        return new HiyaRetirementRequestInterceptor_Factory(sharedPreferencesProvider2);
    }

    public static HiyaRetirementRequestInterceptor newInstance(SharedPreferences sharedPreferences) {
        return new HiyaRetirementRequestInterceptor(sharedPreferences);
    }
}
