package util.provider;

/**
 * Provides instance of a class.
 */
public interface Provider<T> {
    /**
     * @return instance of a class.
     */
    T get();
}
