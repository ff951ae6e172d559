/*
 * Lists the failures a biometric operation can report, each a ManagerFailure subtype carrying a
 * fixed code string such as "not_enrolled". The nested sealed classes group the network and locked
 * cases, so a when can match a whole group instead of each object.
 */
package app.status3

sealed class BiometricError(code: String) : ManagerFailure(code) {

    /**
     * Wraps an unexpected throwable under the code "unknown"; two instances are equal only when
     * their causes are equal.
     */
    data class UnknownError(override val cause: Throwable) : BiometricError("unknown")

    /**
     * toString returns a fixed literal rather than the code, and DoesNotExistBiometricStatus
     * returns the same literal, so tell these apart by type.
     */
    data object NotEnrolledBiometricStatus : BiometricError("not_enrolled") {
        override fun toString(): String = "setY"
    }

    data object CanceledBiometricStatus : BiometricError("canceled") {
        override fun toString(): String = "getIdprot"
    }

    data object MasterKeyInvalidBiometricStatus : BiometricError("master_key_invalid") {
        override fun toString(): String = "getHasInfection"
    }

    data object SecretKeyInvalidBiometricStatus : BiometricError("secret_key_invalid") {
        override fun toString(): String = "getProgressForWorkSpecId"
    }

    data object NoMasterKeyStoredBiometricStatus : BiometricError("no_master_key_stored") {
        override fun toString(): String = "getObbDir"
    }

    /**
     * Keeps the raw prompt error number and exposes it as text through source, so errorCode 7
     * gives source "7".
     */
    data class BiometricPromptError(private val errorCode: Int) : BiometricError("biometric_prompt_error") {

        private val message = errorCode.toString()

        override val source get() = message
    }

    sealed class NetworkBiometricError(code: String) : BiometricError(code) {

        data object NetworkOfflineBiometricStatus : NetworkBiometricError("network_offline") {
            override fun toString(): String = "getIdprot"
        }
    }

    sealed class LockedBiometricError(code: String) : BiometricError(code) {

        data object LockedBiometricStatus : LockedBiometricError("locked") {
            override fun toString(): String = "casWaiters"
        }

        data object DoesNotExistBiometricStatus : LockedBiometricError("does_not_exist") {
            override fun toString(): String = "setY"
        }
    }
}
