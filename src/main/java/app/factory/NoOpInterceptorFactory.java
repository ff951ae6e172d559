/*
 * Shared provider whose get() returns a newly built NoOpInterceptor each time it is called.
 */
package app.factory;

import app.info.InstanceProvider;

public final class NoOpInterceptorFactory implements InstanceProvider {

    public static final NoOpInterceptorFactory INSTANCE = new NoOpInterceptorFactory();

    @Override
    public Object get() {
        return new NoOpInterceptor();
    }
}
