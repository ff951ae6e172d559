package app.marketing

import androidx.compose.runtime.Composable
import app.ui2.MivaLorModalBottomSheet

// Bottom sheet that shows the disclaimer of a marketing card.
@Composable
internal fun MarketingDisclaimerContent(
    disclaimerText: String,
    onOkayClick: () -> Unit
) {
    // Dismissing the sheet runs the same callback as the Okay button.
    MivaLorModalBottomSheet(onDismissRequest = onOkayClick) {
        MarketingCardDisclaimerSheet(disclaimerText, onOkayClick)
    }
}
