/*
 * Dagger factory for TokenInfoMapper, which takes no dependencies. create always returns the one
 * factory held in InstanceHolder, while get and newInstance build a new mapper on each call.
 */
package com.quavidex.api.data.mapper;

import dagger.internal.Factory;

public final class TokenInfoMapper_Factory implements Factory<TokenInfoMapper> {

    /**
     * The holder's static field is set when create first touches this class; JVM class
     * initialization makes that lazy and thread-safe.
     */
    public static final class InstanceHolder {
        private static final TokenInfoMapper_Factory INSTANCE = new TokenInfoMapper_Factory();

        private InstanceHolder() {}
    }

    @Override // inject.Provider
    public TokenInfoMapper get() {
        return newInstance();
    }

    public static TokenInfoMapper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static TokenInfoMapper newInstance() {
        return new TokenInfoMapper();
    }
}
