/*
 * Shared provider whose get() hands out a fresh DiscoveryCertificateLoader on each call, returned
 * as a plain Object.
 */
package app.factory;

import app.info.InstanceProvider;

public final class DiscoveryCertificateFactory implements InstanceProvider {

    public static final DiscoveryCertificateFactory INSTANCE = new DiscoveryCertificateFactory();

    @Override
    public Object get() {
        return new DiscoveryCertificateLoader();
    }
}
