/*
 * Composable content for the bottom update-password button on the account details screen: a
 * StyledButton whose click forwards to the supplied callback and whose label comes from a shared
 * composable lambda.
 */
package app.passwords

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.styles.ModifierStyles
import app.ui2.Dimens
import app.ui2.StyledButton

internal class UpdatePasswordButtonContent(
    private val onUpdatePasswordClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // The modifier starts full width, is styled through ModifierStyles with a value read from
        // the current composer, and is passed to a helper. Spacing-token padding is then added on
        // top of that result, and the test tag lets UI tests find the button.
        StyledButton(
            onClick = { onUpdatePasswordClick() },
            // The trailing integers are default-argument masks
            modifier = com.google.firebase.b_2.C(
                        ModifierStyles.applyStyle(
                            Modifier.fillMaxWidth(1.0f),
                            androidx.compose.material3.q0_2.a(currentComposer)
                        )
                    ).padding(horizontal = Dimens.Spacing.Dp30).padding(top = Dimens.Spacing.Dp18, bottom = Dimens.Spacing.Dp36).testTag("AccountDetailsScreenUpdatePasswordBottomButton"),
            content = ComposeLambdas.UpdatePasswordBottomButtonContent
        )
    }
}
