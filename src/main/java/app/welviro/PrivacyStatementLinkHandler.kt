/*
 * When invoked, hands the stored text, the read_privacy_statement tag and the action, wrapped as a
 * LinkClickAction, to handleAnnotationClick.
 */
package app.welviro

import androidx.compose.ui.text.AnnotatedString
import app.text.handleAnnotationClick

class PrivacyStatementLinkHandler(
    val text: AnnotatedString,
    val action: () -> Unit
) : (Int) -> Unit {

    override fun invoke(p1: Int) {
        handleAnnotationClick(
            text,
            "read_privacy_statement",
            0,
            LinkClickAction(action)
        )
    }
}
