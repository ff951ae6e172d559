/*
 * Holds one URL's analysis results; every field except url is nullable.
 */
package app.account4

data class SyraRoAnalysisData(
    val url: String,
    val bradaRixVerdict: SafetyLabel?,
    val isBankingSite: Boolean?,
    val trustedShoppingInfo: ShoppingSiteState?,
    val transactionId: String?
)
