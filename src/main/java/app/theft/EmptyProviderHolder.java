package app.theft;

import javax.inject.Provider;

public final class EmptyProviderHolder implements Provider<EmptyDalmeRoProvider> {

    public static final EmptyProviderHolder INSTANCE = new EmptyProviderHolder();

    @Override
    public final EmptyDalmeRoProvider get() {
        // Returns a new stateless EmptyDalmeRoProvider on every call.
        return new EmptyDalmeRoProvider();
    }
}
