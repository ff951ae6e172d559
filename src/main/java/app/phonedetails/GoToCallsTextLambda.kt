/*
 * Handles a tap offset in annotated text by passing the fixed calls-dashboard tag and offset to
 * invokeAnnotationAt, with onClick as the action.
 */
package app.phonedetails

import androidx.compose.ui.text.AnnotatedString
import app.util.invokeAnnotationAt

private class GoToCallsTextLambda(
    private val text: AnnotatedString,
    private val onClick: () -> Unit,
) : (Int) -> Unit {
    override fun invoke(int: Int) {
        text.invokeAnnotationAt("PhoneDetailsScreenGoToCallsnTextDashboardClickText", int) {
            onClick()
        }
    }
}
