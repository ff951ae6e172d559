/*
 * Supplies a new, stateless HttpStatusMapper on every get(); INSTANCE shares the provider, not a
 * mapper.
 */
package provisioning;

import javax.inject.Provider;

/**
 * Provider for {@link HttpStatusMapper}.
 */
public final class HttpStatusMapperProvider implements Provider {

    public static final HttpStatusMapperProvider INSTANCE =
            new HttpStatusMapperProvider();

    @Override
    public Object get() {
        return new HttpStatusMapper();
    }
}
