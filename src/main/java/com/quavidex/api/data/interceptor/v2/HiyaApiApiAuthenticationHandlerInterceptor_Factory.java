/*
 * Builds a HiyaApiApiAuthenticationHandlerInterceptor from an AuthenticationDao supplied by a
 * Provider. create wraps the provider once, and each get asks it again and passes the DAO to
 * newInstance. newInstance runs the constructor, so each get returns a new interceptor.
 */
package com.quavidex.api.data.interceptor.v2;

import com.quavidex.api.data.dao.AuthenticationDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HiyaApiApiAuthenticationHandlerInterceptor_Factory implements Factory<HiyaApiApiAuthenticationHandlerInterceptor> {
    private final Provider<AuthenticationDao> authDaoProvider;

    public HiyaApiApiAuthenticationHandlerInterceptor_Factory(Provider<AuthenticationDao> authDaoProvider2) {
        this.authDaoProvider = authDaoProvider2;
    }

    @Override // inject.Provider
    public HiyaApiApiAuthenticationHandlerInterceptor get() {
        // Whether the DAO is shared or new on each call depends on the provider, not on this
        // factory.
        return newInstance(this.authDaoProvider.get());
    }

    public static HiyaApiApiAuthenticationHandlerInterceptor_Factory create(Provider<AuthenticationDao> authDaoProvider2) {
        return new HiyaApiApiAuthenticationHandlerInterceptor_Factory(authDaoProvider2);
    }

    public static HiyaApiApiAuthenticationHandlerInterceptor newInstance(AuthenticationDao authDao) {
        return new HiyaApiApiAuthenticationHandlerInterceptor(authDao);
    }
}
