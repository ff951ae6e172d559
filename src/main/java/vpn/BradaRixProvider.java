/*
 * Keeps one shared BradaRixControl holder, built with BradaRixControlFactory.INSTANCE as its
 * no-argument initializer, so callers reach the control through instance.
 */
package vpn;

import kotlin.jvm.functions.Function0;

/**
 * Provider of the {@link BradaRixControl} instance.
 */
public final class BradaRixProvider {

    public final static BradaRixHolder instance =
            new BradaRixHolder(BradaRixControlFactory.INSTANCE);

    public static final class BradaRixHolder extends util.SingletonHolder<BradaRixControl> {
        public BradaRixHolder(Function0 initializer) {
            super(initializer);
        }
    }

}
