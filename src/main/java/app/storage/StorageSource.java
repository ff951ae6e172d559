package app.storage;

/**
 * Supplies the storage that a provider chose for this process.
 */
public interface StorageSource {
    Object get();
}
