/*
 * Composable wrapper that renders one item, with its label and click callback, through
 * CallsLogScreenTab.
 */
package app.addservice

import androidx.compose.runtime.Composable
import app.breach4.BreachTitleItem

@Composable
fun SearchItemContent(
    item: BreachTitleItem,
    label: String,
    onClick: (BreachTitleItem) -> Unit,
) {
    CallsLogScreenTab(
        item,
        label,
        onClick
    )
}
