/*
 * Draws a horizontal divider inset by the shared screen horizontal padding, with Dimens.Dp12 of
 * vertical padding above and below it.
 */
package app.calls.activity

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.Dimens
import app.ui2.withHorizontalPadding

@Composable
fun DividerLambda() {
    HorizontalDivider(
        modifier = Modifier.withHorizontalPadding()
            .padding(vertical = Dimens.Dp12),
    )
}
