/*
 * Shows a date item's text as a single Text, styled by t4_2.b() and padded by
 * cardHorizontalPadding and Dimens.Dp12 vertically; nothing from the item but its text is read.
 */
package app.calls.activity

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.b
import androidx.compose.material3.t4_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.Dimens
import app.ui2.cardHorizontalPadding

@Composable
fun DateItemText(
    item: CallRecentActivityState.CallRecentActivityItem.DateItem,
) {
    Text(
        item.text,
        modifier = Modifier.cardHorizontalPadding().padding(
            vertical = Dimens.Dp12
        ),
        style = t4_2.b()
    )
}
