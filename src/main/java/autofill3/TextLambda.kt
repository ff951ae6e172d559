package autofill3

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Composable content that shows the given text.
 */
fun TextLambda(text: String): @Composable () -> Unit = {
    Text(text = text)
}
