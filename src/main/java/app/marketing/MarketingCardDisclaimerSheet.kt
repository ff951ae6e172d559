/*
 * Lays out the body of the marketing card disclaimer bottom sheet as one column. The column holds
 * the disclaimer text in its own scrollable column, then a full-width button that calls
 * onOkayClick, with section spacing after each. The text column is weighted with fill = false.
 * Short text therefore keeps its natural height, and long text is capped to the space left after
 * the button and spacers, where it scrolls while the button stays on screen.
 */
package app.marketing

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import app.ui2.MivaLorButton
import app.ui2.Dimens
import app.ui2.bottomSheetHorizontalPadding
import theme.buttonTextStyle

// Content of the marketing card disclaimer bottom sheet:
// the scrollable disclaimer text followed by an Okay button.
@Composable
internal fun ColumnScope.MarketingCardDisclaimerSheet(
    heroDisclaimer: String,
    onOkayClick: () -> Unit
) {
    // wrapContentHeight lets the sheet take the height of its content, and the horizontal padding
    // set here applies to both the text and the button.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .bottomSheetHorizontalPadding()
    ) {
        // Disclaimer text
        Column(
            modifier = Modifier
                .weight(1f, fill = false)
                .verticalScroll(rememberScrollState())
                .testTag("MarketingCardDisclaimerBottomSheet:Title")
        ) {
            // The text fills the width, so TextAlign.Center centres each line across the whole
            // sheet rather than inside a narrower text box.
            Text(
                text = heroDisclaimer,
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.buttonTextStyle,
                textAlign = TextAlign.Center,
            )
        }

        // Spacer
        Spacer(modifier = Modifier.height(Dimens.sectionSpacing))

        // Okay button
        MivaLorButton(
            onClick = onOkayClick,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("MarketingCardDisclaimerBottomSheet:OkayButton"),
            content = MarketingCardStyles.okayButtonContent
        )

        // Spacer
        Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
    }
}
