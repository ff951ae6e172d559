/*
 * Composable content that shows the captured risk items in WeakPasswordSection, forwarding the
 * click callback that receives a String.
 */
package app.ixderix

import evrato.adapter.webaccount.AccountListItem
import androidx.compose.runtime.Composer

internal class RiskItemsContentLambda(
    val riskItems: List<AccountListItem>,
    val onItemClick: (String) -> Unit,
    val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        WeakPasswordSection(
            riskItems = riskItems,
            onItemClick = onItemClick
        )
    }
}
