package app.di.providers;

import features.ConstantFeatureGroup;

public final class DisabledFlagProvider implements ro0.d_2 {
    public static final DisabledFlagProvider INSTANCE = new DisabledFlagProvider();

    @Override
    public Object get() {
        // Returns a new FeatureGroup set to false on every call.
        return new ConstantFeatureGroup(false);
    }
}
