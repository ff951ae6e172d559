/*
 * A semantics lambda object that sets a node's contentDescription to key and value joined by a
 * space, so "Total" and "5" give "Total 5".
 */
package app.alert3

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class ContentDescriptionSetter(private val key: String, private val value: String) :
    (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semanticPropertyReceiver: SemanticsPropertyReceiver) {
        semanticPropertyReceiver.contentDescription = "$key $value"
    }
}
