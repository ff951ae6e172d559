/*
 * Lays out a centered error sheet inside the design system sheet: a spacer, the title, the body, a
 * spacer, the button and a bottom spacer, with every gap taken from Dimens. Each part gets a test
 * tag made of testTagText plus a suffix, so tests find all of them under one prefix.
 */
package onboarding2

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.ui2.Dimens
import app.ui2.MivaLorButton
import app.ui2.bottomSheetHorizontalPadding
import com.att.mobilesecurity.R
import app.ui2.MivaLorModalBottomSheet as DesignSystemBottomSheet

/**
 * An onboarding error in the design system's bottom sheet: its [title], its [body] (with the
 * [errorCode] after it, when there is one) and one button ([btnText]) that runs [positiveAction].
 * Closing the sheet runs [dismissAction].
 */
@Composable
fun MivaLorModalBottomSheet(
    @StringRes title: Int?,
    @StringRes body: Int,
    errorCode: String?,
    @StringRes btnText: Int,
    dismissAction: () -> Unit,
    positiveAction: () -> Unit,
    testTagText: String,
) {
    // The sheet takes testTagText unchanged. Any dismiss request it raises calls dismissAction,
    // and positiveAction runs only from the button.
    DesignSystemBottomSheet(onDismissRequest = dismissAction, testTag = testTagText) {
        Spacer(Modifier.height(Dimens.titleTopSpacing))
        // A null title still draws an empty Text, so the title's slot and the spacing below it
        // stay in the column.
        Text(
            text = title?.let { stringResource(it) } ?: "",
            modifier = Modifier.bottomSheetHorizontalPadding().fillMaxWidth().testTag(testTagText + "Title"),
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge,
        )
        Spacer(Modifier.height(Dimens.titleSubtitleSpacing))
        // An empty code counts as no code. Otherwise the resolved body text and the code go as
        // format arguments to onboarding_error_code, and that string decides where the code
        // appears.
        Text(
            text = if (errorCode.isNullOrEmpty()) stringResource(body)
            else stringResource(R.string.onboarding_error_code, stringResource(body), errorCode),
            modifier = Modifier.bottomSheetHorizontalPadding().fillMaxWidth().testTag(testTagText + "SubTitle"),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge,
        )
        Spacer(Modifier.height(Dimens.buttonTopSpacing))
        // The button's tag is testTagText plus "PrimaryButton". With testTagText "err", tests look
        // for "errPrimaryButton", beside "errTitle" and "errSubTitle".
        MivaLorButton(
            positiveAction,
            Modifier.height(Dimens.buttonHeight).fillMaxWidth().bottomSheetHorizontalPadding()
                .testTag(testTagText + "PrimaryButton"),
        ) {
            Text(stringResource(btnText))
        }
        Spacer(Modifier.height(Dimens.sheetBottomSpacing))
    }
}
