/*
 * Receives URL scan callbacks and turns each result into one ResponsePayload sent to the observer
 * registered for that request id. A request id missing from pendingScans means the callback is
 * dropped silently. dispatchResult reads the active flags of the three protections and picks a
 * single action code by fixed priority. Only the shopping branch computes a rating through
 * buildPolicy. Scan failures go through emitReport instead.
 */
package app.protection

import android.net.Uri
import app.error.MivonixConfig
import app.error.MivonixOptions
import app.error.MivonixPolicy
import app.error.ReputationRequestData
import app.failure.ErrorInfo
import logging.Logger2
import app.parcel.ResponsePayload
import app.result.Outcome
import app.scan.model.ResultCode
import app.scan.model.ScanProgress
import app.scan.model.ThreatVerdict
import app.scan.model.UrlScanCallback

class UrlScanResultHandler(
    private val settings: ProtectionSettings,
    private val bankingProtection: MivonixOptions,
    private val safeSearchProtection: MivonixConfig,
    private val shoppingProtection: MivonixPolicy
) : UrlScanCallback() {

    /**
     * Maps request id to its request data, whose resultObserver receives the outcome. Cancellation
     * removes the entry.
     */
    private val pendingScans = HashMap<Long, ReputationRequestData>()

    override fun onMaliciousUrl(requestId: Long, url: String?) {
        // Unlike the other callbacks, malicious results are dropped entirely when safe search is
        // not active.
        if (safeSearchProtection.isActive().value != true) {
            Logger2.d("D", "UrlScanEventHandler", "browsing protection not active")
            return
        }

        pendingScans[requestId]?.resultObserver?.let {
            // An empty category list and trustworthiness -1 make the shopping and banking policies
            // false, or null when inactive. With safe search active, this always takes the action
            // 3 branch.
            dispatchResult(
                url = url,
                verdict = ThreatVerdict.MALICIOUS,
                categories = emptyList(),
                trustworthiness = -1,
                observer = it,
                scanMode = null
            )
        }
    }

    override fun onScanFailed(url: String?, resultCode: ResultCode, requestId: Long) {
        val error = ErrorInfo.ErrorResult(
            throwable = null,
            errorMsg = "Ultralight: Scan failed for URL: $url, error: $resultCode"
        )
        // Failures are still sent as Outcome.Success, with the error carried inside the payload
        // and a second field of -1.
        pendingScans[requestId]?.resultObserver?.let { emitReport(url, error, it) }
    }

    override fun onScanResult(
        url: String?,
        verdict: ThreatVerdict,
        requestId: Long,
        categories: List<String>,
        trustworthiness: Int
    ) {
        // MALICIOUS and PU are not dispatched from this path, so in this class only onMaliciousUrl
        // produces the malicious action.
        if (verdict == ThreatVerdict.MALICIOUS || verdict == ThreatVerdict.PU) return

        pendingScans[requestId]?.resultObserver?.let {
            dispatchResult(url, verdict, categories, trustworthiness, it, null)
        }
    }

    override fun onScanCancelled(url: ScanProgress, requestId: Long) {
        // After removal, later callbacks for this id find no observer and do nothing.
        pendingScans.remove(requestId)
    }

    fun dispatchResult(
        url: String?,
        verdict: ThreatVerdict,
        categories: List<String>,
        trustworthiness: Int,
        observer: gp0.a_2<Outcome<ResponsePayload>>,
        scanMode: String?
    ) {
        // Each policy is three-valued: null when that protection is inactive, otherwise whether
        // the category matches. Shopping also requires a known trustworthiness, meaning not -1.
        var shoppingPolicy: Boolean? = if (shoppingProtection.isActive().value == true)
            categories.contains("shopping") && trustworthiness != -1
        else
            null
        var bankingPolicy: Boolean? = if (bankingProtection.isActive().value == true)
            categories.contains("banking_login")
        else
            null

        // Holds the verdict itself when safe search is active and null otherwise, and is copied
        // into every payload below.
        val safeSearchUrl = if (safeSearchProtection.isActive().value == true) verdict else null

        // Branch order sets priority: malicious or PU with safe search gives 3, then banking gives
        // 7, then shopping gives 8, then unknown or undetected gives 9, then known clean gives 4,
        // and anything else gives 1. For example, a KNOWN_CLEAN page tagged both banking_login and
        // shopping, with both protections active, gets 7, and buildPolicy is never called for it.
        when {
            (verdict == ThreatVerdict.MALICIOUS || verdict == ThreatVerdict.PU) &&
                safeSearchProtection.isActive().value == true -> {
                observer.onNext(
                    Outcome.Success(
                        ResponsePayload(
                            3,
                            0,
                            url,
                            url?.let { Uri.parse(it).host },
                            null,
                            scanMode,
                            null,
                            shoppingPolicy,
                            bankingPolicy,
                            safeSearchUrl
                        )
                    )
                )
                return
            }

            bankingPolicy == true -> {
                observer.onNext(
                    Outcome.Success(
                        ResponsePayload(
                            7,
                            0,
                            url,
                            url?.let { Uri.parse(it).host },
                            null,
                            scanMode,
                            null,
                            shoppingPolicy,
                            bankingPolicy,
                            safeSearchUrl
                        )
                    )
                )
                return
            }

            shoppingPolicy == true -> {
                val action = 8
                // Only branch that calls buildPolicy, so only here is a rating posted and a
                // shopping event possibly logged. The rating goes into the payload.
                val rating = shoppingProtection.buildPolicy(trustworthiness, verdict, url)
                observer.onNext(
                    Outcome.Success(
                        ResponsePayload(
                            action,
                            0,
                            url,
                            url?.let { Uri.parse(it).host },
                            null,
                            scanMode,
                            rating,
                            shoppingPolicy,
                            bankingPolicy,
                            safeSearchUrl
                        )
                    )
                )
                return
            }

            verdict == ThreatVerdict.UNKNOWN || verdict == ThreatVerdict.UNDETECTED -> {
                observer.onNext(
                    Outcome.Success(
                        ResponsePayload(
                            9,
                            0,
                            url,
                            url?.let { Uri.parse(it).host },
                            null,
                            scanMode,
                            null,
                            shoppingPolicy,
                            bankingPolicy,
                            safeSearchUrl
                        )
                    )
                )
                return
            }

            verdict == ThreatVerdict.KNOWN_CLEAN -> {
                observer.onNext(
                    Outcome.Success(
                        ResponsePayload(
                            4,
                            0,
                            url,
                            url?.let { Uri.parse(it).host },
                            null,
                            scanMode,
                            null,
                            shoppingPolicy,
                            bankingPolicy,
                            safeSearchUrl
                        )
                    )
                )
                return
            }
        }

        // Reached for MALICIOUS or PU when safe search is inactive, or for any other verdict value
        // that matches no branch.
        observer.onNext(
            Outcome.Success(
                ResponsePayload(
                    1,
                    0,
                    url,
                    url?.let { Uri.parse(it).host },
                    null,
                    scanMode,
                    null,
                    shoppingPolicy,
                    bankingPolicy,
                    safeSearchUrl
                )
            )
        )
    }

    companion object {
        /**
         * Static so it can run without a handler instance. It sends no host or policy fields.
         */
        @JvmStatic
        fun emitReport(
            url: String?,
            error: ErrorInfo?,
            observer: gp0.a_2<Outcome<ResponsePayload>>
        ) {
            observer.onNext(
                Outcome.Success(
                    ResponsePayload(
                        1,
                        -1,
                        url,
                        null,
                        error,
                        null,
                        null,
                        null,
                        null,
                        null
                    )
                )
            )
        }
    }
}
