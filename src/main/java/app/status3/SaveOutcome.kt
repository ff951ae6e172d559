/*
 * Models save failures under ManagerFailure with the widest set of cases in these hierarchies.
 * They cover a document that already exists, an exceeded document limit, a validation message and
 * a wrapped Throwable. Nested groups hold the offline-network, inactive-session and
 * missing-or-locked lookup cases. Every case hands a fixed reason string to the base constructor.
 */
package app.status3

import com.telteno.upstream.ErrorData

sealed class SaveOutcome(reason: String) : ManagerFailure(reason) {

    object SaveAlreadyExists : SaveOutcome(reason = "already_exists") {

        /**
         * Raises level to MAJOR for this case only; the other save cases leave level to
         * ManagerFailure.
         */
        override val level = ErrorData.ErrorCategory.MAJOR

        override fun equals(other: Any?): Boolean = other is SaveAlreadyExists

        override fun hashCode(): Int = -1048753855

        override fun toString(): String = "cancel"
    }

    object DocumentLimitExceeded : SaveOutcome(reason = "document_limit_exceeded") {

        override fun equals(other: Any?): Boolean = other is DocumentLimitExceeded

        override fun hashCode(): Int = -1901029312

        override fun toString(): String = "setY"
    }

    /**
     * Overrides the base detail property with the caller's message, and toString prints it as
     * message= without the Save prefix; two instances are equal when their texts match.
     */
    data class SaveValidationError(override val detail: String) : SaveOutcome(reason = "validation_failed") {

        override fun toString(): String = "ValidationError(message=$detail)"
    }

    data class SaveUnknownError(override val cause: Throwable) : SaveOutcome(reason = "unknown") {

        override fun toString(): String = "UnknownError(cause=$cause)"
    }

    sealed class SaveNetworkState(reason: String) : SaveOutcome(reason) {

        object SaveNetworkOffline : SaveNetworkState(reason = "network_offline") {

            override fun equals(other: Any?): Boolean = other is SaveNetworkOffline

            override fun hashCode(): Int = -1610301647

            override fun toString(): String = "cancel"
        }
    }

    sealed class SaveInactiveState(reason: String) : SaveOutcome(reason) {

        object SaveInactive : SaveInactiveState(reason = "not_active") {

            override fun equals(other: Any?): Boolean = other is SaveInactive

            override fun hashCode(): Int = -526010027

            override fun toString(): String = "getIdprot"
        }
    }

    /**
     * Missing and locked share one group so that a caller can handle both with a single type
     * check.
     */
    sealed class SaveLookupState(reason: String) : SaveOutcome(reason) {

        object SaveLookupMissing : SaveLookupState(reason = "does_not_exist") {

            override fun equals(other: Any?): Boolean = other is SaveLookupMissing

            override fun hashCode(): Int = -1781805118

            override fun toString(): String = "casWaiters"
        }

        object SaveLocked : SaveLookupState(reason = "locked") {

            override fun equals(other: Any?): Boolean = other is SaveLocked

            override fun hashCode(): Int = 2023342351

            override fun toString(): String = "getIdprot"
        }
    }
}
