package app.passwords

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.styles.ModifierStyles
import app.ui2.Dimens
import app.ui2.StyledButton

/**
 * Holds the click handler so the button calls whatever onUpdatePasswordClick was supplied.
 */
internal class UpdatePasswordButtonContent(
    private val onUpdatePasswordClick: () -> Unit
) {
    /**
     * invoke reads currentComposer, so it must only be called during composition.
     */
    @Composable
    operator fun invoke() {
        // Changing the test tag string breaks any UI test that finds this button by it.
        StyledButton(
            onClick = { onUpdatePasswordClick() },
            // The trailing integers are default-argument masks
            modifier = androidx.compose.foundation.layout.q0_2.l(
                androidx.compose.foundation.layout.q0_2.j(
                    com.google.firebase.b_2.C(
                        ModifierStyles.applyStyle(
                            androidx.compose.foundation.layout.v0_2.d(Modifier, 1.0f),
                            androidx.compose.material3.q0_2.a(currentComposer)
                        )
                    ),
                    Dimens.Spacing.Dp30, 0.0f, 2
                ),
                0.0f, Dimens.Spacing.Dp18, 0.0f, Dimens.Spacing.Dp36, 5
            ).testTag("AccountDetailsScreenUpdatePasswordBottomButton"),
            content = ComposeLambdas.UpdatePasswordBottomButtonContent
        )
    }
}
