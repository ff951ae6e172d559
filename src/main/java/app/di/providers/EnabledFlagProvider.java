/*
 * Provides a feature group fixed to true, making a new ConstantFeatureGroup on every get() through
 * the shared INSTANCE.
 */
package app.di.providers;

import features.ConstantFeatureGroup;

public final class EnabledFlagProvider implements dagger.internal.Factory {
    public static final EnabledFlagProvider INSTANCE = new EnabledFlagProvider();

    @Override
    public Object get() {
        return new ConstantFeatureGroup(true);
    }
}
