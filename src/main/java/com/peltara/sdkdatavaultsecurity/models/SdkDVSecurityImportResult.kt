package com.peltara.sdkdatavaultsecurity.models

/**
 * What an import did: one log entry per record of the file, kept by the record's index.
 */
class SdkDVSecurityImportResult(
    @JvmField val mImportErrorLogList: List<SdkDVSecurityImportErrorLog>,
    @JvmField val mImportSuccessLogList: List<SdkDVSecurityImportSuccessLog>,
)

/** A record that was not imported, and why. */
class SdkDVSecurityImportErrorLog(
    @JvmField val mIndex: Int,
    @JvmField val mType: String,
    @JvmField val mMessage: String,
    @JvmField val mCode: String,
)

/** A record that was imported, and the id of the document made from it. */
class SdkDVSecurityImportSuccessLog(
    @JvmField val mIndex: Int,
    @JvmField val mType: String,
    @JvmField val mId: String,
)
