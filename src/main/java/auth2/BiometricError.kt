/*
 * Defines the failures of biometric operations as a sealed set of ManagerFailure subclasses, each
 * passing a fixed error code string to the parent. Four singleton objects cover fixed cases, and
 * UnknownError wraps an arbitrary Throwable. Every subclass overrides equals, hashCode and
 * toString by hand.
 */
package auth2

import app.status3.ManagerFailure

sealed class BiometricError(
    errorCode: String,
) : ManagerFailure(errorCode) {

    /**
     * No biometric is enrolled.
     */
    object NotEnrolled : BiometricError("not_enrolled") {
        /**
         * NotEnrolled, HardwareUnavailable and MasterKeyNotEnrolled set isRetryable to true.
         * BiometricsChanged does not override it and keeps the value that ManagerFailure gives.
         */
        override val isRetryable: Boolean = true

        /**
         * Only the single NotEnrolled instance passes the type check, so equality is in practice
         * identity. hashCode returns a constant to stay consistent with it, and the other objects
         * follow the same pattern.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NotEnrolled) return false
            return true
        }

        override fun hashCode(): Int = 248474061

        override fun toString(): String = "setY"
    }

    /**
     * The hardware for accessing the biometric can't be acquired.
     */
    object HardwareUnavailable : BiometricError("hardware_not_available") {
        override val isRetryable: Boolean = true

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HardwareUnavailable) return false
            return true
        }

        override fun hashCode(): Int = -7340174

        override fun toString(): String = "cancel"
    }

    /**
     * The enrolled biometrics have changed.
     */
    object BiometricsChanged : BiometricError("biometrics_changed") {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BiometricsChanged) return false
            return true
        }

        override fun hashCode(): Int = -240341844

        override fun toString(): String = "getIdprot"
    }

    object MasterKeyNotEnrolled : BiometricError("master_key_not_enrolled") {
        override val isRetryable: Boolean = true

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MasterKeyNotEnrolled) return false
            return true
        }

        override fun hashCode(): Int = 112463456

        override fun toString(): String = "getProgressForWorkSpecId"
    }

    /**
     * Two UnknownError values are equal when their causes are equal by ==. hashCode uses the
     * cause's hash, so equal errors hash alike.
     */
    class UnknownError(private val cause: Throwable) :  BiometricError("unknown"){

        override fun getCause(): Throwable = cause

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UnknownError) return false

            if (cause != other.cause) return false

            return true
        }

        override fun hashCode(): Int {
            return cause.hashCode()
        }

        override fun toString(): String {
            return "UnknownError(cause=$cause)"
        }
    }
}
