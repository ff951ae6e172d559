/*
 * Renders, inside the caller's column, a padded column explaining why to turn on spam text alerts:
 * a headline, a description and a neutral close button. Clicking the button runs onPrimaryAction
 * and then onSecondaryAction through a ConfirmDismissLambda.
 */
package app.welviro

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.e2_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.animation.FormatHelpers
import app.animation.LayoutHelpers
import app.resources.AppUtils
import app.ui2.Dimens
import app.ui2.Sentiment
import app.ui2.StyledButton
import com.att.mobilesecurity.R

@Composable
fun ColumnScope.MivaLorModalSheetLambda(
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit
) {
    Column(
        modifier = Modifier.padding(horizontal = Dimens.Dp40)
    ) {
        Text(
            text = AppUtils.getString2(R.string.why_turn_on_spam_text_alerts_title),
            modifier = Modifier.testTag("{TurnOnSpamTextAlertBottomSheet}Title"),
            color = MaterialTheme.colorScheme.onBackground,
            style = FormatHelpers.getHeadlineTextStyle(MaterialTheme)
        )
        // The description text comes from e2_2.c, which is given a modifier, a spacing value, the
        // current composer and the description string resource.
        Text(
            text = e2_2.c(Modifier, Dimens.Dp24, currentComposer, R.string.why_turn_on_spam_text_alerts_description),
            modifier = Modifier.testTag("{TurnOnSpamTextAlertBottomSheet}Description"),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyLarge
        )
        // Keyed on both callbacks, so the same lambda object is reused across recompositions and
        // rebuilt only when either callback changes. This keeps StyledButton's onClick argument
        // stable.
        val onClickClose = remember(onPrimaryAction, onSecondaryAction) {
            ConfirmDismissLambda(onPrimaryAction, onSecondaryAction)
        }
        StyledButton(
            onClick = onClickClose,
            modifier = LayoutHelpers.applyPaddingModifiers(Modifier, Dimens.Dp40, currentComposer, Modifier, 1f)
                .testTag("{TurnOnSpamTextAlertBottomSheet}CloseButton"),
            sentiment = Sentiment.NEUTRAL,
            content = CloseButtonComposables.closeButton
        )
    }
}
