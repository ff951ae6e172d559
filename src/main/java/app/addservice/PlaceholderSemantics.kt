/*
 * Semantics block that sets a node's text to one of two labels. An empty query gets emptyLabel and
 * any other query gets filledLabel. For example, a query of "" yields emptyLabel.
 */
package app.addservice

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.semantics.text

class PlaceholderSemantics(
    private val query: String,
    private val emptyLabel: String,
    private val filledLabel: String,
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        val annotatedString = AnnotatedString(
            if (query.isEmpty()) emptyLabel else filledLabel
        )



        receiver.text = annotatedString
    }
}
