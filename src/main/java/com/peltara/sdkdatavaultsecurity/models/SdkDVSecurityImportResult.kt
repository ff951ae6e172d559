package com.peltara.sdkdatavaultsecurity.models

/**
 * What an import did: one log entry per record of the file, kept by the record's index.
 */
class SdkDVSecurityImportResult(
    @JvmField val errorLogs: List<SdkDVSecurityImportErrorLog>,
    @JvmField val successLogs: List<SdkDVSecurityImportSuccessLog>,
)

/** A record that was not imported, and why. */
class SdkDVSecurityImportErrorLog(
    @JvmField val index: Int,
    @JvmField val type: String,
    @JvmField val message: String,
    @JvmField val code: String,
)

/** A record that was imported, and the id of the document made from it. */
class SdkDVSecurityImportSuccessLog(
    @JvmField val index: Int,
    @JvmField val type: String,
    @JvmField val id: String,
)
