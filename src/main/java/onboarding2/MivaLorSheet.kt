/*
 * Shows an onboarding error as a modal bottom sheet with a title, a message and one primary
 * button, stacked between fixed spacers. OnboardingErrorBottomSheet places SheetContent inside
 * MivaLorModalBottomSheet and hands dismissAction to both. SheetContent first resolves the
 * strings, then builds the button's click handler from the error action and the two callbacks.
 * Each element gets a test tag from testTagModifier, built from the caller's testTag and a fixed
 * suffix.
 */
package onboarding2

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.att.mobilesecurity.R
import androidx.compose.foundation.layout.Spacer
import resources.getString
import resources.getStringWithArgs
import app.ui2.MivaLorModalBottomSheet
import app.ui2.Dimens
import app.ui2.Sentiment
import ui.cards.StyledButton
import app.ui2.bottomSheetHorizontalPadding
import util.testTagModifier

@Composable
fun OnboardingErrorBottomSheet(
    @StringRes titleRes: Int? = null,
    @StringRes messageRes: Int,
    details: String? = null,
    @StringRes buttonRes: Int,
    action: OnboardingError.ErrorAction? = null,
    onNavigateToSettings: () -> Unit,
    dismissAction: () -> Unit,
    testTag: String,
) {
    // The same dismissAction serves as the sheet's dismiss handler and is passed on as
    // SheetContent's onComplete, so dismissing the sheet and completing through the button share
    // one callback.
    MivaLorModalBottomSheet(
        onDismissRequest = dismissAction,
        testTag = testTag,
    ) {
        SheetContent(
            titleRes,
            messageRes,
            details,
            buttonRes,
            action,
            onNavigateToSettings,
            dismissAction,
            testTag
        )
    }
}

@Composable
fun SheetContent(
    @StringRes titleRes: Int? = null,
    @StringRes messageRes: Int,
    details: String? = null,
    @StringRes buttonRes: Int,
    action: OnboardingError.ErrorAction? = null,
    onSettingsClick: () -> Unit,
    onComplete: () -> Unit,
    testTag: String,
) {
    // A null titleRes gives an empty string, so the title Text and the spacers around it are still
    // laid out.
    val title = titleRes?.let { getString(it) } ?: ""
    // Details, when present, are shown together with the message in the error-code format
    val message = if (details.isNullOrEmpty()) {
        // Both a null and an empty details string take this branch.
        getString(messageRes)
    } else {
        getStringWithArgs(
            R.string.onboarding_error_code,
            getString(messageRes),
            details
        )
    }

    Spacer(modifier = Modifier.height(Dimens.titleTopSpacing))
    Text(
        text = title,
        modifier = testTagModifier(
            testTag,
            "Title",
            Modifier.bottomSheetHorizontalPadding().fillMaxWidth(1f)
        ),
        color = MaterialTheme.colorScheme.onSurface,
        textAlign = TextAlign.e,
        style = MaterialTheme.typography.h()
    )
    Spacer(modifier = Modifier.height(Dimens.titleSubtitleSpacing))
    Text(
        text = message,
        modifier = testTagModifier(
            testTag,
            "SubTitle",
            Modifier.bottomSheetHorizontalPadding().fillMaxWidth(1f)
        ),
        color = MaterialTheme.colorScheme.surfaceVariant,
        textAlign = TextAlign.e,
        style = MaterialTheme.typography.bodyLarge
    )

    Spacer(modifier = Modifier.height(Dimens.buttonTopSpacing))

    // Keying remember on these three values rebuilds the handler only when one of them changes,
    // not on every recomposition.
    val onClick = remember(action, onSettingsClick, onComplete) {
        NavigateToSettingsAction(action, onSettingsClick, onComplete)
    }

    StyledButton(
        onClick,
        testTagModifier(
            testTag,
            "PrimaryButton",
            Modifier.height(Dimens.buttonHeight).fillMaxWidth(1f).bottomSheetHorizontalPadding()
        ),
        true,
        sentiment = Sentiment.POSITIVE
    ) {
        Text(text = getString(buttonRes))
    }
    Spacer(modifier = Modifier.height(Dimens.sheetBottomSpacing))
}
