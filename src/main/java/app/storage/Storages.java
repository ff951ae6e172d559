package app.storage;

/**
 * Shared storage values.
 */
public final class Storages {
    /**
     * No storage: nothing is read.
     */
    public static final Storage EMPTY = new Storage(null);

    private Storages() {
    }
}
