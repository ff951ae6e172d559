/*
 * Composable content that renders the given string as plain Material 3 text.
 */
package app.passwords

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class ManageAccountTextContent(
    val text: String,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {

        Text(text = text)
    }
}
