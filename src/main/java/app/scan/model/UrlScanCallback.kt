package app.scan.model

/**
 * Receiver of the results of URL reputation checks.
 */
abstract class UrlScanCallback {
    /** The URL of check [requestId] was found malicious or potentially unwanted. */
    abstract fun onMaliciousUrl(requestId: Long, url: String?)

    abstract fun onScanFailed(url: String?, resultCode: ResultCode, requestId: Long)

    abstract fun onScanResult(url: String?, verdict: ThreatVerdict, requestId: Long, categories: List<String>, trustworthiness: Int)

    /** The check ended with this status. */
    abstract fun onScanCancelled(url: ScanProgress, requestId: Long)
}
