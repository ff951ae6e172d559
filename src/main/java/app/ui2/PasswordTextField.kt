/*
 * Draws only the container of an outlined password field, with a circle-shaped outline that
 * follows the enabled flag and interaction state.
 */
package app.ui2

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable

@Composable
fun PasswordTextField(
    enabled: Boolean,
    interactionSource: MutableInteractionSource,
    colored: TextFieldColors,
) {
    // The false argument is isError, so error styling is never shown.
    OutlinedTextFieldDefaults.ContainerBox(enabled, false, interactionSource, colored, CircleShape)
}
