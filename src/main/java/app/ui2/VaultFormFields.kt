/*
 * Form fields built on Material3: a password OutlinedTextField whose masking, error text and info
 * icon follow its parameters, and a TextButton with a drawable before its label. The caller owns
 * every value, and the field only reports changes through its callbacks.
 */
package app.ui2

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation

/**
 * A form's password field: the text, hidden unless [isPasswordVisible] (the trailing icon asks
 * for the other state), its label, and a non-empty [error] shown under it. With [onInfoClick] an
 * info icon leads the field and calls it.
 */
@Composable
fun PasswordTextField(
    value: String,
    onValueChange: (String) -> Unit,
    isPasswordVisible: Boolean,
    onPasswordVisibilityChange: (Boolean) -> Unit,
    label: String,
    testTag: String,
    modifier: Modifier = Modifier,
    singleLine: Boolean = true,
    error: String? = null,
    enabled: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onInfoClick: (() -> Unit)? = null,
) {
    // isError and supportingText use the same test, where null and "" both mean no error. So error
    // = "" shows neither the error outline nor a message, while "Too short" shows both.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.testTag(testTag),
        enabled = enabled,
        label = { Text(label) },
        isError = !error.isNullOrEmpty(),
        supportingText = error?.takeIf { it.isNotEmpty() }?.let { { Text(it) } },
        singleLine = singleLine,
        visualTransformation = if (isPasswordVisible) VisualTransformation.None else PasswordVisualTransformation(),
        trailingIcon = {
            IconButton(onClick = { onPasswordVisibilityChange(!isPasswordVisible) }, enabled = enabled) {
                // Tapping calls onPasswordVisibilityChange with the negated flag and changes
                // nothing itself, so the mask switches only when the caller passes the new value
                // back. The button is disabled along with the field.
                Icon(if (isPasswordVisible) Icons.Filled.Lock else Icons.Filled.Search, contentDescription = null)
            }
        },
        leadingIcon = onInfoClick?.let { onClick ->
            {
                // When onInfoClick is null the leading slot is null and no icon appears. Otherwise
                // the tag is built from the field's tag, so testTag "pwd" gives "pwdInfoIcon".
                // This button is not disabled along with the field.
                IconButton(onClick = onClick, modifier = Modifier.testTag("${testTag}InfoIcon")) {
                    Icon(Icons.Outlined.Info, contentDescription = null)
                }
            }
        },
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
    )
}

/** A text button with an [icon] before its [label]. */
@Composable
fun LabeledButton(
    @DrawableRes icon: Int,
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    TextButton(onClick = onClick, modifier = modifier) {
        // Color.Unspecified keeps the drawable's own colours instead of tinting it with the
        // button's content colour.
        Icon(painterResource(icon), contentDescription = null, tint = Color.Unspecified)
        Spacer(Modifier.width(Dimens.Dp8))
        Text(label)
    }
}
