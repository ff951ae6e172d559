/*
 * A singleton factory whose get returns a new, empty UriResolverToken on every call, never a
 * shared one.
 */
package com.peltara.plugin.lmscommons.utils;

import app.factory2.ServiceFactory;

public final class UriResolverTokenFactory implements ServiceFactory {
    public static final UriResolverTokenFactory INSTANCE = new UriResolverTokenFactory();

    @Override
    public Object get() {
        return new UriResolver.UriResolverToken();
    }
}
