/*
 * Renders an icon button whose click sends MasterPasswordAction.Dismiss to the supplied callback,
 * through a remembered ChoiceSelectedAction.
 */
package app.masterpassword.setup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui2.UpIconButton

class ChoiceButtonContent(
    private val onChoiceSelected: (MasterPasswordAction) -> Unit,
) {
    @Composable
    operator fun invoke() {
        UpIconButton(
            onClick =
                remember(onChoiceSelected) {
                    ChoiceSelectedAction(
                        onChoiceSelected = onChoiceSelected,
                    )
                },
        )
    }
}
