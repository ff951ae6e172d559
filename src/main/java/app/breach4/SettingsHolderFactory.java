package app.breach4;

/**
 * A factory for instances of class {@link SettingsHolder}.
 */
public final class SettingsHolderFactory implements ro0.d_2 {

    /**
     * Shared stateless instance; each get() returns a new, empty SettingsHolder.
     */
    public static final SettingsHolderFactory INSTANCE = new SettingsHolderFactory();

    @Override
    public final Object get() {
        return new SettingsHolder();
    }
}
