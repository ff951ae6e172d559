/*
 * Publishes each result from a site analysis flow into the service's shared last-analysis state. A
 * Success becomes a Complete state built from the analysed data, and an Error is logged and
 * becomes an Error state. Loading leaves the state untouched. Each emit overwrites the previous
 * value, so the most recent terminal result wins.
 */
package com.att.mobilesecurity.compose.network.safeshoppingbanking

import app.account4.AnalysisState
import app.account4.Resource
import app.account4.SyraRoAnalysisData
import kotlinx.coroutines.flow.FlowCollector

internal class AnalysisResultCollector(
    private val url: String,
) : FlowCollector<Resource<SyraRoAnalysisData, AnalysisState>> {
    override suspend fun emit(value: Resource<SyraRoAnalysisData, AnalysisState>) {
        when (value) {
            is Resource.Success -> {
                // A success always sets isAllowListed to false and takes the domain from the
                // analysed data's own url.
                SyraRoAccessibilityService._lastAnalysisResult.value =
                    SiteCheckState.Complete(
                        host = ChromeScreenAnalyzer.extractHost(value.data.url),
                        bradaRixVerdict = value.data.bradaRixVerdict,
                        trustedShoppingInfo =
                            value.data.trustedShoppingInfo,
                        isBankingSite = value.data.isBankingSite,
                        isAllowListed = false,
                    )
            }

            is Resource.Loading -> {}

            is Resource.Error -> {
                SyraRoAccessibilityService.logger.error("Error: ${value.error}")
                // Unlike the success branch, the host here comes from the url passed at
                // construction rather than from any returned data.
                SyraRoAccessibilityService._lastAnalysisResult.value =
                    SiteCheckState.Error(
                        host = ChromeScreenAnalyzer.extractHost(url),
                        error = value.error,
                    )
            }
        }
    }
}
