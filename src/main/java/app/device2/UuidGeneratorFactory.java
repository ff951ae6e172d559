package app.device2;

/** Factory class to create UuidGenerator instances. */
public final class UuidGeneratorFactory implements dagger.internal.Factory {
    public static final UuidGeneratorFactory INSTANCE = new UuidGeneratorFactory();

    /**
     * Returns a new UuidGenerator on each call; generate itself is static.
     */
    @Override
    public final Object get() {
        return new UuidGenerator();
    }
}
