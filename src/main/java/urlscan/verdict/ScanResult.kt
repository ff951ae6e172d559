/*
 * Carries one URL scan outcome as an immutable value with structural equality.
 */
package urlscan.verdict

data class ScanResult(
    val requestUrl: String,
    val scannedUrl: String?,
    val verdict: Verdict,
    val categories: List<String>,
    val trustworthiness: Int,
    val final: Boolean,
    val transactionId: String
)
