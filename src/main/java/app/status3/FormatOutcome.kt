/*
 * Models format-related failures under ManagerFailure, covering an unsupported format, the absence
 * of documents, a wrapped Throwable, and a lookup group for missing or locked documents.
 * InactiveOutcome also extends FormatOutcome from outside this body, so an exhaustive when over
 * FormatOutcome has to handle that case too.
 */
package app.status3

sealed class FormatOutcome(reason: String) : ManagerFailure(reason) {

    object FormatUnsupported : FormatOutcome(reason = "format_not_supported") {

        override fun equals(other: Any?): Boolean = other is FormatUnsupported

        override fun hashCode(): Int = 415551085

        override fun toString(): String = "cancel"
    }

    object NoDocuments : FormatOutcome(reason = "no_documents_exist") {

        override fun equals(other: Any?): Boolean = other is NoDocuments

        override fun hashCode(): Int = -572229701

        override fun toString(): String = "casWaiters"
    }

    data class FormatUnknownError(override val cause: Throwable) : FormatOutcome(reason = "unknown") {

        override fun toString(): String = "UnknownError(cause=$cause)"
    }

    /**
     * Groups both lookup failures so they can be handled in one branch; the same reason strings
     * appear in SaveOutcome's lookup group, so only the type tells the two apart.
     */
    sealed class DocumentLookupState(reason: String) : FormatOutcome(reason) {

        object DocumentLookupMissing : DocumentLookupState(reason = "does_not_exist") {

            override fun equals(other: Any?): Boolean = other is DocumentLookupMissing

            override fun hashCode(): Int = 176963770

            override fun toString(): String = "getIdprot"
        }

        object DocumentLocked : DocumentLookupState(reason = "locked") {

            override fun equals(other: Any?): Boolean = other is DocumentLocked

            override fun hashCode(): Int = -555725817

            override fun toString(): String = "setY"
        }
    }
}
