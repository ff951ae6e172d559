/*
 * Renders the held text as a step number through StepNumberLabel.
 */
package app.contacts.ui

import androidx.compose.runtime.Composable

internal class TextContentLambda(private val text: String) {
    @Composable
    operator fun invoke() {
        StepNumberLabel(stepNumber = text)
    }
}
