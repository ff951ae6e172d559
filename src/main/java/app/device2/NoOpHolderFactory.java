package app.device2;

/** Factory class to create NoOpHolder instances. */
public final class NoOpHolderFactory implements dagger.internal.Factory {
    public static final NoOpHolderFactory INSTANCE = new NoOpHolderFactory();

    /**
     * Each get call returns a fresh NoOpHolder; INSTANCE itself holds no state.
     */
    @Override
    public final Object get() {
        return new NoOpHolder();
    }
}
