/*
 * A composable content callback that renders PrivateCallerMessage with the captured column scope
 * and text.
 */
package app.calldetails

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class ColumnTextContentLambda(
  val scope: ColumnScope,
  val text: String,
  val changedFlags: Int
) : (Composer, Int) -> Unit {
  override operator fun invoke(composer: Composer, changed: Int) {
    // The incoming changed value is ignored, and bit 0 is set on the captured flags before they
    // are passed on.
    PrivateCallerMessage(scope, text, composer, updateChangedFlags(changedFlags or 1))
  }
}
