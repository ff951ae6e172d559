/*
 * Keeps one shared VpnStateSource holder, given VpnStateSourceFactory.INSTANCE as its no-argument
 * initializer.
 */
package vpn;

import kotlin.jvm.functions.Function0;

public final class VpnStateSourceProvider {
    public static final VpnStateSourceHolder instance = new VpnStateSourceHolder(VpnStateSourceFactory.INSTANCE);

    public static final class VpnStateSourceHolder extends util.SingletonHolder<VpnStateSource> {
        public VpnStateSourceHolder(Function0 initializer) {
            super(initializer);
        }
    }
}
