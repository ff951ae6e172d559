/*
 * Supplies column content that renders the captured risk items through WeakPasswordItems,
 * forwarding the click callback, which takes a String, unchanged.
 */
package app.ixderix

import evrato.adapter.webaccount.AccountListItem
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer

internal class ColumnRiskItemsLambda(
    val riskItems: List<AccountListItem>,
    val onItemClick: (String) -> Unit,
    val changedFlags: Int
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        WeakPasswordItems(
            riskItems = riskItems,
            onItemClick = onItemClick
        )
    }
}
