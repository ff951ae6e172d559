// Measurer and designInfoProvider are published for inlining only.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ralvevex.permission

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * A semantics block held as a reusable function object. When it is applied to a node's semantics,
 * it publishes the held Measurer as that node's designInfoProvider.
 */
class SemanticsPropertySetter(

    private val value : Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        semanticsPropertyReceiver.designInfoProvider = value
    }
}
