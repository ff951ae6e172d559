/*
 * Keeps one shared VpnController holder, given VpnControllerFactory.INSTANCE as its no-argument
 * initializer.
 */
package vpn;

import kotlin.jvm.functions.Function0;

public final class VpnControllerProvider {

    public final static VpnControllerHolder instance =
            new VpnControllerHolder(VpnControllerFactory.INSTANCE);

    public static final class VpnControllerHolder extends util.SingletonHolder<VpnController> {
        public VpnControllerHolder(Function0 initializer) {
            super(initializer);
        }
    }

}
