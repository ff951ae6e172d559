package app.keystore;

/**
 * The object that KeyStoreCrypto's stored-data conversions hold while they run.
 */
public final class LockGuard {
}
