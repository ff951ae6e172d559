/*
 * A sealed hierarchy of error values, each exposing up to two optional strings through getPrimary
 * and getSecondary and printing a fixed label with its fields from toString. A subtype fills those
 * strings in one of two ways: it passes them to the AppError constructor, whose getters return
 * them, or it keeps its own fields and overrides the getters. Data-class subtypes compare by
 * constructor values, and singleton objects compare by identity. DetailedError and PermissionError
 * group further subtypes, some declared in other files of this package.
 */
package app.errors2

import java.time.Duration

sealed class AppError(
    private val primary: String? = null,
    private val secondary: String? = null
) {

    /**
     * These getters are open so that subtypes holding their own fields can return them; when
     * nothing is passed up, both return null.
     */
    open fun getPrimary() = primary
    open fun getSecondary() = secondary

    /**
     * Nothing is passed to AppError, so values come only through the overrides, and instances with
     * equal strings are equal.
     */
    data class ObbDirError(
        private val primary: String? = null,
        private val secondary: String? = null
    ) : AppError() {
        override fun getPrimary() = primary
        override fun getSecondary() = secondary

        override fun toString() = "getObbDir(getProgressForWorkSpecId=$primary, casWaiters=$secondary)"
    }

    data class ConfigurationError(
        private val message: String
    ) : AppError(message) {
        /**
         * getSecondary is not overridden and returns null, because only message is passed to the
         * base constructor.
         */
        override fun getPrimary() = message
    }

    object DefaultError : AppError() {
        /**
         * The hash is fixed. Every reference to this object is equal to every other.
         */
        override fun hashCode() = 1266080191

        override fun toString() = "getProgressForWorkSpecId"
    }

    sealed class DetailedError(
        primary: String?, secondary: String?
    ) : AppError(primary, secondary) {

        /**
         * The strings pass up to the inherited getters, but timeout is reachable only through
         * toString and the generated equals, hashCode and copy.
         */
        data class SetYError(
            private val primary: String,
            private val secondary: String?,
            private val timeout: Duration?
        ) : DetailedError(primary, secondary) {
            override fun toString() =
                "setY(cancel=$primary, getIdprot=$secondary, getProgressForWorkSpecId=$timeout)"
        }

        data class CancelError(
            private val primary: String,
            private val count: Int,
            private val secondary: String? = null,
            private val timeout: Duration? = null
        ) : DetailedError(primary, secondary) {
            override fun toString() =
                "cancel(getIdprot=$primary, getProgressForWorkSpecId=$count, setY=$secondary, casWaiters=$timeout)"
        }

        data class IdprotError(
            private val primary: String, private val secondary: String?
        ) : DetailedError(primary, secondary) {
            override fun toString() = "getIdprot(cancel=$primary, getProgressForWorkSpecId=$secondary)"
        }

        data class ProgressError(
            private val primary: String,
            private val secondary: String?
        ) : DetailedError(primary, secondary) {
            override fun toString() = "getProgressForWorkSpecId(setY=$primary, cancel=$secondary)"
        }

        /**
         * It is nested here but extends AppError directly, as SelfAlertError does, so neither
         * class matches a when branch over DetailedError.
         */
        data class SimpleError(
            private val primary: String,
            private val secondary: String?
        ) : AppError(primary, secondary) {
            override fun toString() = "casWaiters(cancel=$primary, getProgressForWorkSpecId=$secondary)"
        }

        data class SelfAlertError(
            private val primary: String? = null,
            private val secondary: String? = null
        ) : AppError(primary, secondary) {
            override fun toString() =
                "SocialMediaMonitoringAlertTypeSelf(getProgressForWorkSpecId=$primary, getIdprot=$secondary)"
        }

        data class PersonalInfoError(
            private val primary: String, private val secondary: String?
        ) : DetailedError(primary, secondary) {
            override fun toString() = "getPersonalInfo(getProgressForWorkSpecId=$primary, cancel=$secondary)"
        }
    }

    sealed class PermissionError : AppError()
}
