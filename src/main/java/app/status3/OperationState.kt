/*
 * Defines a sealed family of failure states, each a ManagerFailure built with a fixed string code,
 * so a when over OperationState can be exhaustive. Most cases are singleton objects. Nested sealed
 * classes (MissingState, IdleState, OfflineState) group related codes, so one type check can match
 * a whole group. ValidationFailed and UnknownError are data classes that carry a message or a
 * Throwable. DocumentEncrypted and NewDocument2 also raise their error level.
 */
package app.status3

import com.telteno.upstream.ErrorData

sealed class OperationState (code: String) : ManagerFailure(code) {

    /**
     * Only DoesNotExist and Locked extend this group. NotFound is declared inside it but extends
     * OperationState directly, so a check for MissingState does not match NotFound.
     */
    sealed class MissingState(code: String) : OperationState(code) {

        object NotFound : OperationState("not_found") {
            /**
             * Equality checks the type, not just identity, so it still holds if a second instance
             * of the object ever appears, for example through reflection or serialization. The
             * constant hashCode stays consistent with that equality.
             */
            override fun equals(other: Any?): Boolean = this === other || other is NotFound
            override fun hashCode(): Int = 1538185
            override fun toString(): String = "getProgressForWorkSpecId"
        }

        object DoesNotExist : MissingState("does_not_exist") {
            override fun equals(other: Any?): Boolean = this === other || other is DoesNotExist
            override fun hashCode(): Int = 1718822620
            override fun toString(): String = "casWaiters"
        }

        object Locked : MissingState("locked") {
            override fun equals(other: Any?): Boolean = this === other || other is Locked
            override fun hashCode(): Int = 1391391657
            override fun toString(): String = "cancel"
        }
    }

    object Conflict : OperationState("conflict") {
        override fun equals(other: Any?): Boolean = this === other || other is Conflict
        override fun hashCode(): Int = -1365780117
        override fun toString(): String = "getProgressForWorkSpecId"
    }

    sealed class IdleState(code: String) : OperationState(code) {

        object NotActive : IdleState("not_active") {
            override fun equals(other: Any?): Boolean = this === other || other is NotActive
            override fun hashCode(): Int = 1368133359
            override fun toString(): String = "casWaiters"
        }
    }

    /**
     * Each instance carries its own message. As a data class, two instances are equal when their
     * messages are equal.
     */
    data class ValidationFailed(override val message: String) : OperationState("validation_failed")

    object DocumentEncrypted : OperationState("document_encrypted") {
        /**
         * Overrides the error category inherited from ManagerFailure with MAJOR; NewDocument2 does
         * the same.
         */
        override val level: ErrorData.ErrorCategory = ErrorData.ErrorCategory.MAJOR

        override fun equals(other: Any?): Boolean = this === other || other is DocumentEncrypted
        override fun hashCode(): Int = -1824707482
        override fun toString(): String = "getIdprot"
    }

    object NewDocument2 : OperationState("new_document") {
        override val level: ErrorData.ErrorCategory = ErrorData.ErrorCategory.MAJOR

        override fun equals(other: Any?): Boolean = this === other || other is NewDocument2
        override fun hashCode(): Int = 1942290082
        override fun toString(): String = "cancel"
    }

    sealed class OfflineState(code: String) : OperationState(code) {

        object NetworkOffline : OfflineState("network_offline") {
            override fun equals(other: Any?): Boolean = this === other || other is NetworkOffline
            override fun hashCode(): Int = -510273065
            override fun toString(): String = "setY"
        }
    }

    /**
     * Wraps any Throwable under the code unknown. Equality and hashCode follow the wrapped
     * Throwable.
     */
    data class UnknownError(override val cause: Throwable,) : OperationState("unknown")
}
