package app.common;

/**
 * The application helper that DeviceInfo and PackageHelper create and keep; nothing in them reads
 * from it.
 */
public final class EncryptionParams {
}
