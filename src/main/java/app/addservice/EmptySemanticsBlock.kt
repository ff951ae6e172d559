/*
 * Semantics block that sets nothing, used to clear a node's semantics.
 */
package app.addservice

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

val EmptySemanticsBlock: SemanticsPropertyReceiver.() -> Unit = {}
