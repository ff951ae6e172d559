/*
 * Factory that hands back either a VpnProfileAnalyzer or an ActivityEventDispatcher from the
 * wrapped Provider, depending on providerId, and never returns null.
 */
package app.vpn2;

import app.factory.Factory;
import javax.inject.Provider;
import app.vpn3.ActivityEventDispatcher;
import app.vpn5.VpnProfileAnalyzer;

public final class VpnModuleProvidesFactory implements Factory {
    public final VpnModule module;

    public final Provider provider;
    /**
     * 0 picks the analyzer; any other value, including negatives, picks the event dispatcher.
     */
    public final int providerId;


    public VpnModuleProvidesFactory(VpnModule module, Provider provider, int providerId) {
        this.providerId = providerId;
        this.module = module; this.provider = provider;
    }

    @Override
    public Object get() {
        switch (this.providerId) {
            case 0: {
                // Cast without a check, so a Provider yielding another type fails here with
                // ClassCastException.
                VpnProfileAnalyzer analyzer = (VpnProfileAnalyzer) provider.get();
                // Fails with NullPointerException if module is null; the class object itself is
                // discarded.
                module.getClass();
                if (analyzer == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return analyzer;
            }
            default: {
                ActivityEventDispatcher eventDispatcher = (ActivityEventDispatcher) provider.get();
                module.getClass();
                if (eventDispatcher == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return eventDispatcher;
            }
        }
    }
}
