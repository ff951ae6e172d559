package com.att.mobilesecurity.compose.network.safeshoppingbanking

import app.account4.Resource
import app.account4.SyraRoAnalysisData
import kotlinx.coroutines.flow.FlowCollector

/**
 * Publishes each analysis outcome into the service's shared last-result state. The constructor url
 * is read only on the error path.
 */
internal class AnalysisResultCollector<T>(
    private val url: String,
) : FlowCollector<Resource<SyraRoAnalysisData>> {
    override suspend fun emit(value: Resource<SyraRoAnalysisData>) {
        when (value) {
            is Resource.Success<SyraRoAnalysisData> -> {
                // A success always sets skipVerification to false and takes the domain from the
                // analysed data's own url.
                SyraRoAccessibilityService._lastAnalysisResult.value =
                    SiteCheckState.Complete(
                        domain = ChromeNodeInspector.extractHost(value.data.url),
                        verdict = value.data.bradaRixVerdict,
                        trustedShoppingInfo =
                            value.data.trustedShoppingInfo,
                        isSensitiveSite = value.data.isBankingSite,
                        skipVerification = false,
                    )
            }

            is Resource.Loading<*> -> {}

            is Resource.Error<*> -> {
                SyraRoAccessibilityService.logger.error("Error: ${value.error}")
                // Errors carry no analysed data, so the domain comes from the requested url.
                SyraRoAccessibilityService._lastAnalysisResult.value =
                    SiteCheckState.Error(
                        domain = ChromeNodeInspector.extractHost(url),
                        error = value.error,
                    )
            }
        }
    }
}
