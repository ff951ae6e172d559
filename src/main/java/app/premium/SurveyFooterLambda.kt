/*
 * Composable callable that draws an up button sending NavigateBack; the click lambda is remembered
 * and rebuilt only when onEvent changes.
 */
package app.premium

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui2.UpIconButton

internal class SurveyFooterLambda(
    private val onEvent: (QuickSurveyEvent) -> Unit
) {

    @Composable
    operator fun invoke() {
        val onClick = remember(onEvent) {
            { onEvent(QuickSurveyEvent.NavigateBack) }
        }
        UpIconButton(onClick = onClick)
    }
}
