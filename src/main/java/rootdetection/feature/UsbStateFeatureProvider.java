/*
 * Raw Provider whose get returns a new UsbStateFeature on each call; INSTANCE is one shared
 * provider, but the features it returns are not shared.
 */
package rootdetection.feature;

import javax.inject.Provider;

/**
 * Provider for the USB state feature.
 */
public final class UsbStateFeatureProvider implements Provider {
    public static final UsbStateFeatureProvider INSTANCE = new UsbStateFeatureProvider();

    @Override
    public Object get() {
        return new UsbStateFeature();
    }
}
