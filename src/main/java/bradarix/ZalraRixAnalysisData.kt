/*
 * Bundles the analysis results for a URL; every field except url may be null.
 */
package bradarix

data class ZalraRixAnalysisData(
    val url: String,
    val bradaRixVerdict: Verdict?,
    val isBankingSite: Boolean?,
    val trustedShoppingInfo: SiteState?,
    val transactionId: String?
)
