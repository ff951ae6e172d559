/*
 * Dagger factory returning a new TokenValidityCheck on each get through the shared INSTANCE.
 */
package provisioning;

import dagger.internal.Factory;

public final class TokenValidityCheckFactory implements Factory {

    public static final TokenValidityCheckFactory INSTANCE = new TokenValidityCheckFactory();

    @Override
    public final Object get() {
        return new TokenValidityCheck();
    }
}
