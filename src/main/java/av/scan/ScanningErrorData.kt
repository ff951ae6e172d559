package av.scan

import app.scan.model.ResultCode

/**
 * Holds information about an error during scanning.
 */
data class ScanningErrorData(

    /**
     * What error occurred.
     */
    val scanError: ResultCode,

    /**
     * Depending on the value of scanError, and if the error happened while scanning a file, this
     * should contain the path of that file.
     */
    val filePath: String?,

    /**
     * AV recommends running a full scan if this scanning error occurred.
     */
    val runFullScan: Boolean
)
