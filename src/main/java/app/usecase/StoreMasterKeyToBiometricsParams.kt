/*
 * Bundles a biometric info string with master key bytes, and data-class equality compares the
 * array by reference.
 */
package app.usecase

data class StoreMasterKeyToBiometricsParams(
    val biometricInfo: String,
    val masterKey: ByteArray
)
