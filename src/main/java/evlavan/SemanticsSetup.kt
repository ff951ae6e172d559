/*
 * Exposes a semantics block as a value, bound to a function reference.
 */
package evlavan

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

val SemanticsSetup: SemanticsPropertyReceiver.() -> Unit =
    f2.p_2::d
