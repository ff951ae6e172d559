package app.contacts.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// Semantics applied to the bottom sheet container.
val DeactivateMyContactsSemantics: SemanticsPropertyReceiver.() -> Unit = {
    f2.q_2.a(this)
}
