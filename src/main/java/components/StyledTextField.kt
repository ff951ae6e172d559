/*
 * Wraps a single-line outlined Material text field whose text is owned by the caller: edits leave
 * through onValueChange and come back as value. For password fields, a local visibility flag
 * chooses between masked and plain display and picks the trailing button's icon. Other fields get
 * no trailing icon and no masking.
 */
package components

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation

/**
 * The screens' labelled text field. A password field hides its text until its eye button is
 * pressed; each press also calls [onPasswordVisibilityClick].
 */
@Composable
fun StyledTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    label: String,
    testTag: String,
    modifier: Modifier = Modifier,
    isPassword: Boolean = false,
    isError: Boolean = false,
    onPasswordVisibilityClick: () -> Unit = {},
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
) {
    // Starts false, so a password field opens masked. The flag is remembered only while this field
    // stays composed; leaving and re-entering composition masks the text again.
    var shown by remember { mutableStateOf(false) }
    // The test tag is added after the caller's modifier, so it is applied together with it.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.testTag(testTag),
        label = { Text(label) },
        isError = isError,
        singleLine = true,
        visualTransformation = if (isPassword && !shown) PasswordVisualTransformation() else VisualTransformation.None,
        trailingIcon = if (isPassword) {
            {
                // The flag flips before the callback runs. The first press shows the text, and the
                // second masks it again.
                IconButton(onClick = { shown = !shown; onPasswordVisibilityClick() }) {
                    // The icon shows Lock while the text is visible and Search while it is masked.
                    // It has no content description.
                    Icon(if (shown) Icons.Filled.Lock else Icons.Filled.Search, contentDescription = null)
                }
            }
        } else null,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
    )
}
