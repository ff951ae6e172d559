/*
 * Shows the password field's label across the full width, tagged with a caller prefix, so "Login"
 * gives "LoginPasswordLabel".
 */
package app.ui2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.clearAndSetSemantics
import app.animation.StyleHelpers

/**
 * Label text of the password field, tagged with the given prefix.
 */
@Composable
fun PasswordLabel(
    passwordLabelLabel: String,
    passwordLabel: String,
) {
    // clearAndSetSemantics drops the Text's own semantics, including its text. Accessibility then
    // gets only what ClearSemanticsLambda3 sets.
    Text(
        text = passwordLabel,
        modifier = Modifier.clearAndSetSemantics(ClearSemanticsLambda3)
            .fillMaxWidth(1f)
            .testTag(passwordLabelLabel + "PasswordLabel"),
        style = StyleHelpers.labelTextStyle(MaterialTheme, currentComposer),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}
