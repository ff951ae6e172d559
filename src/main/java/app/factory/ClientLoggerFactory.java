/*
 * Shared provider whose get() returns a new ClientLogger on every call, typed as Object.
 */
package app.factory;

import app.info.InstanceProvider;

public final class ClientLoggerFactory implements InstanceProvider {

    public static final ClientLoggerFactory INSTANCE = new ClientLoggerFactory();

    @Override
    public Object get() {
        return new ClientLogger();
    }
}
