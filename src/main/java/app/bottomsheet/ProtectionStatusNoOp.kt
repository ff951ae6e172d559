package app.bottomsheet

import app.welviro.SetupState

/**
 * Empty implementation of (SetupState) -> Unit interface.
 * Used as a no-op callback when no action is needed.
 */
object ProtectionStatusNoOp : (SetupState) -> Unit {
    /**
     * The status is discarded; nothing is recorded or forwarded.
     */
    override fun invoke(status: SetupState) {
        // Intentionally empty - no operation needed
    }
}
