/*
 * Provides a feature group fixed to false; the shared INSTANCE creates a new ConstantFeatureGroup
 * on each get() call.
 */
package app.di.providers;

import features.ConstantFeatureGroup;

public final class DisabledFlagProvider implements dagger.internal.Factory {
    public static final DisabledFlagProvider INSTANCE = new DisabledFlagProvider();

    @Override
    public Object get() {
        return new ConstantFeatureGroup(false);
    }
}
