/*
 * Semantics block that assigns an empty testTag to the receiver; as a singleton it is reused
 * without allocating.
 */
package app.safebrowsing

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

object ClearSemanticsLambdaOne : kotlin.jvm.functions.Function1<SemanticsPropertyReceiver, kotlin.Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = ""
    }
}
