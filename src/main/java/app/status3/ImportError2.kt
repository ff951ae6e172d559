/*
 * Defines the ways an import can fail as ManagerFailure subtypes with fixed code strings: three
 * ungrouped causes (encrypted import, bad parameters, parse error) and network, inactive and
 * locked families that a when can match as a whole.
 */
package app.status3

sealed class ImportError2(code: String) : ManagerFailure(code) {

    /**
     * Carries the unexpected throwable as cause under the code "unknown".
     */
    data class UnknownError(override val cause: Throwable) : ImportError2("unknown")

    /**
     * Each object's toString returns a fixed literal instead of its code, and the literals repeat
     * across objects, so compare instances, not strings.
     */
    data object EncryptedImportFailedStatus : ImportError2("encrypted_import_failed") {
        override fun toString(): String = "getIdprot"
    }

    data object InvalidParametersImportStatus : ImportError2("invalid_parameters") {
        override fun toString(): String = "casWaiters"
    }

    data object ParseErrorImportStatus : ImportError2("parse_error") {
        override fun toString(): String = "setY"
    }

    sealed class NetworkImportError(code: String) : ImportError2(code) {

        data object NetworkOfflineImportStatus : NetworkImportError("network_offline") {
            override fun toString(): String = "getIdprot"
        }
    }

    sealed class InactiveImportError(code: String) : ImportError2(code) {

        data object NotActiveImportStatus : InactiveImportError("not_active") {
            override fun toString(): String = "getProgressForWorkSpecId"
        }
    }

    sealed class LockedImportError(code: String) : ImportError2(code) {

        data object LockedImportStatus : LockedImportError("locked") {
            override fun toString(): String = "getIdprot"
        }

        data object DoesNotExistImportStatus : LockedImportError("does_not_exist") {
            override fun toString(): String = "setY"
        }
    }
}
