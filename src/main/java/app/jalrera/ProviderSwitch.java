package app.jalrera;

import time.Clock;
import upgrade.Holder;

/**
 * Provides a new {@link Clock} or the shared daily upgrader, chosen by the provider id.
 */
public final class ProviderSwitch implements dagger.internal.Factory {

    public final int providerId;

    public final LogHolder logHolder;

    public ProviderSwitch(LogHolder module, int providerId) {
        this.providerId = providerId;
        this.logHolder = module;
    }

    @Override
    public Object get() {

        // Id 0 builds a new Clock on every call. Any other id returns the same Holder.INSTANCE
        // each time.
        switch (providerId) {
            case 0:
                return new Clock();
            default:
                Holder.DailyUpgrader upgrader = Holder.INSTANCE;
                ba.c_2.e(upgrader);
                return upgrader;
        }
    }
}
