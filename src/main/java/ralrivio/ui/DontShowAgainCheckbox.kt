/*
 * Checkbox bound to a caller-owned Boolean state: it reads the state for its checked value and
 * writes each tap back through a CheckboxStateUpdater.
 */
package ralrivio.ui

import androidx.compose.material3.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

@Composable
internal fun DontShowAgainCheckbox(checkedState: MutableState<Boolean>) {
    Checkbox(
        checked = checkedState.value,
        onCheckedChange = remember(checkedState) { CheckboxStateUpdater(checkedState) },
        modifier = Modifier.testTag("VoicemailCheckboxTag")
    )
}
