/*
 * Turns one URL seen by the accessibility service into a published site rating. run first sets a
 * shared Loading state. It then splits the event's URL with urlComponents, asks the rating client
 * and maps every outcome to a Resource for AnalysisResultCollector. The companion functions are
 * pure conversions: text to UrlComponents, ScanReport to SyraRoAnalysisData, and ApiError to
 * AnalysisState. run shares two statics of SyraRoAccessibilityService, _lastAnalysisResult and
 * analysisInProgress.
 */
package com.att.mobilesecurity.compose.network.safeshoppingbanking

import android.net.Uri
import app.account4.AnalysisState
import app.account4.Rating
import app.account4.Resource
import app.account4.SafetyLabel
import app.account4.ShoppingSiteState
import app.account4.SyraRoAnalysisData
import app.di.components.ServiceLocator
import app.error.ApiError
import app.evvelia.EvveLiaClient
import app.evvelia.ScanReport
import app.evvelia.UrlComponents
import app.result.ResourceState
import com.peltara.net.UrlEvent

/**
 * Rates the URL that the service found in Chrome's URL bar: publishes Loading for its host, asks
 * the URL rating backend (EvveLiaClient.verifyUrl) and publishes the verdict or the error through
 * AnalysisResultCollector. The analysis lock that analyzeUrl took is released at the end, whatever
 * the outcome.
 */
internal class AnalyzeUrlTask(
    private val url: String,
    private val service: SyraRoAccessibilityService,
    private val event: UrlEvent,
) {
    suspend fun run() {
        val collector = AnalysisResultCollector(url)
        try {
            // Loading is published before parsing or any request, so observers see it even when
            // the text proves not to be a web URL; for "shop.example/cart" the host shown is
            // "shop.example".
            SyraRoAccessibilityService._lastAnalysisResult.value =
                SiteCheckState.Loading(ChromeScreenAnalyzer.extractHost(url))
            // A null result means the text had no host, and the backend is then not contacted.
            val components = urlComponents(event.url)
            val result: Resource<SyraRoAnalysisData, AnalysisState> =
                if (components == null) {
                    Resource.Error(AnalysisState.FailedToPrepareUrl("Not a web URL: ${event.url}"))
                } else {
                    // Any ResourceState that is neither success nor error becomes Unknown, with no
                    // transaction id and the response's text.
                    when (val response = ServiceLocator.get(EvveLiaClient::class.java).verifyUrl(event.url, components)) {
                        is ResourceState.SuccessState ->
                            Resource.Success(response.data.data.toAnalysisData(event.url, response.data.transactionId))
                        is ResourceState.ErrorState -> Resource.Error(response.error.toAnalysisState())
                        else -> Resource.Error(AnalysisState.Unknown(null, "No answer: $response"))
                    }
                }
            // If anything above throws, emit included, the catch emits an Unknown error instead.
            collector.emit(result)
        } catch (e: Exception) {
            SyraRoAccessibilityService.logger.error("Error analyzing url", e)
            // The message, or toString when the message is null, becomes the error text.
            collector.emit(Resource.Error(AnalysisState.Unknown(null, e.message ?: e.toString())))
        } finally {
            // The flag is reset under the class monitor on every exit: success, error or
            // exception.
            synchronized(SyraRoAccessibilityService::class.java) {
                SyraRoAccessibilityService.analysisInProgress = false
            }
        }
    }

    companion object {
        /**
         * A URL without a scheme is read as https, as extractHost does. The path is left out when
         * it is empty or "/". Null when the text has no host.
         */
        fun urlComponents(url: String): UrlComponents? {
            val withScheme = if (url.startsWith("http://") || url.startsWith("https://")) url else "https://$url"
            val uri = Uri.parse(withScheme)
            val host = uri.host?.takeIf { it.isNotEmpty() } ?: return null
            val path = uri.encodedPath?.takeIf { it.isNotEmpty() && it != "/" }
            return UrlComponents(host = host, scheme = uri.scheme ?: "https", path = path)
        }

        /**
         * Banking and shopping come from the site's categories; a shopping site's rating is its
         * trustworthiness (1 to 5). Without categories both stay null.
         */
        fun ScanReport.toAnalysisData(requestedUrl: String, transactionId: String): SyraRoAnalysisData {
            // Case is ignored. Any other verdict text gives UnknownLabel, while a missing verdict
            // gives no label.
            val label: SafetyLabel? = when (verdict?.lowercase()) {
                null -> null
                "clean" -> SafetyLabel.Safe.INSTANCE
                "malicious" -> SafetyLabel.Malicious.INSTANCE
                "pu" -> SafetyLabel.Suspicious.INSTANCE
                else -> SafetyLabel.UnknownLabel.INSTANCE
            }
            // A site tagged shopping whose trustworthiness is missing or out of range is still
            // NotShoppingSite; for example 0 gives index -1, which getOrNull turns into null.
            val shopping: ShoppingSiteState? = categories?.let { list ->
                val rating = trustworthiness?.let { Rating.entries.getOrNull(it - 1) }
                if ("shopping" in list && rating != null) {
                    ShoppingSiteState.ShoppingSite(rating)
                } else {
                    ShoppingSiteState.NotShoppingSite
                }
            }
            // The report's scannedUrl wins; requestedUrl is used only when it is null.
            return SyraRoAnalysisData(
                url = scannedUrl ?: requestedUrl,
                bradaRixVerdict = label,
                isBankingSite = categories?.contains("banking"),
                trustedShoppingInfo = shopping,
                transactionId = transactionId,
            )
        }

        /**
         * The when has no else, so a new ApiError subtype will not compile until it is mapped.
         * Forbidden and Unauthorized use fixed codes 403 and 401. Offline, configuration and
         * URL-preparation errors carry no transaction id.
         */
        fun ApiError.toAnalysisState(): AnalysisState = when (this) {
            is ApiError.UrlBeingProcessedError -> AnalysisState.ServerStillProcessing(transactionId, message, retryAfter)
            is ApiError.TooHighRateOfRequestsError -> AnalysisState.CooldownInEffect(transactionId, message, retryAfter)
            is ApiError.InternalServerError -> AnalysisState.ErrorResponse(httpCode, transactionId, message)
            is ApiError.HttpResponseError -> AnalysisState.ErrorResponse(httpCode, transactionId, message)
            is ApiError.ForbiddenError -> AnalysisState.ErrorResponse(403, transactionId, message)
            is ApiError.UnauthorizedError -> AnalysisState.ErrorResponse(401, transactionId, message)
            is ApiError.NoInternetError -> AnalysisState.NetworkOffline(message)
            is ApiError.ConfigurationError -> AnalysisState.Configuration(message)
            is ApiError.UrlPreparationError -> AnalysisState.FailedToPrepareUrl(message)
            is ApiError.BadRequestError -> AnalysisState.Unknown(transactionId, message)
            is ApiError.ValidationError -> AnalysisState.Unknown(transactionId, message)
            is ApiError.UnknownError -> AnalysisState.Unknown(transactionId, message)
        }
    }
}
