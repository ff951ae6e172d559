package selsabex.biometric

/**
 * Hears whether a master password is still stored for biometric unlock.
 */
interface BiometricChangeObserver {
    fun onResult(registered: Boolean)
}
