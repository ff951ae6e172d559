/*
 * Models document-operation failures under ManagerFailure. An inactive session, an offline network
 * and a missing document are each a singleton in its own nested sealed group, so a caller can
 * match a whole group with one type check. A data class carries any other Throwable.
 */
package app.status3

sealed class DocumentOutcome(reason: String) : ManagerFailure(reason) {

    /**
     * Two instances are equal when their causes are equal, because the data class compares cause;
     * the custom toString prints UnknownError without the Document prefix.
     */
    data class DocumentUnknownError(override val cause: Throwable) : DocumentOutcome("unknown") {

        override fun toString(): String = "UnknownError(cause=$cause)"
    }

    sealed class DocumentSessionState(reason: String) : DocumentOutcome(reason) {

        object DocumentInactiveSession : DocumentSessionState(reason = "not_active") {

            override fun equals(other: Any?): Boolean = other is DocumentInactiveSession

            override fun hashCode(): Int = 1760033802

            override fun toString(): String = "getProgressForWorkSpecId"
        }
    }

    sealed class DocumentNetworkState(reason: String) : DocumentOutcome(reason) {

        object DocumentNetworkOffline : DocumentNetworkState(reason = "network_offline") {

            override fun equals(other: Any?): Boolean = other is DocumentNetworkOffline

            override fun hashCode(): Int = -977738340

            override fun toString(): String = "casWaiters"
        }
    }

    sealed class DocumentMissingState(reason: String) : DocumentOutcome(reason) {

        object DocumentMissing : DocumentMissingState(reason = "does_not_exist") {

            override fun equals(other: Any?): Boolean = other is DocumentMissing

            override fun hashCode(): Int = 378026295

            override fun toString(): String = "getIdprot"
        }
    }
}
