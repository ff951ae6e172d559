package app.di.factory2;

/**
 * Anything whose resources can be freed with a single release call.
 */
public interface Releasable {
    void release();
}
