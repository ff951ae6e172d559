/*
 * Waits for the password scan result and publishes one list to the view model. The children of
 * each duplicate-password group come first, then the weak-password accounts. It then reports both
 * counts to analytics.
 */
package weakpasswords

import app.account.DataBreachType

class FetchListsContinuation(
    private val viewModel: DashboardWeakPasswordCardViewModel
) {

    suspend fun fetchLists() {
        val scanResult = viewModel.weakPasswordRepository.awaitScanResult()
        val weakPasswordAccounts = scanResult.weakPasswordList
        val duplicatePasswordAccounts = scanResult.duplicatePasswordList
        val children = duplicatePasswordAccounts
            .flatMap { it.children }
        // For example, two duplicate groups with two children each, plus one weak account, give
        // five items with the four duplicates first.
        val joinedList = children +
                weakPasswordAccounts
        viewModel.weakPasswordAccounts.i(joinedList)
        val analytics = viewModel.identityAnalyticsProperties
        analytics.reportBreachCount(DataBreachType.WEAK_PASSWORDS, scanResult.weakPasswordList.size)
        // Counts duplicate groups, not their children, so the example above reports 2 rather than
        // 4.
        analytics.reportBreachCount(DataBreachType.DUPLICATE_PASSWORDS, duplicatePasswordAccounts.size)
    }
}
