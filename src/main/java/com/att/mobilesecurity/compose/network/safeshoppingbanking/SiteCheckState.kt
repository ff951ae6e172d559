/*
 * Models the result of checking one host. Every variant carries the host, so a result can be
 * matched to its site whether it is loading, complete or failed.
 */
package com.att.mobilesecurity.compose.network.safeshoppingbanking

import app.account4.AnalysisState
import app.account4.SafetyLabel
import app.account4.ShoppingSiteState

public sealed class SiteCheckState(public open val host: String) {
    public data class Loading(override val host: String) : SiteCheckState(host)
    /**
     * The verdict, shopping info and banking flag may be null on a completed check; isAllowListed
     * is always set.
     */
    public data class Complete(
        override val host: String,
        val bradaRixVerdict: SafetyLabel?,
        val trustedShoppingInfo: ShoppingSiteState?,
        val isBankingSite: Boolean?,
        val isAllowListed: Boolean,
    ) : SiteCheckState(host)

    public data class Error(override val host: String, val error: AnalysisState) : SiteCheckState(host)
}
