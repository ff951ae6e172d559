/*
 * Raw injection Provider, used through one shared INSTANCE, whose get returns a new holder each
 * call; the holder's random field is still null, and callers must cast the returned Object.
 */
package app.registration2;

import javax.inject.Provider;

public final class SecureRandomHolderFactory implements Provider {

    public static final SecureRandomHolderFactory INSTANCE = new SecureRandomHolderFactory();

    @Override
    public final Object get() {
        return new SecureRandomHolder();
    }
}
