/*
 * Keeps one shared VpnPackagesSource holder, given VpnPackagesSourceFactory.INSTANCE as its
 * no-argument initializer, so callers reach the packages source through instance.
 */
package vpn;

import kotlin.jvm.functions.Function0;

/**
 * Provider for {@link VpnPackagesSource}.
 */
public final class VpnPackagesSourceProvider {

    public final static VpnPackagesSourceHolder instance =
        new VpnPackagesSourceHolder(VpnPackagesSourceFactory.INSTANCE);

    public static final class VpnPackagesSourceHolder extends util.SingletonHolder<VpnPackagesSource> {
        public VpnPackagesSourceHolder(Function0 initializer) {
            super(initializer);
        }
    }

}
