/*
 * Lays out a checkbox and its text label in one vertically centered row. The checkbox is bound
 * both ways to a Boolean state that the caller owns, so the caller both supplies the initial value
 * and sees every change.
 */
package ralrivio.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.ui2.Dimens

/**
 * The opt-in is needed because LocalMinimumInteractiveComponentEnforcement is an experimental
 * Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BlockCheckboxLayout(modifier: Modifier, label: String, dontShowDialogAgain: MutableState<Boolean>) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // Keeps the checkbox at its own size instead of the minimum touch target size.
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
            // Reading the state's value here makes the checkbox recompose whenever that state is
            // written, from this row or from elsewhere.
            Checkbox(
                checked = dontShowDialogAgain.value,
                onCheckedChange = remember(dontShowDialogAgain) { BooleanStateSetter(dontShowDialogAgain) },
                modifier = Modifier
                    .testTag("BlockCheckboxTag")
                    .align(Alignment.CenterVertically)
            )
        }
        // The label has no click handler, so only the checkbox itself toggles the state;
        // fillMaxWidth lets the label take the rest of the row.
        Text(
            label,
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(start = Dimens.M_8, top = Dimens.XS)
                .testTag("CheckboxLabelTag"),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
