/*
 * Draws a full-width, fixed-height top bar with its items centred vertically. A back arrow sends
 * NavigateBack through onEvent. Only when the state reports a breach GUID does a more button
 * appear, and that button calls onBack.
 */
package app.driverlicense2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui2.Dimens
import app.ui2.MoreIconButton
import app.ui2.UpIconButton

@Composable
fun DriverLicenseDetailsBody(
    uiState: DriverLicenseDetailsUiState,
    onEvent: (DriverLicenseDetailsEvent) -> Unit,
    onBack: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(Dimens.Dp48),
        verticalAlignment = Alignment.CenterVertically
    ) {
        UpIconButton(
            onClick = { onEvent(DriverLicenseDetailsEvent.NavigateBack) }
        )

        if (uiState.hasBreachGuid()) {
            // The weighted spacer takes up all leftover width, which pushes the more button to the
            // row's end; without it, both buttons would sit side by side.
            Spacer(modifier = Modifier.weight(1f).fillMaxSize())

            MoreIconButton(
                onClick = onBack
            )
        }

    }
}
