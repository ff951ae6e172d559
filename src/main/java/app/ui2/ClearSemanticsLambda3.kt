package app.ui2

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Empty semantics block passed to clearAndSetSemantics, so the node ends up with no semantics.
 */
val clearSemantics: SemanticsPropertyReceiver.() -> Unit = {}
