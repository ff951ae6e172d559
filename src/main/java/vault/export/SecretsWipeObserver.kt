package vault.export

/**
 * Hears that the master password stored for biometric unlock has been wiped.
 */
interface SecretsWipeObserver {
    fun onSuccess()
}
