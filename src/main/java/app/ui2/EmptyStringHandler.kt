/*
 * No-op string callback, the default onValueChange of LabeledTextField.
 */
package app.ui2

import kotlin.Unit

object EmptyStringHandler : (String) -> Unit {
    override fun invoke(p1: String) {}
}
