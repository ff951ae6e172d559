/*
 * Lays out a column, centered horizontally and stacked from the top, holding a top gap, the
 * auto-fill sheet content and a bottom padding from StyleHelpers, with both spacings sized by
 * Dimens.
 */
package app.passwords

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.animation.StyleHelpers
import app.layout.Gap
import app.ui2.Dimens

object ActionColumnContent {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Gap(
                Modifier.height(Dimens.TopSpacing)
            )

            // Passing the no-op UnitLambda means a close click here does nothing.
            EnablePasswordAutoFillSheets.AutoFillSheetContent(
                onCloseClick = UnitLambda,
            )

            StyleHelpers.drawFillPadding(
                Modifier,
                Dimens.BottomSpacing
            )
        }
    }
}
