package com.elrilio.sdk.internal

/**
 * Accesses the current SPSDK instance
 *
 * Value : `window.SPSDK.default`
 */
internal const val SPSDK: String = "window.SPSDK.default"

/** Accesses the document service navigating from [SPSDK] */
internal const val DOCUMENT_SERVICE: String = "$SPSDK.documentService"

/** Accesses the import/export service navigating from [SPSDK] */
internal const val IMPORT_EXPORT_SERVICE: String = "$SPSDK.importExportService"

/** Accesses the monitoring service navigating from [SPSDK] */
internal const val MONITORING_SERVICE: String = "$SPSDK.monitoringService"

/** Accesses the password service navigating from [SPSDK] */
internal const val PASSWORD_SERVICE: String = "$SPSDK.passwordService"

/** Accesses the storage service navigating from [SPSDK] */
internal const val STORAGE_SERVICE: String = "$SPSDK.storageService"

/** Accesses the user service navigating from [SPSDK] */
internal const val USER_SERVICE: String = "$SPSDK.userService"

/**
 * Builds the path to the service of a document type
 *
 * `Account` -> `window.SPSDK.default.accountService`
 */
internal fun getServiceForDocument(type: String): String {
    // Only the first character is lowercased, so "BankCard" becomes "bankCard" and the path ends
    // in "bankCardService".
    val className = type.replaceFirstChar { it.lowercase() }
    // The type name must match a service property exposed on the SPSDK object.
    return "$SPSDK.${className}Service"
}
