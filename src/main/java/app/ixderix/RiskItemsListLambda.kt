/*
 * Composable content that renders WeakPasswordItems with the risk items and click callback. Unlike
 * the column variant, it also applies the Modifier supplied by the caller.
 */
package app.ixderix

import evrato.adapter.webaccount.AccountListItem
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class RiskItemsListLambda(
    val riskItems: List<AccountListItem>,
    val onItemClick: (String) -> Unit,
    val modifier: Modifier,
    val changedFlags: Int,
    val flags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        WeakPasswordItems(
            riskItems = riskItems,
            onItemClick = onItemClick,
            modifier = modifier
        )
    }
}
